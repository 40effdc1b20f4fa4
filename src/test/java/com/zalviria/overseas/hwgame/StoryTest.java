package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
	/** The first story types its lines out until the last one is fully shown, under its button. */
	@Test
	public void firstStoryTypesToItsLastLine() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(80);
		Engine.toNextStatus(Engine.SM_WEAPON_FIRSTCG);
		Play.frames(2);
		assertEquals(GCanvas.ST_FIRSTCG, GCanvas.gameStatus);
		assertEquals(55, Engine.bn[0].id);
		int last = UI.cg1Info.length - 1;
		int frames = 0;
		while (UI.cgInfoIndex[last] < UI.cg1Info[last].length() && frames < 400) {
			Play.frames(1);
			frames++;
		}
		assertEquals(UI.cg1Info[last].length(), UI.cgInfoIndex[last]);
		assertEquals(UI.cg1Info.length - 1, UI.cgInfoRowIndex);
		assertTrue(frames > 100);
	}

	/** Stage 10's script opens the second story; unpaid, its button leads through the pay offer back to the stage. */
	@Test
	public void secondStoryFromStageTenLeadsOnThroughThePayOffer() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(80);
		Engine.gameRank = 10;
		Engine.toNextStatus(Engine.SM_TO_RANK);
		for (int i = 0; i < 300 && GCanvas.gameStatus != GCanvas.ST_SECONDCG; i++) {
			Play.frames(1);
		}
		assertEquals(GCanvas.ST_SECONDCG, GCanvas.gameStatus);
		Play.tapButton(64);
		Play.frames(20);
		assertEquals(GCanvas.ST_PAY1, GCanvas.gameStatus);
		Play.tapButton(74);
		Play.frames(3);
		assertEquals(GCanvas.ST_RANK, GCanvas.gameStatus);
		assertEquals(10, Engine.gameRank);
	}
}
