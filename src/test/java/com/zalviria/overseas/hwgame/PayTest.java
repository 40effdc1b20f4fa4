package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	@Before
	public void setUp() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(80);
	}

	/** Pay item 0 from the pay screen comes back unpaid: back to the weapon screen, no gun or grenades. */
	@Test
	public void unpaidItemReturnsToWeaponScreen() {
		Engine.toNextStatus(Engine.SM_WEAPON_PAY);
		Play.frames(20);
		assertEquals(GCanvas.ST_PAY1, GCanvas.gameStatus);
		int bombs = Rank.bombNum;
		int level = Data.gun[1].level;
		Message.send(0);
		Play.frames(3);
		assertEquals(GCanvas.ST_WEAPONANDCAR, GCanvas.gameStatus);
		assertEquals(bombs, Rank.bombNum);
		assertEquals(level, Data.gun[1].level);
		assertEquals(1, Message.PPData[0]);
	}

	/** The billing answer is played here, by the test alone: item 1 grants 5000 coins and saves them. */
	@Test
	public void paidItemGrantsCoinsAndSavesThem() {
		int money = Rank.money;
		Message.index = 1;
		Message.me.smsOK("");
		assertEquals(money + 5000, Rank.money);
		Rank.money = 0;
		Record.readDB();
		assertEquals(money + 5000, Rank.money);
	}
}
