/*
 * Puts a hand-built player car and one enemy into Engine.sprite after startup and resets the stage
 * counters. The tests then check damage and death, the effect list, and an enemy's attack.
 */
package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	@Before
	public void stage() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(80);
		// The player's car and one enemy (hp 50, attack 25) standing on the screen.
		Engine.sprite = new Sprite[] { new Sprite(new short[] { 0, 400, 480, 1000, 0, 1, 0, 0, 1 }),
				new Sprite(new short[] { 1, 400, 300, 50, 25, 0, Sprite.AI_GUN, 1, 1 }) };
		Rank.status = Rank.ST_RUN;
		Rank.killNum = 0;
		Rank.enemyNum = 1;
		Rank.lossHP = 0;
		// Clearing the drops means the one drop counted later is this enemy's.
		Rank.vDropList.clear();
	}

	@Test
	public void anEnemyDiesOnceWithOneKillAndOneDrop() {
		Sprite enemy = Engine.sprite[1];
		enemy.injure(30);
		assertEquals(0, Rank.killNum);
		assertEquals(1, Rank.getLiveCar());
		// 30 leaves 20 hp and the second 30 kills; the third hits a dead enemy and adds no kill
		// and no drop.
		enemy.injure(30);
		enemy.injure(30);
		assertEquals(1, Rank.killNum);
		assertEquals(1, Rank.vDropList.size());
		assertEquals(0, Rank.enemyNum);
		assertEquals(0, Rank.getLiveCar());
		assertTrue(Rank.checkClear());
	}

	@Test
	public void aLoopingEffectKeepsItsRowWhenFourHundredMoreCome() {
		Effect.EffectV.clear();
		Effect.addEffect(400, 240, Effect.EFF_SPARKS, 0, 0, 1499, -1, -1, 0, 0);
		int[] loop = Effect.EffectV.elementAt(0);
		for (int i = 0; i < Effect.EFFECTMAX; i++) {
			Effect.addEffect(100, 100, Effect.EFF_DUST, 0, 0, 1499, 1, -1, 0, 0);
		}
		// The looping row keeps its count of -1 and stays at index 0 while EFFECTMAX more dust
		// effects are added.
		assertEquals(-1, loop[Effect.EFT_COUNT]);
		assertEquals(0, Effect.EffectV.lastIndexOf(loop));
		Effect.EffectV.clear();
	}

	@Test
	public void anEnemyAttackLowersThePlayersHp() {
		// The enemy's AI runs up to 200 steps until its first hit lands: 1000 minus 25 is 975, and
		// lossHP records the 25.
		for (int i = 0; i < 200 && Engine.sprite[0].hp == 1000; i++) {
			Engine.sprite[1].run();
		}
		assertEquals(975, Engine.sprite[0].hp);
		assertEquals(25, Rank.lossHP);
	}
}
