package com.zalviria.overseas.hwgame;

/**
 * A screen button placed from its row of Data.buttonData: {x, y, w, h, drawn}. Engine routes a
 * touch to it by its id; releasing it over the button runs the action of that id on the screen it
 * stands on. A hidden button is not hit, a held one (tutorial lock) does nothing.
 */
public class Button {
	short id;
	boolean visible = true;
	boolean isHold;
	byte status;
	private short x;
	private short y;
	private short w;
	private short h;

	/** Hint image of each Engine.teach step that points at a button, -1 for the stage's own steps. */
	private static final byte[] TEACH_IMAGE = { 20, 18, -1, -1, -1, 10, 11, 12, 13, 14, 15, 12, 16, 12, 17, 12, 18, 21, 18 };
	/**
	 * Step shown after each one on the same screen, -1 when the step leaves the screen (the next
	 * screen's sm_ starts its own) or ends the tutorial. Buying the first gun leads to T_TO_RANK,
	 * the last part upgrade to T_BUYBULLET.
	 */
	private static final byte[] TEACH_NEXT = { -1, -1, -1, -1, -1, -1, Engine.T_BUY, Engine.T_TO_RANK, Engine.T_UPDATEUI,
			Engine.T_CHECK_GUN1, Engine.T_BUY_GUN1, Engine.T_CHECK_GUN2, Engine.T_BUY_GUN2, Engine.T_CHECK_GUN3,
			Engine.T_BUY_GUN3, Engine.T_BUYBULLET, -1, Engine.T_TO_RANKA, -1 };
	/** Daily reward of each day box: coins, grenades. */
	private static final short[][] DAY_REWARD = { { 100, 0 }, { 200, 0 }, { 300, 0 }, { 0, 3 }, { 500, 0 }, { 600, 0 }, { 1000, 3 } };

	public Button(short id, short x, short y, short w, short h) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	byte getButtonId(int x, int y) {
		if (visible && Tools.hit(x, y, this.x, this.y, w, h)) {
			return (byte) id;
		}
		return -1;
	}

	void pressedEvent(int pointer, int x, int y) {
		if (!isHold) {
			status = 1;
		}
	}

	void moveEvent(int pointer, int x, int y) {
		// The pressed look stays while the finger is on the button.
	}

	void releasedEvent(int pointer, int x, int y) {
		status = 0;
		if (isHold) {
			return;
		}
		// While a tutorial step points at a button, the only free one finishes it unless refused.
		if (action() && Engine.isTeach && TEACH_IMAGE[Engine.teachType] != -1) {
			int type = Engine.teachType;
			Engine.teachFinished(type, TEACH_IMAGE[type]);
			if (TEACH_NEXT[type] != -1) {
				Engine.toTeach(TEACH_NEXT[type]);
			}
		}
	}

	void drawButton(int layer) {
		if (visible && Data.buttonData[id][4] == 1) {
			Tools.addImage(7, 100 + 2 * id + status, x, y, 0, 0, w, h, Tools.LEFT_TOP, (byte) 0, layer);
		}
	}

	/** Runs the action of this id; false when it was refused. */
	private boolean action() {
		switch (id) {
		// main menu
		case 0:
			Engine.toNextStatus(Engine.SM_MENU_WORLDMAP);
			break;
		case 1:
			Engine.toNextStatus(Engine.SM_MENU_HELP);
			break;
		case 52:
			Engine.toNextStatus(Engine.SM_MENU_ACH);
			break;
		case 53:
			GCanvas.isMusicSinlenced = !GCanvas.isMusicSinlenced;
			SSound.setMusicSilence(GCanvas.isMusicSinlenced);
			SSound.setSoundSilence(GCanvas.isMusicSinlenced);
			break;
		case 54:
			GMIDlet.pay.exit();
			break;
		case 76:
			GCanvas.ui.drawAbout();
			break;
		case 77:
			GMIDlet.pay.moreGame();
			break;
		// daily reward: the seven day boxes, then leave
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
			getReward(id - 56);
			break;
		case 63:
			Engine.toNextStatus(Engine.SM_GET_MENU);
			break;
		// world map: back, then the ten stages of the big rank shown
		case 19:
			Engine.toNextStatus(Engine.SM_WORLDMAP_MENU);
			break;
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
			// A release that ends a drag of the map picks nothing.
			if (!UI.mapMove && UI.isRankOpen(UI.bigRank) && UI.rankScore[UI.bigRank][id - 26] > -1) {
				Engine.gameRank = UI.bigRank * 10 + id - 26;
				Engine.toNextStatus(Engine.SM_WORLDMAP_WEAPON);
			}
			break;
		// weapon and car screen
		case 4:
			Engine.toNextStatus(Engine.SM_WEAPON_WORLDMAP);
			break;
		case 5:
			Engine.toNextStatus(Engine.SM_WEAPON_SHOP);
			break;
		// PAY on the weapon screen (75) and in the shop (69): item 0 while it can be bought
		case 69:
		case 75:
			if (Message.canSendAgian(0)) {
				Engine.toNextStatus(Engine.SM_WEAPON_PAY);
			} else {
				GCanvas.setInfo(new String[] { "You have Got it" });
			}
			break;
		case 6:
		case 7:
			// buy and upgrade tabs; on the upgrade tab no part is picked yet
			if (UI.isDrawWeapon == 2) {
				GCanvas.me.initWeaponAndCarUI();
			}
			UI.isDrawWeapon = (byte) (id - 6);
			UI.isChoosegun = id == 6;
			UI.replaceStatus = new byte[3];
			UI.waitID = -1;
			UI.gunChooseIndex = 0;
			UI.attributeIndex = 0;
			break;
		case 8:
			GCanvas.me.initCarUI();
			break;
		case 13:
		case 14:
			// gun list pages: 13 shows the next three guns, 14 the three before
			if (UI.isDrawWeapon == 0 && UI.curstatus == UI.ST_STOP && (id == 13 ? UI.gunStart < 2 : UI.gunStart > 0)) {
				UI.temp2 = 0;
				GCanvas.ui.setBuyWeaponuistatus(id == 13 ? UI.ST_AUTOUP : UI.ST_AUTODOWN);
			}
			break;
		case 15:
		case 16:
		case 17:
			// A picked part or car row pulses GCanvas.alfIndex, which a screen's fade-in still uses.
			if (GCanvas.isSkip) {
				return false;
			}
			chooseRow(id - 15);
			break;
		case 12:
			return buyOrUpgrade();
		case 9:
			if (Data.gun[UI.gunIndex + 1].isBuy) {
				equip(UI.gunIndex + 1);
			}
			break;
		case 11:
			Gun gun = Data.gun[UI.gunIndex + 1];
			if (gun.id == 9) {
				GCanvas.setInfo(new String[] { "Purchased Failed" });
				return false;
			} else if (Rank.money < 200) {
				GCanvas.setInfo(new String[] { "Lack of Coins!" });
				return false;
			} else if (!Engine.isBulletTop()) {
				Rank.money -= 200;
				gun.bulletNum += 200;
				GCanvas.setInfo(new String[] { "200 bullets" });
			}
			break;
		case 10:
			// the story comes before the first stage
			if (Rank.firstComing) {
				Rank.firstComing = false;
				Engine.toNextStatus(Engine.SM_WEAPON_FIRSTCG);
			} else {
				Engine.toNextStatus(Engine.SM_TO_RANK);
			}
			break;
		// stage end: menu, weapon screen (47 success, 73 failure), next, retry, car screen
		case 46:
			Engine.toNextStatus(Engine.SM_RANK_MENU);
			break;
		case 47:
		case 73:
			Engine.toNextStatus(Engine.SM_RANK_WEAPON);
			break;
		case 48:
			UI.addGameRank();
			Engine.toNextStatus(Engine.SM_RANK_WEAPON);
			break;
		case 49:
			Engine.toNextStatus(Engine.SM_TO_RANK);
			break;
		case 50:
			Engine.toNextStatus(Engine.SM_RANK_CAR);
			break;
		// pause menu: resume, restart, menu
		case 70:
			Engine.clearButton();
			GCanvas.setST(GCanvas.ST_RANK, 0);
			break;
		case 71:
			Engine.toNextStatus(Engine.SM_TO_RANK);
			break;
		case 72:
			Engine.toNextStatus(Engine.SM_RANK_MENU);
			break;
		// shop: the three items in view, the buy label under the one picked, leave
		case 42:
		case 43:
		case 44:
			UI.touchID = id - 42;
			break;
		case 65:
		case 66:
		case 67:
			UI.shouBuy(id - 65);
			break;
		case 68:
			Engine.toNextStatus(GCanvas.lastStatus == GCanvas.ST_RANK ? Engine.SM_SHOP_RANK : Engine.SM_SHOP_WEAPON);
			break;
		// pay screen: the offer after the second story is item 6, otherwise item 0
		case 74:
			Message.send(Engine.SM_type == Engine.SM_SECONDCG_PAY ? 6 : 0);
			break;
		// story screens
		case 55:
			Engine.toNextStatus(Engine.SM_TO_RANK);
			break;
		case 64:
			Engine.toNextStatus(Message.canSendAgian(0) ? Engine.SM_SECONDCG_PAY : Engine.SM_SECONDCG_RANK);
			break;
		// achievements: back, then the four rows in view
		case 78:
			Engine.toNextStatus(Engine.SM_ACH_MENU);
			break;
		case 79:
		case 80:
		case 81:
		case 82:
			UI.achTouchIndex = id - 79;
			break;
		case 83:
			Engine.toNextStatus(Engine.SM_HELP_MENU);
			break;
		default:
			break;
		}
		return true;
	}

	/** Claims the day's box once: the first box of the week not yet taken. */
	private static void getReward(int day) {
		if (UI.haveGet) {
			return;
		}
		int today = 0;
		while (today < UI.isGet.length && UI.isGet[today] != 0) {
			today++;
		}
		if (today == UI.isGet.length) {
			UI.isGet = new int[7];
			today = 0;
		}
		if (day == today) {
			short[] reward = DAY_REWARD[day];
			UI.isGet[day] = 1;
			UI.haveGet = true;
			Rank.money += reward[0];
			Rank.bombNum += reward[1];
			String coins = "Get " + reward[0] + " Coins";
			String grenades = "Get " + reward[1] + " Grenades";
			GCanvas.setInfo(reward[1] == 0 ? new String[] { coins } : reward[0] == 0 ? new String[] { grenades } : new String[] { coins, grenades });
		}
	}

	/** A list row: a gun of the page shown, a part of the gun, or the car's armour and gun. */
	private static void chooseRow(int row) {
		UI.isChoosegun = true;
		switch (UI.isDrawWeapon) {
		case 0:
			UI.gunIndex = (byte) (UI.gunStart * 3 + row);
			UI.attributeIndex = 0;
			break;
		case 1:
			Gun gun = Data.gun[UI.gunIndex + 1];
			UI.gunChooseIndex = (byte) row;
			preview(row, gun.gunparts[row] < partMax(gun, row) - 1);
			break;
		case 2:
			UI.carChooseIndex = (byte) row;
			preview(row, row == 0 ? UI.armouredLevel < UI.armouredLevelMax : UI.weaponLevel < UI.weaponLevelMax);
			break;
		}
	}

	/** Slides the next level of a row that can still rise into view, and the one shown before back. */
	private static void preview(int row, boolean canRise) {
		if (canRise && UI.replaceStatus[row] == 0) {
			UI.nowIsbuy = 2;
			UI.resetreplaceStatus();
			UI.waitID = (byte) row;
		}
	}

	private static int partMax(Gun gun, int part) {
		return part == 0 ? gun.spearMax : part == 1 ? gun.gunbodyMax : gun.muzzleLevelMax;
	}

	/** Button 12: buys and equips the gun shown, upgrades its part picked, or the car's row picked. */
	private static boolean buyOrUpgrade() {
		if (!UI.isChoosegun) {
			return false;
		}
		int index = UI.gunIndex + 1;
		Gun gun = Data.gun[index];
		switch (UI.isDrawWeapon) {
		case 0:
			if (!gun.isBuy && pay(gun.price)) {
				gun.isBuy = true;
				equip(index);
				return true;
			}
			break;
		case 1:
			int part = UI.gunChooseIndex;
			if (!gun.isBuy || gun.gunparts[part] >= partMax(gun, part) - 1) {
				break;
			}
			if (!gun.canUpdate(part)) {
				GCanvas.setInfo(new String[] { "Upgrade Other Parts First" });
			} else if (pay(Data.gunclip[index].gunclipPrice[part])) {
				switch (part) {
				case 0:
					gun.addAREA();
					break;
				case 1:
					gun.addCAP();
					break;
				default:
					gun.addAtt();
					break;
				}
				gun.level = (byte) Math.min(gun.gunparts[0], Math.min(gun.gunparts[1], gun.gunparts[2]));
				UI.replaceStatus[part] = 0;
				return true;
			}
			break;
		case 2:
			if (UI.carChooseIndex == 0) {
				if (UI.armouredLevel < UI.armouredLevelMax && pay(UI.armouredPrice[UI.armouredLevel + 1])) {
					UI.armouredLevel++;
					UI.replaceStatus[0] = 0;
					return true;
				}
			} else if (UI.weaponLevel < UI.weaponLevelMax && pay(UI.weaponPrice[UI.weaponLevel + 1])) {
				UI.weaponLevel++;
				UI.replaceStatus[1] = 0;
				return true;
			}
			break;
		}
		return false;
	}

	/** Takes the price from the coins, or says they are short and changes nothing. */
	private static boolean pay(int price) {
		if (Rank.money < price) {
			GCanvas.setInfo(new String[] { "Lack of Coins!" });
			return false;
		}
		Rank.money -= price;
		return true;
	}

	/** Guns 1..8 replace one another in Rank.gunList; the last gun, the RPG, goes beside them. */
	private static void equip(int index) {
		if (index < Data.gun.length - 1) {
			for (int i = 1; i < Data.gun.length - 1; i++) {
				Data.gun[i].isEquip = false;
				Rank.gunList[i] = -1;
			}
		}
		Data.gun[index].isEquip = true;
		Rank.gunList[index] = index;
	}
}
