/*
 * Checks that every image index the game uses exists once its group is loaded, and that each
 * listed sound effect and music track opens. Each USED entry is read as a group number before the
 * colon and comma-separated ranges after it. The group is loaded again and each index in each
 * range must fall inside the group's array and be non-null.
 */
package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
	/** Per group: the indices the code draws or loads by name ("a-b" is a range). */
	static final String[] USED = {
		"4:0", "5:2-6,11-15,19-23,25-40,43-45,47,49-52,54-58,60-62,84", "6:0-1", "7:0-2,5,7-8,14-21",
		"8:0-25", "9:1-6,8,10-14,16,20,22,25,26,29-31", "10:8-9,11,21-23,27-28,30,32-34,37-38,53-54,59-60,62-63,70-72,81,109-130",
		"11:0-32,41-42,52-78", "12:0-5,10-14,18", "13:1-9,13-14,19-22", "15:0-22", "17:1-2,6-13,18-21,27", "22:0-1,4-7,9",
		"24:0-1", "25:0-2,4-5",
	};

	@Test
	public void everyGroupLoadsWithNoMissingIndexAndEverySoundOpens() {
		GMIDlet.sleepTime = 0;
		Play.start();
		for (String used : USED) {
			// The group number is the text before the first colon, so "5:2-6,11-15" gives group 5.
			int g = Integer.parseInt(used.substring(0, used.indexOf(':')));
			// Dropping the group first makes the check run on what loadImages itself builds.
			Tools.removeImageGroup(g);
			Tools.loadImages(g);
			for (String part : used.substring(used.indexOf(':') + 1).split(",")) {
				// A single index such as "84" splits into one element, so its first and last ends
				// are the same; "2-6" runs from 2 to 6 inclusive.
				String[] ends = part.split("-");
				for (int i = Integer.parseInt(ends[0]); i <= Integer.parseInt(ends[ends.length - 1]); i++) {
					// The length check comes first, so an index past the array's end fails the
					// assertion instead of throwing.
					assertTrue(Tools.dirNames[g] + "/" + i, i < Tools.imgGroup[g].length && Tools.imgGroup[g][i] != null);
				}
			}
		}
		// Each file is opened and disposed at once, so a file that cannot be opened stops the test
		// with an error.
		for (String name : SSound.effectName) {
			Gdx.audio.newSound(Gdx.files.internal("sound/" + name)).dispose();
		}
		for (String name : SSound.bgMusic) {
			Gdx.audio.newMusic(Gdx.files.internal("sound/" + name)).dispose();
		}
	}
}
