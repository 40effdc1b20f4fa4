/*
 * Tests Data's pack reader on a pack built by hand, its name helpers, and the tables that
 * Play.start loads. The pack is an int count, then each entry's UTF name with the int end offset
 * of its body, then all the bodies back to back.
 */
package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/** A pack of entries "000" = "a", "001" = "bc", "002" = "def". */
	private static byte[] pack() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeInt(3);
		String[] body = { "a", "bc", "def" };
		// Ends add up over the body lengths: 1 for "a", 3 after "bc", 6 after "def".
		int end = 0;
		for (int i = 0; i < 3; i++) {
			out.writeUTF("00" + i);
			end += body[i].length();
			out.writeInt(end);
		}
		out.writeBytes("abcdef");
		return b.toByteArray();
	}

	@Test
	public void searchFileStopsAtTheEntryOrAnswersMinusOne() throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(pack());
		// Finding "002" skips the bodies "a" and "bc", so the next byte read is 'd'; offsetArray
		// holds the three end offsets the reader took in.
		assertEquals(2, Data.searchFile(in, "002"));
		assertEquals('d', in.read());
		assertArrayEquals(new int[] { 1, 3, 6 }, Data.offsetArray);
		// A name that is not in the pack answers -1.
		assertEquals(-1, Data.searchFile(new ByteArrayInputStream(pack()), "003"));
	}

	@Test
	public void wantedNamesComeInPackOrderAndGroupsFitTheirNumbers() {
		String[] all = Data.splitString("0|3|12|5", "|");
		// Names come back as positions in pack order: "0" at 0, "12" at 2, "5" at 3; "7" is absent
		// and left out.
		assertArrayEquals(new int[] { 0, 2, 3 }, Data.strOrder(all, new String[] { "5", "0", "12", "7" }));
		// 13 is one more than the largest name, 12, so an array indexed by these numbers fits
		// every one of them.
		assertEquals(13, Data.getPackLen(all));
	}

	@Test
	public void startLoadsTheTablesTheScreensShow() {
		GMIDlet.sleepTime = 0;
		Play.start();
		// The weapon list shows the UMP45 for 1000 coins; the achievement list has 14 rows.
		assertEquals(1000, Data.gun[1].price);
		assertEquals("Own 9 guns", Data.ach[7].condition);
		assertEquals(14, Data.ach.length);
		assertEquals(1, Message.PPData[3]);
		// The big explosion (group 3) is centred: its top offset is minus half its height.
		assertEquals(-64, Tools.getMotionValue(Data.effectMotionData[3][2][0], Tools.MOTION_OFF_TOP));
		// A key that the file lacks gives null.
		assertNull(Data.readArray("data/ach.txt", "none"));
	}
}
