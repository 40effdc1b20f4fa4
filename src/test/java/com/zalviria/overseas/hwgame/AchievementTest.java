package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
	@Before
	public void launch() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(70);
	}

	/** A running stage judges the achievements every frame: one is earned once its condition is met, its reward once. */
	@Test
	public void anAchievementIsEarnedOnceWithItsReward() {
		Rank.money = 9000;
		Play.toStage(3);
		Play.frames(5);
		// The first asks for nothing (100 coins); 10,000 coins held are not there yet.
		assertTrue(Data.ach[0].isGet);
		assertFalse(Data.ach[8].isGet);
		assertEquals(9100, Rank.money);
		Rank.money = 10000;
		Play.frames(5);
		assertTrue(Data.ach[8].isGet);
		assertEquals(8, UI.achIndex);
		assertEquals(10500, Rank.money);
	}

	/** The list scrolls by whole rows as it is dragged, and stops at its top. */
	@Test
	public void theListScrollsByDrag() {
		Engine.toNextStatus(Engine.SM_TO_MENU);
		Play.frames(20);
		Play.tapButton(52);
		Play.frames(20);
		assertEquals(GCanvas.ST_ACH, GCanvas.gameStatus);
		UI.achIndex = 0;
		Play.drag(400, 300, 400, 100);
		assertEquals(3, UI.achIndex);
		Play.drag(400, 100, 400, 400);
		assertEquals(0, UI.achIndex);
	}
}
