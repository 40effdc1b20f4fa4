package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/** Waits for the info line and touches it away. */
	static String info() {
		String line = GCanvas.infoStr[0];
		Play.frames(3);
		Play.tap(400, 450);
		Play.frames(4);
		return line;
	}

	/**
	 * The stage's shop button (open once the full version is bought) leads to the shop, whose first
	 * item is 200 bullets for 200 coins; the weapon screen's shop starts at the item after it.
	 */
	@Test
	public void bulletsForCoinsInTheStageShop() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(70);
		Message.PPData[0] = 0;
		Data.gun[1].isBuy = true;
		Rank.gunList[1] = 1;
		Rank.money = 1000;
		Play.toStage(3);
		Play.tap(37, 441);
		Play.frames(2);
		assertEquals(GCanvas.ST_SHOP, GCanvas.gameStatus);
		int bullets = Rank.gun.bulletNum;
		Play.tapButton(65);
		assertEquals("200 bullets", info());
		assertEquals(bullets + 200, Rank.gun.bulletNum);
		assertEquals(800, Rank.money);
		Rank.money = 2;
		Play.tapButton(65);
		assertEquals("Lack of Coins", info());
		assertEquals(bullets + 200, Rank.gun.bulletNum);
		assertEquals(2, Rank.money);
		// Short of 200, what is left becomes bullets one for one.
		Rank.money = 150;
		Play.tapButton(65);
		assertEquals(bullets + 350, Rank.gun.bulletNum);
		assertEquals(0, Rank.money);
		Play.tapButton(68);
		Play.frames(2);
		assertEquals(GCanvas.ST_RANK, GCanvas.gameStatus);
		// The weapon screen's shop: PAY offers item 0 as the weapon screen's PAY does; unpaid, it leads back.
		Message.PPData[0] = 1;
		Engine.toNextStatus(Engine.SM_WEAPON_SHOP);
		Play.frames(20);
		Play.tapButton(69);
		Play.frames(20);
		assertEquals(GCanvas.ST_PAY1, GCanvas.gameStatus);
		Play.tapButton(74);
		Play.frames(20);
		assertEquals(GCanvas.ST_WEAPONANDCAR, GCanvas.gameStatus);
	}
}
