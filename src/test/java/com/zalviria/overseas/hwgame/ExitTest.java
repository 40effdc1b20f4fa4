/*
 * Checks the quit question from the menu's exit button and from the back key. NO closes the dialog
 * and lets the game go on; YES ends the process with status 0. Before each test the game is
 * started and brought to the menu.
 */
package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.widget.TextView;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Before
	public void menu() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(70);
		Engine.toNextStatus(Engine.SM_TO_MENU);
		Play.frames(20);
		assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
	}

	static String asked() {
		// AlertDialog shows its text in the view android.R.id.message.
		TextView message = Play.dialog().findViewById(android.R.id.message);
		return message.getText().toString();
	}

	@Test
	public void menuExitAsksAndNoGoesOnPlaying() {
		Play.tapButton(54);
		assertEquals("Are You Sure to Quit?", asked());
		Play.click("NO");
		assertNull(Play.dialog());
		// The question paused the game; a touch away from the buttons goes back to the menu.
		Play.tap(400, 60);
		assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
	}

	@Test
	public void backKeyAsksAndYesExits() {
		Play.back();
		assertEquals("Are You Sure to Quit?", asked());
		int[] status = { -1 };
		SecurityManager old = System.getSecurityManager();
		// This manager allows every permission but turns System.exit into an exception that
		// records the status, so the test process survives the exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit");
			}
		});
		// If YES does not exit, fail is reached; otherwise the recorded status must be 0.
		try {
			Play.click("YES");
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals(0, status[0]);
		} finally {
			// Restoring the old manager keeps the exit trap from reaching later tests.
			System.setSecurityManager(old);
		}
	}
}
