package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	/** The game's save points write the records; they come back as the next start reads them. */
	@Test
	public void recordsComeBackAfterARestart() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(70);
		// The billing's paid answer for item 3 saves it.
		Message.index = 3;
		Message.me.smsOK("");
		Play.frames(3);
		Play.tap(400, 240);
		Play.frames(4);
		// What a player has; leaving the daily reward saves it.
		Rank.money = 4321;
		Rank.bombNum = 7;
		Data.gun[2].isBuy = true;
		Data.gun[2].bulletNum = 321;
		Data.gun[2].gunparts[0] = 1;
		Rank.gunList[2] = 2;
		UI.rankScore[0][0] = 3;
		Data.ach[0].isGet = true;
		Engine.teachEvent[2] = 1;
		Play.tapButton(63);
		// A new process starts from the tables and defaults, then reads the records as sm_open does.
		Data.loadDB();
		Rank.money = 1200;
		Rank.bombNum = 0;
		Rank.gunList[2] = -1;
		UI.rankScore[0][0] = 0;
		Engine.teachEvent = new int[20];
		Record.readDB();
		Record.readSmsDB();
		assertEquals(4321, Rank.money);
		assertEquals(7, Rank.bombNum);
		assertTrue(Data.gun[2].isBuy);
		assertEquals(321, Data.gun[2].bulletNum);
		assertEquals(1, Data.gun[2].gunparts[0]);
		assertEquals(2, Rank.gunList[2]);
		assertEquals(3, UI.rankScore[0][0]);
		assertTrue(Data.ach[0].isGet);
		assertEquals(1, Engine.teachEvent[2]);
		assertEquals(0, Message.PPData[3]);
	}

	/** Assets are read-only; a stream opened for a path writes the local file of that name. */
	@Test
	public void anOutputStreamWritesTheLocalFile() throws IOException {
		GMIDlet.sleepTime = 0;
		Play.start();
		OutputStream out = GRes.openOutputStream("note.dat");
		out.write(7);
		out.close();
		assertEquals(7, Record.openFileInput("note.dat").read());
	}
}
