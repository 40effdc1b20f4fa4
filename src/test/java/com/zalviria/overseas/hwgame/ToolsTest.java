package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/** A clip with no area pushes no scissor, so its restore pops none and the frame draws on. */
	@Test
	public void anEmptyClipIsRestoredWithoutAScissor() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(70);
		int screen = GCanvas.gameStatus;
		Tools.addClip(400, 240, 0, 0, 2);
		Tools.restore(2);
		Play.frames(2);
		assertEquals(screen, GCanvas.gameStatus);
	}

	@Test
	public void sqrtGivesAHundredTimesTheRoot() {
		GMIDlet.sleepTime = 0;
		Play.start();
		assertEquals(141, Tools.sqrt(2));
		assertEquals(20000, Tools.sqrt(40000));
	}
}
