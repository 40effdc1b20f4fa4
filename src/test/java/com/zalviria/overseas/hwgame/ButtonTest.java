/*
 * Drives each screen's buttons by pressing and releasing at their centres, then checks the state
 * or transition each one leads to. A test opens its screen with go, presses with touch, and checks
 * a transition with assertLeaves, which then lets that transition run. The game is started only
 * once per process, so tests share what earlier ones leave behind. Each test therefore sets the
 * money, flags and indices it relies on itself.
 */
package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each screen's buttons through Engine.buttonPressed/buttonReleased, on the running game. */
@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
	@Before
	public void launch() {
		// Later tests reuse the game that is already running rather than starting it again.
		if (Play.activity == null) {
			GMIDlet.sleepTime = 0;
			Play.start();
			Play.frames(70);
		}
		// Cleared tutorial progress keeps an earlier test's tutorial from locking the buttons a
		// later test presses.
		Engine.isTeach = false;
		Engine.teachEvent = new int[20];
	}

	/** Opens a screen through its transition. */
	static void go(byte sm) {
		Engine.toNextStatus(sm);
		Play.frames(2);
	}

	/** Presses and releases button id at its centre. */
	static void touch(int id) {
		// The row holds x, y, width and height, so a button at x 100 with width 60 is pressed at x
		// 130.
		short[] r = Data.buttonData[id];
		Engine.buttonPressed(0, r[0] + r[2] / 2, r[1] + r[3] / 2);
		Engine.buttonReleased(0, r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	/** The button's action asked for this transition. */
	static void assertLeaves(byte sm) {
		assertEquals(13, GCanvas.gameStatus);
		assertEquals(sm, Engine.SM_type);
		// Two frames let the transition run, so the next touch meets the new screen.
		Play.frames(2);
	}

	/** Waits for the info line and touches it away. */
	static String info() {
		// The line is read before the frames pass, because the press in the middle of the screen
		// dismisses it.
		String line = GCanvas.infoStr[0];
		Play.frames(3);
		Engine.buttonPressed(0, 400, 240);
		Play.frames(4);
		return line;
	}

	@Test
	public void dailyRewardOnceThenMenu() {
		go(Engine.SM_WAIT_GET);
		UI.haveGet = false;
		UI.isGet = new int[7];
		int money = Rank.money;
		// With isGet cleared, button 57 changes no coins.
		touch(57);
		assertEquals(money, Rank.money);
		touch(56);
		assertEquals("Get 100 Coins", info());
		touch(56);
		// The 100 coins arrive only once across the two presses of 56, and day 0 is marked as
		// taken.
		assertEquals(money + 100, Rank.money);
		assertEquals(1, UI.isGet[0]);
		touch(63);
		assertLeaves(Engine.SM_GET_MENU);
	}

	@Test
	public void menuHelpAchievementsSound() {
		go(Engine.SM_TO_MENU);
		touch(1);
		assertLeaves(Engine.SM_MENU_HELP);
		touch(83);
		assertLeaves(Engine.SM_HELP_MENU);
		touch(52);
		assertLeaves(Engine.SM_MENU_ACH);
		touch(80);
		assertEquals(1, UI.achTouchIndex);
		touch(78);
		assertLeaves(Engine.SM_ACH_MENU);
		touch(53);
		// The first press of 53 turns both music and effects off; the second turns music back on.
		assertTrue(SSound.silence_music && SSound.silence_sound);
		touch(53);
		assertFalse(SSound.silence_music);
		touch(0);
		assertLeaves(Engine.SM_MENU_WORLDMAP);
	}

	@Test
	public void worldMapRefusesLockedStageThenTeachesBuying() {
		go(Engine.SM_MENU_WORLDMAP);
		UI.bigRank = 0;
		Data.gun[1].isBuy = false;
		// The first visit's tutorial leaves only the first stage free.
		touch(19);
		assertEquals(16, GCanvas.gameStatus);
		// With every button unlocked, button 27 is still refused, so this refusal comes from the
		// stage and not from the tutorial lock.
		Engine.lockedButtonAll(false);
		touch(27);
		assertEquals(16, GCanvas.gameStatus);
		touch(26);
		assertLeaves(Engine.SM_WORLDMAP_WEAPON);
		assertEquals(1, Engine.teachEvent[Engine.T_WORLDMAP]);
		assertEquals(0, Engine.gameRank);
		// The tutorial leaves only the buy button free: coins short, then enough.
		touch(4);
		// Status 15 is unchanged because the tutorial leaves button 4 locked.
		assertEquals(15, GCanvas.gameStatus);
		Rank.money = 500;
		touch(12);
		assertEquals("Lack of Coins!", info());
		assertFalse(Data.gun[1].isBuy);
		assertEquals(500, Rank.money);
		Rank.money = 1200;
		touch(12);
		// The UMP45 costs 1000, so 1200 leaves 200.
		assertEquals(200, Rank.money);
		assertTrue(Data.gun[1].isEquip);
		assertEquals(1, Rank.gunList[1]);
		assertEquals(Engine.T_TO_RANK, Engine.teachType);
		Rank.firstComing = true;
		touch(10);
		assertLeaves(Engine.SM_WEAPON_FIRSTCG);
		touch(55);
		assertEquals(Engine.SM_TO_RANK, Engine.SM_type);
	}

	@Test
	public void weaponUpgradesPartsInTurnAndCar() {
		GCanvas.me.initWeaponAndCarUI();
		// rows wait for the screen's fade-in
		Play.frames(15);
		Data.gun[1].isBuy = true;
		UI.gunIndex = 0;
		Rank.money = 1000;
		touch(7);
		touch(15);
		touch(12);
		assertEquals(1, Data.gun[1].gunparts[0]);
		// The first upgrade of part 0 costs 300: 1000 becomes 700.
		assertEquals(700, Rank.money);
		touch(12);
		assertEquals("Upgrade Other Parts First", info());
		assertEquals(1, Data.gun[1].gunparts[0]);
		touch(8);
		Play.frames(15);
		touch(15);
		Rank.money = 0;
		touch(12);
		assertEquals("Lack of Coins!", info());
		// With no coins the upgrade is refused, so armouredLevel stays at 0.
		assertEquals(0, UI.armouredLevel);
		touch(5);
		assertLeaves(Engine.SM_WEAPON_SHOP);
		touch(43);
		assertEquals(1, UI.touchID);
		touch(68);
		assertLeaves(Engine.SM_SHOP_WEAPON);
		touch(75);
		assertLeaves(Engine.SM_WEAPON_PAY);
		Play.frames(20);
		touch(74);
		// The billing stand-in answers unpaid, which leads back to the weapon screen.
		Play.frames(3);
		assertEquals(15, GCanvas.gameStatus);
	}

	@Test
	public void stageEndAndPause() {
		GCanvas.setST((byte) 3, 0);
		Engine.gameRank = 0;
		// initButton puts only these ids on screen, so touch reaches them without a stage being
		// played.
		Engine.initButton(new short[] { 46, 47, 48, 49 });
		touch(48);
		// Button 48 moves gameRank from 0 to 1 and asks for the weapon screen.
		assertEquals(1, Engine.gameRank);
		assertEquals(Engine.SM_RANK_WEAPON, Engine.SM_type);
		GCanvas.setST((byte) 3, 0);
		Engine.initButton(new short[] { 70, 71, 72 });
		touch(70);
		assertEquals(14, GCanvas.gameStatus);
		// Button 70 goes to status 14 and leaves no buttons.
		assertNull(Engine.bn);
	}
}
