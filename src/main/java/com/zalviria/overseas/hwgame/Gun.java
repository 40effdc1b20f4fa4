/*
 * Holds one weapon's stats and its three upgrade parts: spread, clip capacity and attack. The
 * upgrade rule keeps the parts within one level of each other. `getPropertyFromDB` applies the
 * stored part levels to the base stats, then `init` fills the clip and reserve. Each frame, `draw`
 * shrinks the spread, counts down the fire delay and draws the gun with a recoil jitter. `shot`
 * spends ammunition, widens the spread and adds effects. The class reads and writes shared state
 * in `Rank`.
 */
package com.zalviria.overseas.hwgame;

public class Gun {

	boolean isBuy, isEquip;
	int id;
	short price;
	String name;
	short[] gunclipPrice;
	byte spearMax;
	byte gunbodyMax;
	byte muzzleLevelMax;
	short areaRange_max, areaRange_min, areaRangereduce;
	short frequencyreduce;
	short capasityadd, capasity, attackadd, attack;
	byte delay;
	short areaRange;
	short imageIndex;

	short gunpointx, gunpointy;
	short gunpointx1, gunpointx2, gunpointx3, gunpointy1, gunpointy2,
			gunpointy3;

	boolean isDrawShotLine = false;
	int cartridge;
	byte reloadTime;
	short gunReload;
	byte level;
	short bulletNum;

	byte frequency;

	byte sound;

	final static int MIN_LENGTH = 400;

	int actemp, angleTemp;

	/**
	 * 部件数值<br>
	 * 0为散布度，1为弹夹量，2为杀伤力，每等级都与对应的Gun类成员相关联
	 * 
	 * @see Gun
	 */
	byte[] gunparts = new byte[3];
	byte[] gunpartstemp = new byte[3];

	short cartridgex;
	short cartridgey;
	short cx, cy;

	public void addAREA() {
		// A part rises only below its maximum and when it is not already above the lower of the
		// other two. Example: from {1,0,0} spread cannot rise until both other parts reach 1.
		if (gunparts[0] < spearMax) {
			if (gunparts[0] - Math.min(gunparts[1], gunparts[2]) < 1) {
				gunparts[0]++;
				areaRange_max -= areaRangereduce;
			}
		}
	}

	public void addAtt() {
		if (gunparts[2] < muzzleLevelMax) {
			if (gunparts[2] - Math.min(gunparts[1], gunparts[0]) < 1) {
				gunparts[2]++;
				attack += attackadd;
			}
		}

	}

	public void addCAP() {
		if (gunparts[1] < gunbodyMax) {
			if (gunparts[1] - Math.min(gunparts[0], gunparts[2]) < 1) {
				gunparts[1]++;
				capasity += capasityadd;
			}
		}
	}

	/**
	 * 判断指定部件是否可以升级（不能比其余部件中较低者高出1级以上）
	 * 
	 * @param i
	 * @return
	 */
	public boolean canUpdate(int i) {
		/**
		 * i == 0 散布度 i == 1 弹夹量 i == 2 攻击力
		 */
		int minVaule = Math.min(gunparts[(i + 1) % 3], gunparts[(i + 2) % 3]);
		if (gunparts[i] - minVaule < 1) {
			return true;
		}

		return false;
	}

	// 画枪身
	public void draw(int x, int y, int depth, int i) {
		if (x < MIN_LENGTH) {
			x = MIN_LENGTH;
		}
		// The spread shrinks by 1 on every other game tick until it reaches `areaRange_min`.
		if (areaRange > areaRange_min) {
			if (GCanvas.gameTime % 2 == 0) {
				areaRange--;
			}
		}
		if (delay > 0) {
			delay--;
		}
		// A new random angle index each frame makes the aim offset in `drawGunShot` jitter.
		angleTemp = Tools.nextInt(0, 90);
		Tools.setRotate(x, y, i);
		Tools.setScale(x, y, 110, 110);
		// Picks the sprite frame by level and subtracts that level's grip offset. While firing,
		// alternating ticks shift the sprite by 10 for id 9 and by 5 for other guns.
		if (Rank.gun.id != 0) {
			if (id == 9) {
				Tools.addImage(8, imageIndex
						+ level, x
						- (level == 0 ? gunpointx1 : level == 1 ? gunpointx2
								: gunpointx3)
						+ (Rank.isFiring ? ((GCanvas.gameTime % 2) * 10) : 0),
						y
								- (level == 0 ? gunpointy1
										: level == 1 ? gunpointy2 : gunpointy3)
								+ Map.setOffY
								+ (Rank.isFiring ? ((GCanvas.gameTime % 2) * 10)
										: 0), (byte) 13, (byte) 0, depth);
			} else {
				Tools.addImage(8, imageIndex
						+ level, x
						- (level == 0 ? gunpointx1 : level == 1 ? gunpointx2
								: gunpointx3)
						+ (Rank.isFiring ? ((GCanvas.gameTime % 2) * 5) : 0),
						y
								- (level == 0 ? gunpointy1
										: level == 1 ? gunpointy2 : gunpointy3)
								+ Map.setOffY
								+ (Rank.isFiring ? ((GCanvas.gameTime % 2) * 5)
										: 0), (byte) 13, (byte) 0, depth);
			}
		} else {
			// The gun with `Rank.gun.id` 0 draws a 156x206 strip of its image, starting at x 156
			// on a firing frame and at x 1 otherwise.
			Tools.addImage(8, imageIndex, x - gunpointx,
					y - gunpointy, isDrawShotLine?156:1, 0,156,206, (byte) 13, (byte) 0, depth);
		}
		if (isDrawShotLine) {
			drawGunShot(Rank.gunX, Rank.gunY, (int)Rank.gunLineAngle, depth);

		}

	}

	// 画射击线
	void drawGunShot(int x, int y, int i, int depth) {
		if (x < MIN_LENGTH) {
			x = MIN_LENGTH;
		}
		// Length is the distance from the gun to the aim point, offset by `areaRange` in a
		// direction taken from `Tools.SIN[angleTemp]`.
		int length = (int) Math.sqrt((Rank.aimX
				+ (int) (areaRange * Math.cos(Tools.SIN[angleTemp])) - Rank.gunX)
				* (Rank.aimX + (int) (areaRange * Math.cos(Tools.SIN[angleTemp])) - Rank.gunX)
				+ (Rank.aimY
						+ (int) (areaRange * Math.sin(Tools.SIN[angleTemp])) - Rank.gunY)
				* (Rank.aimY + (int) (areaRange * Math.sin(Tools.SIN[angleTemp])) - Rank.gunY));
		// Picks a random segment length capped at 99. The lower bound is 75 only when the distance
		// exceeds 75.
		int start = Tools.nextInt(length > 75 ? 75 : 0, length > 99 ? 99
				: length);
		if (id != 9) {
			Tools.setRotate(x, y, i);
			Tools.addImage(5, 2, x, y, 99 - start, 0,
					start, 9, (byte) 1, (byte) 0, depth - 1);
		}
		// Clearing the flag means a shot line shows only on the frame after a shot.
		isDrawShotLine = false;

	}

	/**
	 * Sets how much each shot widens the spread: 2 for ids 0–3 and 9, and 3 for all other ids.
	 */
	public int getAreaRangeAdd() {
		switch (id) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 9:
			return 2;
		}
		return 3;
	}

	void getGunXY() {
	}

	// 获取枪的属性值
	public void getPropertyFromDB() {
		// Adds the bonuses cumulatively, so it must run once on the base values. Example: two
		// capacity levels with base 30 and step 5 give 40.
		if (gunparts[0] > 0) {
			for (int i = 0; i < gunparts[0]; i++) {
				areaRange_max -= areaRangereduce;
			}
		}
		if (gunparts[1] > 0) {
			for (int i = 0; i < gunparts[1]; i++) {
				capasity += capasityadd;
			}
		}
		if (gunparts[2] > 0) {
			for (int i = 0; i < gunparts[2]; i++) {
				attack += attackadd;
			}
		}
	}

	// 初始化枪
	public void init() {
		cartridge = capasity;
		areaRange = areaRange_min;

		delay = 0;
		// The reserve is ten clips capped at 999, so a capacity of 120 yields 999.
		bulletNum = (short) (capasity * 10);
		if (bulletNum > 999) {
			bulletNum = 999;
		}
	}

	// 开枪
	public void shot() {
		// The fire delay gates the rate of fire and is counted down in `draw`.
		if (delay > 0) {
			return;
		}
		if (Rank.gunX < MIN_LENGTH) {
			Rank.gunX = MIN_LENGTH;
		}
		if (cartridge > 0) {
			if (id == 9) {
				Rank.launchTime = 4;
			}
			cartridge--;
			Rank.shotNum++;
			isDrawShotLine = true;
			areaRange += getAreaRangeAdd();
			// Widens the spread per shot, but never past `areaRange_max`.
			areaRange = (short) Math.min(areaRange_max, areaRange);
			delay = frequency;
			SSound.playSound(SSound.effectName[sound]);
			Effect.addEffect(Rank.gunX-cx+cartridgex,Rank.gunY-cy+cartridgey, Rank.gun.id != 0 ? Effect.EFF_CARTRIDGE : Effect.EFF_DesertEagleCARTRIDGE,
					(Rank.gun.id != 0 ? (GCanvas.gameTime % 4) / 2 : 0), 0, 1499, 1, -1, 0, 0);
			Tools.setRotate(Rank.gunX, Rank.gunY, (int)Rank.gunAngletemp);
			Effect.addEffect(Rank.gunX, Rank.gunY, Rank.gun.id != 0 ? (id == 9 ? 17:Effect.EFF_FIRE): Effect.EFF_DesertEagleFIRE,
					(GCanvas.gameTime % 4) / 2, 0, 1499, 1, -1, 0, 0);
			actemp = Tools.nextInt(3) * 90;
		} else if (bulletNum <= 0 && id != 0 && (Message.PPData[3] != 0||id == 9)) {
			if (id == 9) {
				GCanvas.setInfo(new String[] { "Lack of Rockets!" });
			} else {
				GCanvas.setInfo(new String[] { "Lack of bullets!" });
			}
			Rank.isFiring = false;
			Rank.resetAllKey();
			SSound.playSound(SSound.effectName[SSound.BLOCK]);
		} else {
			Rank.toReload();
		}

	}

	// 升级所有部件
	public void updataGun() {
		// Each call sees the result of the one before. From {0,0,0} it yields {1,1,1}, because
		// after spread rises the other two are no longer blocked.
		addAREA();
		addCAP();
		addAtt();
	}

	/**
	 * 外部调用对武器初始化，调用此方法可使枪直接升为某级
	 * 
	 * @param newLevel
	 *            要升到的等级
	 */
	public void updateToLevel(int newLevel) {
		isBuy = true;
		// Raises every part that is below each level in turn. From {0,0,0}, a target of 2 gives
		// {1,1,1}, then {2,2,2}, within the part maxima.
		for (int i = 1; i < newLevel + 1; i++) {
			if (i > gunparts[0]) {
				addAREA();
			}
			if (i > gunparts[1]) {
				addCAP();
			}
			if (i > gunparts[2]) {
				addAtt();
			}
		}
		// `level` only ever increases.
		if (newLevel > level) {
			level = (byte) newLevel;
		}

	}
}
