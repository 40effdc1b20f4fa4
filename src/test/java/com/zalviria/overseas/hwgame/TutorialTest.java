package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage 0 teaches step by step, played with touches. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	/** Plays frames till the condition holds. */
	static void until(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Play.frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Holds the fire button for n frames. */
	static void fire(int n) {
		Play.touch(MotionEvent.ACTION_DOWN, 720, 400);
		Play.frames(n);
		Play.touch(MotionEvent.ACTION_UP, 720, 400);
	}

	@Test
	public void stageZeroTeachesStepByStep() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(80);
		Play.toStage(0);
		// aim: fire is refused while the step holds
		until(() -> Rank.aimPos != null);
		Play.touch(MotionEvent.ACTION_DOWN, 720, 400);
		assertFalse(Rank.isFiring);
		Play.touch(MotionEvent.ACTION_UP, 720, 400);
		assertNotNull(Rank.aimPos);
		Play.drag(200, 200, 360, 260);
		assertEquals(560, Rank.aimX);
		// fire, then reload, then the grenade
		assertArrayEquals(Rank.rankTouchArea[Rank.B_FIRE], Rank.teachArea);
		fire(30);
		until(() -> Rank.teachArea != null);
		assertArrayEquals(Rank.rankTouchArea[Rank.B_RELOAD], Rank.teachArea);
		Play.tap(730, 290);
		until(() -> Rank.teachArea != null);
		assertArrayEquals(Rank.rankTouchArea[Rank.B_BOMB], Rank.teachArea);
		Play.tap(618, 427);
		assertEquals(Rank.ST_BOMB, Rank.status);
		// the last two cars: aim at each and shoot
		until(() -> Rank.status == Rank.ST_RUN && Engine.sprite[5].visible && Engine.sprite[6].x >= 560);
		for (int i = 5; i <= 6; i++) {
			Play.drag(400, 240, 400 + Engine.sprite[i].x - Rank.aimX, 210 + Engine.sprite[i].y - Rank.aimY);
			for (int j = 0; j < 5 && Engine.sprite[i].hp > 0; j++) {
				fire(20);
			}
		}
		until(() -> Rank.status == Rank.ST_SUCCEED);
		assertEquals(1, Engine.teachEvent[2]);
		// the win shows the success banner and no other
		boolean succeed = false;
		for (int i = 0; i < 200 && Rank.status == Rank.ST_SUCCEED; i++) {
			assertTrue(!Rank.isInfo || Rank.infoType == Rank.IT_SUCCEED);
			succeed |= Rank.isInfo;
			Play.frames(1);
		}
		assertTrue(succeed);
	}
}
