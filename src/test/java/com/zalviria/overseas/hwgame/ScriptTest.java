/*
 * Tests the script layer: how Variable decodes a value's kind, how an event steps through wait,
 * clear and over across runScript calls, that a script with no run events loads and runs, and how
 * whole stages end. The stage tests start the game, enter stage 3 and step frames until the stage
 * ends, or until a frame cap is hit.
 */
package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
	@Test
	public void valuesAreConstantsVariablesBigIntsOrStrings() {
		String[] exp = { "007", "42" };
		int[] bInt = { -1, 70000 };
		Variable.scriptVar[3] = -7;
		// 1234 is kind 0, so it is its own value; 0x4003 is kind 1, index 3, which holds -7;
		// 0x8001 is kind 2, index 1, which holds 70000; 0xc001 parses "42".
		assertEquals(1234, Variable.getInt((short) 1234, exp, bInt));
		assertEquals(-7, Variable.getInt((short) 0x4003, exp, bInt));
		assertEquals(70000, Variable.getInt((short) 0x8001, exp, bInt));
		assertEquals(42, Variable.getInt((short) 0xc001, exp, bInt));
		// As a string, kind 3 gives "007" unparsed, so its leading zeros stay.
		assertEquals("007", Variable.getString((short) 0xc000, exp));
	}

	@Test
	public void anEventWaitsThenGoesOn() {
		Event e = new Event();
		e.prop = new short[] { 1 };
		e.init(new short[][] { { Event.C_WAIT, 2 }, { Event.C_CLEAR }, { Event.C_OVER } });
		e.endInit();
		Script.events = new Event[] { e };
		Script.eventIndex = new byte[] { 0 };
		Rank.status = Rank.ST_RUN;
		Rank.rankOver = false;
		Script.runScript();
		// The wait of 2 keeps CLEAR from running during the first three calls; the fourth reaches
		// it.
		Script.runScript();
		Script.runScript();
		assertFalse(Rank.isCheckClear);
		Script.runScript();
		assertTrue(Rank.isCheckClear);
		Script.runScript();
		// OVER holds until the stage is finished.
		assertFalse(Rank.rankOver);
		// The screen is clear.
		Rank.finish();
		Script.runScript();
		assertTrue(Rank.rankOver);
		assertFalse(e.eventIsAlive);
	}

	/** A script whose one event is a battle event (type 2) has no events to run, and runs. */
	@Test
	public void aScriptWithNoRunEventsRuns() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		// One event: one property (type 2), no commands; then no strings, big ints or arrays.
		for (int v : new int[] { 1, 1, 2, 0, 0, 0, 0 }) {
			out.writeShort(v);
		}
		// loadScriptDat is private, so the test reaches it through reflection.
		Method load = Script.class.getDeclaredMethod("loadScriptDat", DataInputStream.class, boolean.class,
				boolean.class, boolean.class);
		load.setAccessible(true);
		load.invoke(null, new DataInputStream(new ByteArrayInputStream(b.toByteArray())), false, false, true);
		// As loadScript and loadGlobalScript keep them.
		Script.events = Script.gEvents = Script.tmpEvent;
		Script.eventIndex = Script.gEventIndex = Script.tmpIndex;
		Rank.status = Rank.ST_RUN;
		Script.runScript();
		// -1 in both means no event was picked to run.
		assertEquals(-1, Script.curEvent);
		assertEquals(-1, Script.curGEvent);
	}

	@Test
	public void aStageIsWonWhenItsEnemiesAreShot() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(80);
		Play.toStage(3);
		int enemies = -1;
		// The cap of 3000 frames makes a stage that never ends fail the assertions rather than
		// hang.
		for (int i = 0; i < 3000 && Rank.status != Rank.ST_SUCCEED; i++) {
			Play.frames(1);
			if (GCanvas.gameStatus != GCanvas.ST_RANK) {
				continue;
			}
			if (enemies == -1) {
				// The live enemies are counted on the first stage frame so they can be compared
				// with the kills at the end.
				enemies = Rank.getLiveCar();
			}
			// The player shoots down every enemy on the screen.
			for (int j = 1; j < Engine.sprite.length; j++) {
				Sprite s = Engine.sprite[j];
				// injure(hp) takes all remaining hp; only visible enemies inside x 0 to 800 are
				// hit, so enemies that come later die once they enter.
				if (s.visible && s.carTeam == 0 && s.x > 0 && s.x < 800) {
					s.injure(s.hp);
				}
			}
		}
		assertEquals(Rank.ST_SUCCEED, Rank.status);
		assertTrue(enemies > 0);
		// Each enemy that was counted is killed exactly once.
		assertEquals(enemies, Rank.killNum);
		assertEquals(0, Rank.enemyNum);
	}

	@Test
	public void aStageIsLostWhenHpRunsOut() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(80);
		Play.toStage(3);
		// The enemies shoot the car's last hp away.
		Engine.sprite[0].hp = 1;
		for (int i = 0; i < 3000 && Rank.status != Rank.ST_FAIL; i++) {
			Play.frames(1);
		}
		assertEquals(Rank.ST_FAIL, Rank.status);
		Play.frames(120);
		assertEquals(Rank.ST_STATISTICS2, Rank.status);
		assertEquals(GCanvas.ST_RANK, GCanvas.gameStatus);
		// 120 frames after the failure the statistics show, with buttons 46, 73, 50 and 49.
		assertTrue(Play.state().endsWith("buttons=[46 73 50 49]"));
	}
}
