package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsLogoCompanyThenDailyReward() {
		GMIDlet.sleepTime = 0;
		Play.start();
		assertEquals(GCanvas.ST_SP, GCanvas.gameStatus);
		Play.frames(30);
		assertEquals(GCanvas.ST_CP, GCanvas.gameStatus);
		Play.frames(40);
		// A first start has no saved date, so the day's reward comes before the menu.
		assertEquals(GCanvas.ST_GET, GCanvas.gameStatus);
		assertNotNull(Data.gun);
		assertNotNull(Engine.bn);
	}
}
