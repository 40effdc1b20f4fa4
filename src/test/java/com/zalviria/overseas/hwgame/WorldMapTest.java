package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {
	/** The map opens on the last big rank open; a drag of one gap shows the one before, whose stages a touch picks. */
	@Test
	public void dragShowsAnotherBigRank() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(70);
		UI.rankScore[1][0] = 0;
		UI.rankScore[2][0] = 0;
		// taught on an earlier visit, so the map can be dragged
		Engine.teachEvent[Engine.T_WORLDMAP] = 1;
		Play.tapButton(63);
		Play.frames(20);
		Play.tapButton(0);
		Play.frames(20);
		assertEquals(GCanvas.ST_WORLDMAP, GCanvas.gameStatus);
		assertEquals(2, UI.bigRank);
		Play.drag(400, 150, 700, 150);
		assertEquals(1, UI.bigRank);
		Play.tapButton(26);
		assertEquals(10, Engine.gameRank);
		assertEquals(Engine.SM_WORLDMAP_WEAPON, Engine.SM_type);
	}
}
