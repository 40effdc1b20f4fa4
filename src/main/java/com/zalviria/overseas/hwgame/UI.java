/*
 * Draws and drives the game's menu screens once per frame by queuing images and text through Tools
 * on numbered layers: two intro cutscenes, the gun buy and upgrade screen, the car upgrade screen,
 * a staged sale animation, the coin shop, the world map, the achievement list and popup, and a
 * purchase prompt. Almost all state lives in static fields, so each draw call moves its animation
 * counters one step forward and later calls see the result. Touch handlers record a press point
 * and a drag offset. For the shop, map and achievement list, release only raises a flag, and the
 * next draw call uses it to snap to the nearest item and clear the offset. Part swaps run through
 * replaceStatus codes: a slot queued in waitID is started by checkreplaceStatus, slides for six
 * frames, shows its next level, and is sent back by resetreplaceStatus.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

/**
 * Only payXY and cg2CarXy are instance fields; everything else is static, so every UI object reads
 * and writes the same screen state.
 */
public class UI {
	static final byte ST_STOP = 0;// 停止
	static final byte ST_UP = 1;
	static final byte ST_DOWN = 2;
	static final byte ST_RETURN = 3;
	static final byte ST_AUTOUP = 4; // 连续刷
	static final byte ST_AUTODOWN = 5;
	static final byte ST_AUTOLEFT = 6;
	static final byte ST_AUTORIGHT = 7;

	/**
	 * Frame counter for the ST_RETURN glide, which ends after five steps; the other scroll states
	 * set it back to 0 when they land on a page.
	 */
	static int index;
	/**
	 * Shared by the shop, world map and achievement handlers: press handlers toggle it, release
	 * handlers clear it, and drag moves only count while it is true.
	 */
	static boolean isPressed = false;
	static int pressedX;
	static int pressedY;
	static boolean isBuyInfoPressed;
	/** 滑动地图的距离 */
	static int moveX;
	static int moveXtemp;

	static byte gunNum = 9;// 枪的把数 初始把数

	/**
	 * temp2 counts the pixels a scroll state has moved so far, 20 per frame, and releasePressed
	 * zeroes it before ST_UP and ST_DOWN; temp3 is the drag distance copied from moveY in
	 * checkUIclip, and together they decide how much of a page is left to animate.
	 */
	static int temp1 = 0;
	static int temp2 = 0;
	static int temp3 = 0;

	static byte gunListCurstatus = ST_STOP;
	static byte gunListPAGEUP = ST_STOP;

	static final int length = 6;
	/**
	 * When true, the selection frame and the pulsing upgrade preview on the stat bars are drawn on
	 * the gun and car screens.
	 */
	static boolean isChoosegun = false;// 是否被选中
	/**
	 * Slot of replaceStatus waiting to start its swap animation, or -1; checkreplaceStatus starts
	 * it once no slot is sliding back, then clears it.
	 */
	static byte waitID = -1;
	/**
	 * Slot found by resetreplaceStatus to send back, set to -1 once handled.
	 */
	static byte restID = -1;
	/**
	 * Cleared whenever a six-frame slide of a gun or car part finishes.
	 */
	static boolean isChanging = false;// 是否正在换装

	/**
	 * resetreplaceStatus sends a previewed part back only while this is 2.
	 */
	static byte nowIsbuy = 0;// 当前是否购买
	static int[] moneyX = { 0, 3, 5, 6, 3, 1, 0, -3, -5, -6, -3, -1 };

	/**
	 * Indexed by armouredLevel from 0 to armouredLevelMax; the value is added to hp for the shown
	 * maximum, so level 2 shows 1000 + 750 = 1750.
	 */
	static short[] armouredAdd = { 0, 250, 750, 1500 };// 装甲所加的血量
	static byte armouredLevelMax = 3;// 最大装甲
	static byte armouredLevel = 0;// 初始装甲等级
	/**
	 * Entry armouredLevel + 1 is the price of the next level, so it is read only while
	 * armouredLevel is below armouredLevelMax.
	 */
	static short[] armouredPrice = { 0, 500, 1500, 2500 };// 装甲价格
	static short priceAdd = 0;
	/**
	 * Value that fills the 244 px hp bar: 1750 hp gives 1750*244/2500 = 170 px.
	 */
	static short drawArmoureMax = 2500;// 最大血量
	/**
	 * Value that fills the 244 px car attack bar: attack 0 plus weaponAdd[2] = 18 gives 18*244/30
	 * = 146 px.
	 */
	static short drawAttackMax = 30;// 最大攻击
	static short attack = 0;
	static short hp = 1000;
	/**
	 * Same layout as armouredPrice: entry weaponLevel + 1 is the cost of the next car gun level.
	 */
	static short[] weaponPrice = { 0, 500, 1500, 2500 };// 武器价格
	/**
	 * Added to attack for the shown car attack; indexed by weaponLevel from 0 to weaponLevelMax.
	 */
	static byte[] weaponAdd = { 0, 8, 18, 30 };// 武器攻击
	static byte weaponLevelMax = 3;// 最大等级
	static byte weaponLevel = 0;// 武器等级

	/**
	 * One swap code per part slot. On the gun screen, slot 0 is the barrel, 1 the body and 2 the
	 * muzzle; the car screen uses slot 0 for armour and 1 for the car gun. Code 0 or 4 draws the
	 * fitted frame, 1 slides the next frame in, 2 shows the next frame in place, and 3 slides it
	 * back out.
	 */
	static byte[] replaceStatus = new byte[3];
	static byte isDrawWeapon = 0;// 0购买 1改装 2汽车
	/**
	 * Direction of the alpha pulse on preview bars: false counts GCanvas.alfIndex up, true counts
	 * it down, and it flips when alfIndex reaches alfCol.length or 0.
	 */
	static boolean isLight = false;

	/**
	 * One row per level. Columns 0-1 and 2-3 offset the list icons of rows 0 and 1, picked by the
	 * row index rather than the level. Columns 4-5 place the armour on the car and columns 6-7
	 * place the car gun.
	 */
	static short[][] carClipXY = {
			{ 40, 33, 57, 20, 53, 75, 164, 70 },
			{ 40, 33, 57, 20, 43, 55, 170, 30 },
			{ 40, 33, 57, 20, 43, 51, 230, -15 },
			{ 40, 33, 57, 20, 53, 83, 173, 27 },
			{ 40, 33, 57, 20, 53, 83, 173, 27 } };

		/**
		 * Base point of the large gun picture for each gunIndex; part offsets from gunBigCXY are
		 * added to it.
		 */
		static short[][] gunPlace = {
		{ 100, 60 }, // 0
		{ 100, 104 }, // 1
		{ 100, 104 }, // 2
		{ 100, 104 }, // 3
		{ 100, 104 }, // 4
		{ 154, 104 }, // 5
		{ 154, 104 }, // 6
		{ 154, 104 }, // 7
		{ 56, 56 }// 8
		};
		/**
		 * Subtracted from the icon position in the buy list so each gun image is centred in its
		 * row.
		 */
		static short[][] gunCXY = { { 78, 26 }, { 78, 26 }, { 78, 26 }, { 78, 26 }, { 78, 26 }, { 78, 26 }, { 78, 26 }, { 78, 26 }, { 78, 26 } };// 枪的中心点
		/**
		 * Offsets for the three small part icons in the upgrade list: columns 0-1 for the barrel
		 * row, 4-5 for the body row and 2-3 for the muzzle row.
		 */
		static short[][] littlegunCXY = { { 0, 0, -10, 3, 10, 2 },
				{ 0, 0, -10, 8, 0, 2 }, { 0, 0, -10, 3, 0, 2 },
				{ 0, 0, 0, 3, 10, 7 }, { 0, 0, -10, 3, 10, 2 },
				{ 0, 0, -10, 3, 0, 2 }, { 0, 0, -10, 3, 0, 2 },
				{ 0, 0, -10, 3, -3, 2 }, { 0, 0, -10, 3, 0, 2 } };// 替换枪的镶嵌点
		/**
		 * Offsets from gunPlace for the large part images: columns 0-1 barrel, 2-3 body, 4-5
		 * muzzle.
		 */
		static short[][] gunBigCXY = { { 152, 67, 202, 91, 300, 50 }, // 0
				{ 125, 36, 206, 35, 300, 16 }, // 1
				{ 106, 53, 180, 35, 240, 30 }, // 2
				{ 105, 51, 185, 60, 276, 32 }, // 3
				{ 107, 52, 216, 40, 290, 29 }, // 4
				{ 102, 38, 185, 45, 275, 5 }, // 5
				{ 37, 63, 185, 50, 310, 38 }, // 6
				{ 112, 58, 151, 50, 120, 50 }, // 7
				{ 43, 51, 141, 55, 248, 29 },// 8

		};// 枪的夹子镶嵌点

		//画枪时动画所要用的数据
		static byte gunIndex = 0;
		/**
		 * Steps 0 to 5 of a gun part slide; each step moves the images 40 px, so the incoming
		 * frame covers 200 px.
		 */
		static int gunClipIndex = 0;//枪夹移动的值
		/**
		 * Same six-step counter for the car part slides.
		 */
		static int carClipIndex;
		/**
		 * Selected row of the upgrade list: row 0 previews on the range bar, row 1 on the capacity
		 * bar and row 2 on the attack bar.
		 */
		static byte gunChooseIndex;
		/**
		 * Selected row of the car list: 0 armour, 1 car gun.
		 */
		static byte carChooseIndex;
		/**
		 * Stat values that fill the 244 px gun bars. Range is shown inverted as drawAreaMAX -
		 * areaRange_max, so a smaller areaRange_max gives a longer bar.
		 */
		static short drawAttackMAX=70;
		static short drawCAPMAX=200;
		static short drawAreaMAX=40;
		/**
		 * Grow-in counter for the gun bars in buy mode. While it is below 5, each bar is drawn at
		 * attributeIndex quarters of its width, with the division done first. For example, attack
		 * 35 gives 35*244/70 = 122 and 122/4 = 30, so the widths are 30, 60, 90, 120 and then the
		 * full 122.
		 */
		static short attributeIndex;
		/**
		 * Live horizontal drag offset of the world map, added to every world's x.
		 */
		static int tempMapx;
		/**
		 * Set once a map drag passes 2 px; hides the level title and centre marker until the snap.
		 */
		static boolean mapMove=false;
		/**
		 * Raised by ctrlReleased_worldMap and used up by drawWorldMap through resetWorldMap().
		 */
		static boolean resetWorldMap;

		/**
		 * moveY is the live vertical drag offset, shared by the gun list and the achievement list;
		 * moveLen keeps the drag distance for the ST_RETURN glide and nextY the last touch y.
		 */
		static int moveLen, moveY, startY, nextY;
		static int tempy = 47;
		/**
		 * One page of the buy list is three rows of 87 px, so page n starts at row 3n and the nine
		 * rows make pages 0 to 2.
		 */
		static int pageH = 261;
		/**
		 * One of the ST_ codes; runBuyWeaponUI acts on it every frame.
		 */
		static byte curstatus;  //停止 向上滑动 向下滑动  向上滑动 恢复停止状态

		static byte gunPage;
	    /**
	     * Current page of the buy list, 0 to 2; rows are drawn shifted up by gunStart * pageH.
	     */
	    static byte gunStart;             //枪开始位置

		/**
		 * Row spacing of the achievement list, and also the drag length that moves it by one row.
		 */
		static final int ACHGAP = 70;

		/**
		 * Current x,y of the two cars in the second cutscene, moved every frame and reset by
		 * initAndIntoCg2.
		 */
		int[][] cg2CarXy = {{299,104},{178,120}};
		/**
		 * Frame counter whose parity makes the cars bob.
		 */
		static int cg2Carindex;

	//第一个CG相关
		static int bigRank;
		/**
		 * Distance between world icons, and the drag length that moves the selection by one world.
		 */
		static final int MAPGAP = 290;
		/**
		 * Live horizontal drag offset of the shop row.
		 */
		static int tempShopX;
		/**
		 * Raised on release and used up by drawShop through resetShop().
		 */
		static boolean resetShop;
		/**
		 * First shop item shown in the left slot, from startItemIndex to 3.
		 */
		static int itemIndex;
		/**
		 * Distance between shop items, and the drag length for one item.
		 */
		static final int SHOPGAP = 220;

		/**
		 * Final x,y of the two robbers, reset by initFirstCGData.
		 */
		static int[] robberXY = {294,144,386,114} ;
		/**
		 * Seven x,y pairs for the falling money; drawFirstCg changes the y values, so
		 * initFirstCGData rebuilds the array.
		 */
		static int[] robMoneyXY = {395,136,353,120,145,28,199,62,352,102,274,34,446,200};
		/**
		 * One row per frame of the robbers' run-in: x,y of the first robber, then x,y of the
		 * second.
		 */
		static int[][] robberTempXY = { { 461, 182, 89, 173 }, { 394, 148, 216, 128 }, { 361, 143, 307, 118 },
				{ 343, 140, 355, 118 }, { 319, 142, 375, 116 }, { 304, 146, 370, 117 } };
		/**
		 * Frame index into robberTempXY; once it equals the table's length, the robbers stand
		 * still and the money drops.
		 */
		static int robberIndex;

		/**
		 * Cutscene text as rows of characters; cgInfoIndex holds how many characters of each row
		 * are shown, and cgInfoRowIndex is the row being typed.
		 */
		static char[][] cgInfo;
		static int[] cgInfoIndex;
		static int cgInfoRowIndex;
		/**
		 * '@' cells are skipped when drawing but still take a column and a typing step, so they
		 * act as spacing and pauses.
		 */
		static String[] cg1Info=new String[] {
				"May 29, 2015 10:04 AM@@@@@",
				"New York Stock Exchange was Robbed of 1 Billion!@@@@@",
				"Everything is Done in Just 2 Minutes@@@@@",
				"The Gang Only has 4 people@@AKA@@Tyrants"};

		static String[] cg2Info = {
			 "Latest News Reported@@",
			 "NYP Has Failed Arresting the Gang@@",
			 "They will Use all Cost@@",
			 "to Hunt Tyrants"};

		public UI() {
			payXY = new int[][] { { 120, 193, 254, 41, 492, 286 },
					{ 145, 123, 218, 134, 492, 197 },
					{ 177, 77, 181, 173, 519, 182 }, { 190, 41, 147, 268, 521, 107 }, { 206, 14, 125, 306, 525, 77 },
					{ 217, 3, 113, 312, 526, 61 }, { -8, 18, 146, 51, 298, 256 }, { 2, 18, 156, 51, 310, 256 }, { 8, 17, 164, 51, 299, 255 },
					{ 10, 17, 166, 51, 295, 255 }, { 11, 17, 167, 51, 294, 255 }, { 10, 17, 166, 51, 295, 255 }, { 11, 17, 167, 51, 294, 255 },
					{ 64, 150, 0, 0, 0, 0 }, { 77, 143, 0, 0, 0, 0 }, { 85, 137, 0, 0, 0, 0 }, { 93, 133, 0, 0, 0, 0 },
					{ 98, 130, 0, 0, 0, 0 }, { 97, 131, 0, 0, 0, 0 }, { 98, 130, 0, 0, 0, 0 }, };
		}
		int[][] payXY;
		/**
		 * Counters for the sale screen: payIndex is the master frame count and the others are
		 * per-piece steps, all zeroed by initPay1.
		 */
		static int payIndex,pay1Index,drawPayWordsIndex,drawPayBombIndex,drawPayGun1Index,drawPayGun2Index,drawPayBoomIndex,drawPayAimIndex;
		static byte setScalePercentage;

	public void drawAbout() {
		GMIDlet.pay.about();
	}

	// 第一个cg
	public void drawFirstCg(int st) {
		// Draws one frame of the first cutscene on layers st to st+4: background, robbers, money,
		// typed text, then the button.
		int screenXOff = Map.setOffX;
		int screenYOff = Map.setOffY;
		Tools.addImage(16, 0, screenXOff, screenYOff, (byte) 0, (byte) 0, st);
		// The two robbers run in from both sides, one row of robberTempXY per frame, then stand at
		// robberXY while the money falls to the floor.
		int[] xy = robberIndex < robberTempXY.length ? robberTempXY[robberIndex] : robberXY;
		Tools.addImage(16, 1, screenXOff + xy[0], screenYOff + xy[1], (byte) 5, (byte) 1, st + 2);
		Tools.addImage(16, 1, screenXOff + xy[2], screenYOff + xy[3], (byte) 5, (byte) 0, st + 2);
		if (robberIndex < robberTempXY.length) {
			robberIndex++;
		} else {
			// Steps through x,y pairs. Each bag falls 3 px a frame until its y is 230 or more, so
			// the bag starting at y 28 takes 68 frames and stops at 232.
			for (int i = 0; i < robMoneyXY.length; i += 2) {
				Tools.addImage(16, 2, screenXOff + robMoneyXY[i], screenYOff + robMoneyXY[i + 1], (byte) 12, (byte) 0, st + 1);
				if (robMoneyXY[i + 1] < 230) {
					robMoneyXY[i + 1] += 3;
				}
			}
		}
		// The text sits on a higher layer than the scene so it stays on top.
		drawCGWord(screenXOff + 20, screenYOff + 300, st + 3);
		Engine.drawButton(st + 4);
	}

	//第二个cg
	public void drawSecondCg(int st) {
		// Draws one frame of the second cutscene; initAndIntoCg2 must run first to load the
		// images, place the cars and split the text.
		int screenXOff = Map.setOffX;
		int screenYOff = Map.setOffY;
		Tools.addImage(18, 0, screenXOff, screenYOff, (byte) 0, (byte) 0, st);
		for (int i = 0; i < cg2CarXy.length; i++) {
			// The cars bob by one pixel every other frame, drive right and come back in from the
			// left edge.
			Tools.addImage(18, 1 + i, screenXOff + cg2CarXy[i][0], screenYOff + cg2CarXy[i][1] + cg2Carindex % 2, (byte) 5, (byte) 0, st + 1);
			// Example: the first car moves from 299 in steps of 4, reaches 863, and is moved back
			// to -57, so it enters again from the left.
			cg2CarXy[i][0] += 4;
			if (cg2CarXy[i][0] > 860) {
				cg2CarXy[i][0] -= 920;
			}
		}
		cg2Carindex++;
		drawCGWord(screenXOff + 60, screenYOff + 300, st + 2);
		Engine.drawButton(st + 3);
	}

	/** 画出武器和车 */
	public void drawWeaponAndCar() {
		// Background on layer 0. Achievements are checked on every frame here, and the popup uses
		// layer 7000 so it lies above both screens.
		Tools.addImage(10, 8, Map.setOffX, Map.setOffY, (byte) 0, (byte) 0, 0);
		judgeGetAch();
		drawGetAch(7000);
		// Modes 0 (buy) and 1 (upgrade) share the gun screen, whose parts each draw only in their
		// own mode; mode 2 shows the car screen.
		switch (isDrawWeapon) {
		case 0:
		case 1:
			drawGunScreen(Map.setOffX, Map.setOffY);
			Engine.drawMarkedWords(115, -10, 450, 32, 2);
			break;
		case 2:
			drawCarScreen(Map.setOffX, Map.setOffY);
			Engine.drawMarkedWords(100, -10, 463, 32, 2);
			break;
		}

	}

	/** 画枪 */
	public void drawGunScreen(int offx, int offy) {
		// Draws the gun screen. gunIndex is the list row and Data.gun[gunIndex + 1] the matching
		// gun, since list rows 0 to 8 map to gun entries 1 to 9. After the buy or upgrade list
		// come the bullet count, coins, large gun, name and three stat bars.
		Tools.addImage(10, 9, offx + 50, offy + 21, (byte) 0, (byte) 0,2);// 购买枪上面的横幅
		drawWeaponBuy(offx, offy);
		drawWeaponGrade(offx, offy);
		// When PPData[3] is 0 and the gun's id is not 9, image 63 is drawn in place of the bullet
		// count.
		if(Message.PPData[3]==0&&Data.gun[gunIndex + 1].id!=9){
			Tools.addImage(10, 63, offx + 510, offy + 40, (byte) 0, (byte) 0, 2);
		}else{
			Tools.addNum(Data.gun[gunIndex + 1].bulletNum,10, 70, offx + 515, offy + 40, 10, 0, (byte) 0, 2);
		}
		// 金币
		Tools.addNum(Rank.money,10, 32, offx + 490, offy + 380, 10, 0, (byte) 0, 2);// 数字
		Tools.addImage(10, 34, offx + 460, offy + 380, (byte) 0, (byte) 0,2);// 金币

		drawBigGunclip(offx, offy);
		// 枪的名字
		Tools.addImage(11, 42, offx + 150, offy + 37, 0, gunIndex * 24, 93, 24, (byte) 0, (byte) 0,
				2);

		//攻击力、容量、抗震性
		for (int index = 0; index < 3; index++) {
			// Row 0 is attack, row 1 range and row 2 capacity; each label is a 21 px row of one
			// strip image.
			Tools.addImage(10, 130, offx + 90, offy + 240 + 30 * index, (byte) 0, (byte) 0, 4);
			Tools.addImage(10, 11, offx + 110, offy + 250 + 30 * index, 0, 21 * index,
					35, 21, (byte) 12, (byte) 0, 2);
			Tools.addNum( index == 0 ? Data.gun[gunIndex + 1].attack 
					: index==1? (drawAreaMAX- Data.gun[gunIndex + 1].areaRange_max) 
					: Data.gun[gunIndex + 1].capasity, 10, 72, offx + 410, offy + 250 + 30 * index, 10,-5, (byte) 12, 2);// 数字
		}
		// Because of the short-circuit, attributeIndex grows only in buy mode and only through
		// this check, so the range and capacity bars below reuse its value from this frame.
		if (isDrawWeapon == 0 && (++attributeIndex) < 5) {
			Tools.addImage(10, 53, offx + 148, offy + 241, 0, 0, Data.gun[gunIndex + 1].attack * 244 / drawAttackMAX / 4 * attributeIndex, 17, (byte) 0,
					(byte) 0, 5);
		}else{
			Tools.addImage(10, 53, offx + 148, offy + 241, 0, 0, Data.gun[gunIndex + 1].attack * 244 / drawAttackMAX, 17, (byte) 0,
					(byte) 0, 5);
		}
		// The pulsing overlay shows the gain from the next upgrade. Row 2 (muzzle, gunparts[2])
		// adds attackadd to the attack bar, row 1 (body) adds capasityadd to capacity, and row 0
		// (barrel) adds areaRangereduce to range. It is drawn only in upgrade mode and while the
		// part is below its last level.
		if (isChoosegun) {
			if (gunChooseIndex == 2) {
				if(isDrawWeapon==1&&Data.gun[gunIndex+1].gunparts[2]<Data.gun[gunIndex + 1].muzzleLevelMax-1){
					// Alpha rises and falls with GCanvas.alfIndex, offset by 20.
					Tools.setAlpha(( GCanvas.alfIndex * 100 / GCanvas.alfCol.length+20));
					// The overlay starts where the current bar ends and is cut from image 54 at x
					// 244 minus the bar length. For example, attack 21 gives a 73 px bar, so the
					// overlay starts at x 148 + 73, is cut from x 171, and is attackadd*244/70
					// wide.
					Tools.addImage(10, 54, offx + 148 + (Data.gun[gunIndex + 1].attack * 244 / drawAttackMAX), offy + 241, 244 - (Data.gun[gunIndex + 1].attack * 244 / drawAttackMAX), 0, Data.gun[gunIndex + 1].attackadd
							* 244 / drawAttackMAX, 17, (byte) 0, (byte) 0, 5);
					// Counts alfIndex up to alfCol.length and back down to 0, flipping isLight at
					// each end.
					if(!isLight){
						if ((++GCanvas.alfIndex) >= GCanvas.alfCol.length) {
							isLight = !isLight;
						}
					}else{
						if ((--GCanvas.alfIndex) <= 0) {
							isLight = !isLight;
						}
					}
					Tools.addImage(10, 37, offx + 422, offy + 245, (byte) 0,(byte) 0,2);// 箭头
					// The arrow and the attack value the upgrade would give.
					Tools.addNum( Data.gun[gunIndex + 1].attack + Data.gun[gunIndex + 1].attackadd,10, 38, offx + 440, offy + 241, 10, -2, (byte) 0, 2);
				}
			}
		}

		if (isDrawWeapon == 0 && attributeIndex < 5) {
			Tools.addImage(10, 53, offx + 148, offy + 301, 0, 0, Data.gun[gunIndex + 1].capasity * 244 / drawCAPMAX / 4 * attributeIndex, 17, (byte) 0,
					(byte) 0, 2);
		}else{
			Tools.addImage(10, 53, offx + 148, offy + 301, 0, 0, Data.gun[gunIndex + 1].capasity * 244 / drawCAPMAX, 17, (byte) 0,
					(byte) 0, 2);
		}
		if (isChoosegun) {
			if (gunChooseIndex == 1) {
				if(isDrawWeapon==1&&Data.gun[gunIndex+1].gunparts[1]<Data.gun[gunIndex + 1].gunbodyMax-1){
					Tools.setAlpha( (GCanvas.alfIndex * 100 / GCanvas.alfCol.length+20));
					Tools.addImage(10, 54, offx + 148 + (Data.gun[gunIndex + 1].capasity * 244 / drawCAPMAX), offy + 301, 135 - (Data.gun[gunIndex + 1].capasity * 244 / drawCAPMAX), 0, Data.gun[gunIndex + 1].capasityadd
							* 244 / drawCAPMAX, 17, (byte) 0, (byte) 0, 2);
					if(!isLight){
						if ((++GCanvas.alfIndex) >= GCanvas.alfCol.length) {
							isLight = !isLight;
						}
					}else{
						if ((--GCanvas.alfIndex) <= 0) {
							isLight = !isLight;
						}
					}
					Tools.addImage(10, 37, offx + 422, offy + 305, (byte) 0,(byte) 0,2);// 箭头
					Tools.addNum( Data.gun[gunIndex + 1].capasity + Data.gun[gunIndex + 1].capasityadd,10, 38, offx + 440, offy + 301, 10, -2, (byte) 0, 2);
				}
			}
		}

		if (isDrawWeapon == 0 && attributeIndex < 5) {
			Tools.addImage(10, 53, offx + 148, offy + 271, 0, 0, (drawAreaMAX-Data.gun[gunIndex + 1].areaRange_max) * 244 / drawAreaMAX / 4 * attributeIndex, 17, (byte) 0,
					(byte) 0, 2);
		}else{
			Tools.addImage(10, 53, offx + 148, offy + 271, 0, 0, (drawAreaMAX-Data.gun[gunIndex + 1].areaRange_max) * 244 / drawAreaMAX, 17, (byte) 0,
					(byte) 0, 2);
		}
		if (isChoosegun) {
			if (gunChooseIndex == 0) {
				if(isDrawWeapon==1&&Data.gun[gunIndex+1].gunparts[0]<Data.gun[gunIndex + 1].spearMax-1){
					Tools.setAlpha( (GCanvas.alfIndex * 100 / GCanvas.alfCol.length+20));
					Tools.addImage(10, 54, offx + 148 + ((drawAreaMAX-Data.gun[gunIndex + 1].areaRange_max) * 244 / drawAreaMAX), offy + 271, 135 - ((drawAreaMAX-Data.gun[gunIndex + 1].areaRange_max) * 244 / drawAreaMAX), 0, Data.gun[gunIndex + 1].areaRangereduce
							* 244 / drawAreaMAX, 17, (byte) 0, (byte) 0, 2);
					if(!isLight){
						if ((++GCanvas.alfIndex) >= GCanvas.alfCol.length) {
							isLight = !isLight;
						}
					}else{
						if ((--GCanvas.alfIndex) <= 0) {
							isLight = !isLight;
						}
					}
					Tools.addImage(10, 37, offx + 422, offy + 275, (byte) 0,(byte) 0,2);// 箭头
					Tools.addNum( (drawAreaMAX-Data.gun[gunIndex + 1].areaRange_max) + Data.gun[gunIndex + 1].areaRangereduce,10, 38, offx + 440, offy + 271, 10, -2, (byte) 0, 2);
				}
			}
		}

	}

	/** 瞄准镜 */
	static void drawAim(int index, int screenXOff, int screenYOff) {
		// Eleven positions the scope jumps between, drawn on layer index+1, one above the other
		// sale pieces.
		int[][] aimXY = { { 124, 425 },
				{ 100, 425 },
				{ 60, 400 },
				{ 80, 450 },
				{ 124, 459 },
				{ 148, 440 },
				{ 234, 430 },
				{ 200, 407 },
				{ 176, 400 },
				{ 250, 407 },
				{ 134, 425 } };
		Tools.addImage(22, 9, aimXY[drawPayAimIndex / 2][0] + screenXOff, aimXY[drawPayAimIndex / 2][1] + screenYOff, (byte) 12, (byte) 0, index + 1);
		// Each aim position is held for 2 frames, so the counter wraps at twice aimXY.length.
		if (++drawPayAimIndex >= aimXY.length * 2) {
			drawPayAimIndex = 0;
		}
	}

	/** 爆炸了 */
	static void drawBoom(int index, int screenXOff, int screenYOff) {
		// Each row is x shift, y shift and alpha. The image is pulled up and left from the point
		// payDraw passes, 800,480 past the map offset. The counter stops at row 6, so the last row
		// holds.
		int[][] gunPayPlace = { {0,0,0 }, { 100,80, 0 }, 
				{ 200, 160,50 }, { 300, 240,50 }, 
				{ 419, 342 ,80}, { 300, 240 ,80}, { 419, 342,100 } };
		Tools.setAlpha(gunPayPlace[drawPayBoomIndex][2]);
		Tools.addImage(22, 1, screenXOff - gunPayPlace[drawPayBoomIndex][0], screenYOff - gunPayPlace[drawPayBoomIndex][1], (byte) 0, (byte) 0, index);
		if (++drawPayBoomIndex > 6) {
			drawPayBoomIndex = 6;
		}
	}

	/** 第1把枪 */
	static void drawGun1(int index, int screenXOff, int screenYOff) {
		// The counter runs 0 to 4 and sets alpha and scale a quarter higher per step, while the
		// image moves 18 px left and 10 px up per step. Step 2 gives 50 percent at -36,-20, and
		// from step 4 on the image stays at full size.
		Tools.setAlpha(drawPayGun1Index * 100 / 4);
		Tools.setScale(screenXOff - (drawPayGun1Index) * 18, screenYOff - (drawPayGun1Index) * 10, drawPayGun1Index * 100 / 4, drawPayGun1Index * 100 / 4);
		Tools.addImage(22, 5, screenXOff - (drawPayGun1Index) * 18, screenYOff - (drawPayGun1Index) * 10, (byte) 8, (byte) 0, index);
		if (++drawPayGun1Index > 4) {
			drawPayGun1Index = 4;
		}
	}

	/** 第2把枪 */
	static void drawGun2(int index, int screenXOff, int screenYOff) {
		// Alpha and scale follow drawGun1, but the image moves 25 px left and 5 px up per step
		// while the scale point keeps drawGun1's steps.
		Tools.setAlpha(drawPayGun2Index * 100 / 4);
		Tools.setScale(screenXOff - (drawPayGun2Index) * 18, screenYOff - (drawPayGun2Index) * 10, drawPayGun2Index * 100 / 4, drawPayGun2Index * 100 / 4);
		Tools.addImage(22, 6, screenXOff - (drawPayGun2Index) * 25, screenYOff - (drawPayGun2Index) * 5, (byte) 8, (byte) 0, index);
		if (++drawPayGun2Index > 4) {
			drawPayGun2Index = 4;
		}
	}

	/** 炸弹 */
	static void drawBomb(int index, int screenXOff, int screenYOff) {
		// Same fade and scale as drawGun1, with the image moving only left, 30 px per step.
		Tools.setAlpha(drawPayBombIndex * 100 / 4);
		Tools.setScale(screenXOff - (drawPayBombIndex) * 18, screenYOff - (drawPayBombIndex) * 10, drawPayBombIndex * 100 / 4, drawPayBombIndex * 100 / 4);
		Tools.addImage(22, 7, screenXOff - (drawPayBombIndex) * 30, screenYOff, (byte) 8, (byte) 0, index);
		if (++drawPayBombIndex > 4) {
			drawPayBombIndex = 4;
		}
	}

	/** 枪械购买画界面 */
	void drawWeaponBuy(int offx, int offy) {
		// Only buy mode draws the list, but runBuyWeaponUI runs at the end in every mode, so a
		// scroll that has started keeps moving.
		if (isDrawWeapon == 0) {
			/** 画枪械购买 */
			Tools.addImage(10, 23, offx + 700, offy + 11, 0, 0, 76, 19, (byte) 12, (byte) 0, 2);// 枪械购买上方
			// 对标题栏下方的箭头的处理
			if (gunStart != 2) {
				// The arrow at y 29 is hidden on the last page and the one at y 320 on the first
				// page.
				Tools.addImage(10, 30, offx + 680, offy + 29, (byte) 0, (byte) 2,2);
			}
			if (gunStart != 0) {
				Tools.addImage(10, 30, offx + 680, offy + 320, (byte) 0, (byte) 0,2);
			}

			// Clips to the list box; Tools.restore(2) below ends the clip, and the two calls must
			// stay paired.
			Tools.addClip(offx+610, offy+55, 164, 260,2);
			for (int index = 0; index < 9; index++) {
				// Each row is 87 px lower, shifted by the drag and by the page. For example, row 3
				// on page 1 with no drag lands at 57 + 261 - 261 = 57, the top of the box.
				Tools.addImage(10, 28, offx + 610, offy + 57 + 87 * index + moveY - gunStart * pageH, (byte) 0, (byte) 0,2);
				Tools.addImage(11, 24 + index, offx + 705 - gunCXY[index][0], offy + 95 + 87 * index - gunCXY[index][1] + moveY - gunStart * pageH,(byte) 0,(byte) 0,2);
				Tools.addImage(11, 76, offx + 620, offy + 123 + 87 * index + moveY - gunStart * pageH, 0, 19 * index, 75, 19, (byte) 0,(byte) 0, 2);//枪名
				// Unbought guns show their price and bought ones a bought mark; the equipped gun
				// gets an extra mark.
				if (!Data.gun[index + 1].isBuy) {
					Tools.addImage(10, 33, offx + 712, offy + 120 + 87 * index + moveY - gunStart * pageH, (byte) 0, (byte) 0,2);//钱标志
					Tools.addNum(Data.gun[index + 1].price,10, 71, offx + 727, offy + 123 + 87 * index + moveY - gunStart * pageH, 10, -2, (byte) 0, 2);
				}
				if (Data.gun[index + 1].isBuy) {
					Tools.addImage(10, 22, offx + 720, offy + 120 + 87 * index + moveY - gunStart * pageH, (byte) 0, (byte) 0,2);//已购买
				}
				if (Data.gun[index + 1].isEquip) {// 已装备
					Tools.addImage(10, 21, offx + 620, offy + 65 + 87 * index + moveY - gunStart * pageH, (byte) 0, (byte) 0,2);
				}

			}
			if (isChoosegun) {// 枪被选
				Tools.addImage(10, 27, offx + 606, offy + 55 + 87 * gunIndex + moveY - gunStart * pageH, (byte) 0, (byte) 0,2);
			}
			Tools.restore(2);
		}
		runBuyWeaponUI();
	}

	 /**
	  * Advances the list scroll one step per frame. Every moving state shifts moveY by 20 and adds
	  * 20 to temp2. When temp2 covers the distance left, it zeroes index, moveY and nextY, moves
	  * gunStart to the new page and returns to ST_STOP.
	  */
	 void runBuyWeaponUI() {
			switch (curstatus) {
			case ST_UP:
				// A drag shorter than a page is carried on to the next page. After -100 px, 161 px
				// are left, which takes 9 steps of 20, and gunStart goes from 0 to 1.
				if (Math.abs(temp3) < pageH) {
					temp2 += 20;
					moveY -= 20;
					if (Math.abs(temp2) >= pageH - Math.abs(temp3)) {
						index = 0;
						moveY = 0;
						nextY = 0;
						gunStart += Math.abs(temp3) / pageH + 1;
						setBuyWeaponuistatus(ST_STOP);
					}
				} else {
					// Handles a drag longer than a page. From page 0 the list scrolls on and
					// gunStart grows by |temp3|/pageH + 1, so -300 px reaches page 2 after a
					// further 222 px. From any other page the list moves back down and lands on
					// page 2.
					if (Math.abs(temp3) > pageH) {
						if (gunStart == 0) {
							temp2 += 20;
							moveY -= 20;
							if (Math.abs(temp2) >= pageH - (Math.abs(temp3) - pageH)) {
								index = 0;
								moveY = 0;
								nextY = 0;
								gunStart += Math.abs(temp3) / pageH + 1;
								setBuyWeaponuistatus(ST_STOP);
							}
						} else {
							temp2 += 20;
							moveY += 20;
							if (temp2 > Math.abs(temp3) - pageH) {
								index = 0;
								moveY = 0;
								nextY = 0;
								gunStart = 2;
								setBuyWeaponuistatus(ST_STOP);
							}
						}
					}
				}
				break;
			case ST_DOWN:
				if (Math.abs(temp3) < pageH) {
					temp2 += 20;
					moveY += 20;
					// Animates the rest of the page that the drag did not cover, as ST_UP does.
					if (temp2 >= pageH - Math.abs(temp3)) {
						index = 0;
						moveY = 0;
						nextY = 0;
						gunStart--;
						setBuyWeaponuistatus(ST_STOP);
					}
				}
				// Handles a drag longer than a page. From page 2 the list goes on to page 0; from
				// page 1 it moves back up and lands on page 0.
				if (Math.abs(temp3) > pageH) {
					if (gunStart == 2) {
						temp2 += 20;
						moveY += 20;
						if (temp2 >= pageH - (Math.abs(temp3) - pageH)) {
							index = 0;
							moveY = 0;
							nextY = 0;
							gunStart -= 2;
							setBuyWeaponuistatus(ST_STOP);
						}
					} else {
						temp2 += 20;
						moveY -= 20;
						if (temp2 >= Math.abs(temp3) - pageH) {
							index = 0;
							moveY = 0;
							nextY = 0;
							gunStart = 0;
							setBuyWeaponuistatus(ST_STOP);
						}
					}
				}
				break;
			case ST_RETURN:
				// Removes a fifth of the drag each frame. Integer division leaves a remainder (a
				// 23 px drag moves 4 px per step), which the snap to 0 on step five clears.
				moveY -= moveLen / 5;
				index++;
				if (index >= 5) {
					index = 0;
					moveY = 0;
					setBuyWeaponuistatus(ST_STOP);
				}
				break;
			case ST_AUTOUP:
				// Moves one full page without a drag and does nothing on the last page;
				// ST_AUTODOWN does the same on the first page.
				if (gunStart != 2) {
					temp2 += 20;
					moveY -= 20;
					if (Math.abs(temp2) >= pageH) {
						index = 0;
						moveY = 0;
						nextY = 0;
						gunStart++;
						setBuyWeaponuistatus(ST_STOP);
					}
				}
				break;
			case ST_AUTODOWN:
				if (gunStart != 0) {
					temp2 += 20;
					moveY += 20;
					if (temp2 >= pageH) {
						index = 0;
						moveY = 0;
						nextY = 0;
						gunStart--;
						setBuyWeaponuistatus(ST_STOP);
					}
				}
				break;
			case ST_AUTOLEFT:

				break;
			case ST_AUTORIGHT:

				break;
			}
		}
	 void setBuyWeaponuistatus(byte status) {
			curstatus = status;
		}

	/**
	 * Passes the press on to GCanvas only inside the list box, the same bounds checkUIclip tests.
	 */
	void pressed(int pressX, int pressY) {
		if (pressX >= 600 && pressX <= 780 && pressY >= 50 && pressY <= 360) {
			GCanvas.pressX = pressX;
			GCanvas.pressY = pressY;
		}
	}

	/** 松开时决定枪列表的滚动方式 */
	void releasePressed() {
		// Chooses the scroll state from moveY, where a negative value means the finger moved up.
		// Short drags, down drags on page 0 and up drags on page 2 glide back with ST_RETURN.
		// Longer up drags start ST_UP and longer down drags start ST_DOWN, both with temp2 zeroed.
		// For example, -50 on page 0 starts ST_UP, and a drag of 0 leaves curstatus as it is.
		if (moveY > 0 && (gunStart == 0 || moveY < 29)) {
			setBuyWeaponuistatus(ST_RETURN);
		} else {
			if (moveY < 0 && moveY >= -29) {
				setBuyWeaponuistatus(ST_RETURN);
			}
			if (moveY < 0 && moveY < -29) {
				if (gunStart < 2) {
					temp1 = pageH - moveY;
					temp2 = 0;
					setBuyWeaponuistatus(ST_UP);
				} else {
					setBuyWeaponuistatus(ST_RETURN);
				}
			}
			if (moveY > 0 && moveY > 29 && gunStart > 0) {
				temp1 = tempy - moveY;
				temp2 = 0;
				setBuyWeaponuistatus(ST_DOWN);
			}
		}
	}

	public void drawCarScreen(int offx, int offy) {
		/** 画车界面*/
		/** 底部背景*/
		Tools.addImage(10, 59, offx, offy, (byte) 0, (byte) 0,0);
		drawHpAndHpMax(offx,offy,3);
		Tools.addImage(10, 23, offx + 700, offy + 11, 0, 19, 76, 19,(byte) 12, (byte) 0, 2);// 枪改装上方横幅
		Tools.addImage(10, 109, offx + 458, offy + 180, (byte) 0, (byte) 0,3);
		// 钱
		Tools.addNum(Rank.money,10, 32, offx + 490, offy + 380, 10, 0, (byte) 0, 2);// 数字
		Tools.addImage(10, 34, offx + 460, offy + 380, (byte) 0, (byte) 0,2);// 金币
		checkreplaceStatus();
		// 装甲
		if (replaceStatus[0] == 0 || replaceStatus[0] == 4 || armouredLevel==armouredLevelMax) {
			// Armour images come in pairs per level starting at 122: (level-1)*2+122 is the fitted
			// image and the next index is the one used while sliding. Level 0 draws no armour, and
			// at the top level the fitted image is drawn whatever the code.
			if(armouredLevel>0){
				Tools.addImage(10, (armouredLevel - 1) * 2 + 122, offx + 377 + carClipXY[armouredLevel-1][4], offy + 190 + carClipXY[armouredLevel-1][5],
						(byte) 12, (byte) 0,3);
			}
		} else if (replaceStatus[0] == 1) {
			if(armouredLevel>0){
				// Code 1: the old and new armour both start 200 px right of the rest point and
				// move 40 px left per frame, reaching it on the sixth frame; the slot then moves
				// to code 2.
				Tools.addImage(10, (armouredLevel - 1) * 2 + 122+1, offx + 577 + carClipXY[armouredLevel-1][4] - carClipIndex * 40, offy + 190 + carClipXY[armouredLevel-1][5],
						(byte) 12, (byte) 0,3);
			}

			Tools.addImage(10, (armouredLevel) * 2 + 122+1, offx + 377 + carClipXY[armouredLevel][4]+200 - carClipIndex * 40, offy + 190 + carClipXY[armouredLevel][5],
					(byte) 12, (byte) 0,3);
			carClipIndex++;
			if (carClipIndex >= 6) {
				replaceStatus[0] = 2;
				isChanging = false;
				carClipIndex = 0;
			}
		} else if (replaceStatus[0] == 2) {
			// Code 2 draws the image one level above armouredLevel, the same +1 the gun parts use
			// for the next level.
			Tools.addImage(10, (armouredLevel) * 2 + 122, offx + 377 + carClipXY[armouredLevel][4], offy + 190 + carClipXY[armouredLevel][5],
					(byte) 12, (byte) 0,3);
		} else if (replaceStatus[0] == 3) {
			// Code 3: the previous level slides back in from the right while the next level slides
			// out to the right; after six frames the slot returns to 0.
			if(armouredLevel>0){
				Tools.addImage(10, (armouredLevel - 1) * 2 + 122+1, offx + 377 + carClipXY[armouredLevel-1][4] + 200 - carClipIndex * 40, offy + 190 + carClipXY[armouredLevel-1][5],
						(byte) 12, (byte) 0,3);
			}

			Tools.addImage(10, (armouredLevel) * 2 + 122+1, offx + 377 + carClipXY[armouredLevel][4] + carClipIndex * 40, offy + 190 + carClipXY[armouredLevel][5],
				(byte) 12, (byte) 0,3);

			carClipIndex++;
			if (carClipIndex >= 6) {
				replaceStatus[0] = 0;
				isChanging = false;
				carClipIndex = 0;
			}
		}
		// Car guns stack by level: every level up to the current one adds a pair, a left gun at x
		// 200 and a right one at x 350, drawn with image (lvl-1)*2+111. Lower levels go on layers
		// 4 and 1, and at level 3 the top level's right copy is left out.
		if (replaceStatus[1] == 0 || replaceStatus[1] == 4 || weaponLevel==weaponLevelMax) {
			if (weaponLevel > 0) {
				if(weaponLevel>2){
					Tools.addImage(10, (weaponLevel - 3) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 3][6],
							offy + 150 + carClipXY[weaponLevel - 3][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 3) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 3][6],
							offy + 150 + carClipXY[weaponLevel - 3][7], (byte) 12, (byte) 0,1);
				}
				if(weaponLevel>1){
					Tools.addImage(10, (weaponLevel - 2) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 2][6],
							offy + 150 + carClipXY[weaponLevel - 2][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 2) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 2][6],
							offy + 150 + carClipXY[weaponLevel - 2][7], (byte) 12, (byte) 0,1);
				}
					Tools.addImage(10, (weaponLevel - 1) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 1][6],
							offy + 150 + carClipXY[weaponLevel - 1][7], (byte) 12, (byte) 0,3);
					if(weaponLevel!=3){
						Tools.addImage(10, (weaponLevel - 1) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 1][6],
								offy + 150 + carClipXY[weaponLevel - 1][7], (byte) 12, (byte) 0,1);
					}
			}
		}
		// Code 1 draws the lower levels as above and brings in the next level. At level 0 the two
		// guns slide in from 200 px left and right; at levels 1 and 2 they drop from 200 px above,
		// 40 px per frame.
		if (replaceStatus[1] == 1) {
			if (weaponLevel > 0) {
				if(weaponLevel>2){
					Tools.addImage(10, (weaponLevel - 3) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 3][6],
							offy + 150 + carClipXY[weaponLevel - 3][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 3) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 3][6],
							offy + 150 + carClipXY[weaponLevel - 3][7], (byte) 12, (byte) 0,1);
				}
				if(weaponLevel>1){
					Tools.addImage(10, (weaponLevel - 2) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 2][6],
							offy + 150 + carClipXY[weaponLevel - 2][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 2) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 2][6],
							offy + 150 + carClipXY[weaponLevel - 2][7], (byte) 12, (byte) 0,1);
				}
			}
				if (weaponLevel == 0) {
					Tools.addImage(10, (weaponLevel) * 2 + 110, offx + 350 + carClipXY[weaponLevel][6]+200 - carClipIndex * 40, offy + 150 + carClipXY[weaponLevel][7],
							(byte) 12, (byte) 0,1);
					Tools.addImage(10, (weaponLevel) * 2 + 110, offx + 200 + carClipXY[weaponLevel][6]-200 +carClipIndex * 40, offy + 150 + carClipXY[weaponLevel][7],
							(byte) 12, (byte) 0,2);
				}
				if (weaponLevel == 1) {
					Tools.addImage(10, (weaponLevel - 1) * 2 + 110, offx + 200 + carClipXY[weaponLevel-1][6], offy + 150 + carClipXY[weaponLevel-1][7], (byte) 12, (byte) 0,2);
					Tools.addImage(10, (weaponLevel - 1) * 2 + 110, offx + 350 + carClipXY[weaponLevel-1][6], offy + 150 + carClipXY[weaponLevel-1][7], (byte) 12, (byte) 0,1);

					Tools.addImage(10, (weaponLevel) * 2 + 110, offx + 350 + carClipXY[weaponLevel][6], offy + 150 + carClipXY[weaponLevel][7] - 200 +  carClipIndex * 40,
							(byte) 12, (byte) 0,1);
					Tools.addImage(10, (weaponLevel) * 2 + 110, offx + 200 + carClipXY[weaponLevel][6], offy + 150 + carClipXY[weaponLevel][7] - 200 +  carClipIndex * 40,
							(byte) 12, (byte) 0,4);
				} 
				if (weaponLevel == 2) {
					Tools.addImage(10, (weaponLevel - 1) * 2 + 110, offx + 200 + carClipXY[weaponLevel-1][6], offy + 150 + carClipXY[weaponLevel-1][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 1) * 2 + 110, offx + 350 + carClipXY[weaponLevel-1][6], offy + 150 + carClipXY[weaponLevel-1][7], (byte) 12, (byte) 0,1);

					Tools.addImage(10, (weaponLevel) * 2 + 110, offx + 200 + carClipXY[weaponLevel][6], offy + 150 + carClipXY[weaponLevel][7] - 200 +  carClipIndex * 40,
							(byte) 12, (byte) 0,3);
				} 
			carClipIndex++;
			if (carClipIndex >= 6) {
				replaceStatus[1] = 2;
				isChanging = false;
				carClipIndex = 0;
			}
		} else if (replaceStatus[1] == 2) {
			// Code 2 shows the stack up to weaponLevel plus the next level's pair; the right copy
			// is left out when the next level is 3.
			if (weaponLevel > 0) {
				if(weaponLevel>2){
					Tools.addImage(10, (weaponLevel - 3) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 3][6],
							offy + 150 + carClipXY[weaponLevel - 3][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 3) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 3][6],
							offy + 150 + carClipXY[weaponLevel - 3][7], (byte) 12, (byte) 0,1);
				}
				if(weaponLevel>1){
					Tools.addImage(10, (weaponLevel - 2) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 2][6],
							offy + 150 + carClipXY[weaponLevel - 2][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 2) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 2][6],
							offy + 150 + carClipXY[weaponLevel - 2][7], (byte) 12, (byte) 0,1);
				}
					Tools.addImage(10, (weaponLevel - 1) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 1][6],
							offy + 150 + carClipXY[weaponLevel - 1][7], (byte) 12, (byte) 0,4);
					if(weaponLevel!=3){
						Tools.addImage(10, (weaponLevel - 1) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 1][6],
								offy + 150 + carClipXY[weaponLevel - 1][7], (byte) 12, (byte) 0,1);
					}
			}
			Tools.addImage(10, (weaponLevel) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel][6],
					offy + 150 + carClipXY[weaponLevel][7], (byte) 12, (byte) 0,3);
			if(weaponLevel!=2){
				Tools.addImage(10, (weaponLevel) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel][6],
						offy + 150 + carClipXY[weaponLevel][7], (byte) 12, (byte) 0,1);
			}
		} else if (replaceStatus[1] == 3) {
			// Code 3: at level 0 the next pair slides apart sideways, otherwise it rises 40 px per
			// frame; after six frames the slot returns to 0.
			if (weaponLevel > 0) {
				if(weaponLevel>2){
					Tools.addImage(10, (weaponLevel - 3) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 3][6],
							offy + 150 + carClipXY[weaponLevel - 3][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 3) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 3][6],
							offy + 150 + carClipXY[weaponLevel - 3][7], (byte) 12, (byte) 0,1);
				}
				if(weaponLevel>1){
					Tools.addImage(10, (weaponLevel - 2) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 2][6],
							offy + 150 + carClipXY[weaponLevel - 2][7], (byte) 12, (byte) 0,4);
					Tools.addImage(10, (weaponLevel - 2) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 2][6],
							offy + 150 + carClipXY[weaponLevel - 2][7], (byte) 12, (byte) 0,1);
				}
					Tools.addImage(10, (weaponLevel - 1) * 2 + 110+1, offx + 200 + carClipXY[weaponLevel - 1][6],
							offy + 150 + carClipXY[weaponLevel - 1][7], (byte) 12, (byte) 0,3);
					Tools.addImage(10, (weaponLevel - 1) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel - 1][6],
							offy + 150 + carClipXY[weaponLevel - 1][7], (byte) 12, (byte) 0,1);
			}

				if (weaponLevel == 0) {
					Tools.addImage(10, (weaponLevel) * 2 + 110, offx + 200 + carClipXY[weaponLevel][6]-carClipIndex * 40, offy + 150 + carClipXY[weaponLevel][7],
							(byte) 12, (byte) 0,1);
					Tools.addImage(10, (weaponLevel) * 2 + 110, offx + 350 + carClipXY[weaponLevel][6]+carClipIndex * 40, offy + 150 + carClipXY[weaponLevel][7],
							(byte) 12, (byte) 0,1);
				}else{
					if(weaponLevel!=2){
						Tools.addImage(10, (weaponLevel) * 2 + 110+1, offx + 350 + carClipXY[weaponLevel ][6], offy + 150 + carClipXY[weaponLevel][7] - carClipIndex * 40,
								(byte) 12, (byte) 0,1);
					}
					Tools.addImage(10, weaponLevel  * 2 + 110, offx + 200 + carClipXY[weaponLevel ][6], offy + 150 + carClipXY[weaponLevel ][7] - carClipIndex * 40,
							(byte) 12, (byte) 0,1);
				}
			carClipIndex++;
			if (carClipIndex >= 6) {
				replaceStatus[1] = 0;
				isChanging = false;
				carClipIndex = 0;
			}
		}
		// Two list rows, armour then car gun. Each shows its level name from a strip of 17 px rows
		// and an icon picked by the level, held at the last icon once maxed. After that comes
		// either the next price or the maxed marks.
		for (int index = 0; index < 2; index++) {// 汽车改装
			Tools.addImage(10, 28, offx + 610, offy + 57 + 87 * index, (byte) 0, (byte) 0,2);// 车改装栏
			switch (index) {
			case 0:
				Tools.addImage(10, 81, offx + 620, offy + 63 + 87 * index, 0, 17 * armouredLevel,
						41, 17, (byte) 0, (byte) 0, 2);
				if (armouredLevel < armouredLevelMax) {
					Tools.addImage(10, armouredLevel * 2 + 116, offx + 700 - carClipXY[index][0],
							offy + 100 + 87 * index - carClipXY[index][1], (byte) 0, (byte) 0, 2);// 装甲
				} else {
					Tools.addImage(10, (armouredLevelMax-1) * 2 + 116, offx + 700 - carClipXY[index][0],
							offy + 100 + 87 * index - carClipXY[index][1], (byte) 0, (byte) 0, 2);// 装甲
				}
				break;
			case 1:
				Tools.addImage(10, 81, offx + 620, offy + 63 + 87 * index, 0, 17 * weaponLevel,
						41, 17, (byte) 0, (byte) 0, 2);
				if(weaponLevel<weaponLevelMax){
					Tools.addImage(10, weaponLevel * 2 + 116 + 1, offx + 700 - carClipXY[index][2],
						offy + 90 + 87 * index - carClipXY[index][3], (byte) 0, (byte) 0, 2);// 车枪
				}else{
					Tools.addImage(10, (weaponLevelMax-1) * 2 + 116 + 1, offx + 700 - carClipXY[index][2],
							offy + 90 + 87 * index - carClipXY[index][3], (byte) 0, (byte) 0, 2);// 车枪
				}

				break;
			}
			if (index == 0) {
				if (armouredLevel < armouredLevelMax) {
					Tools.addImage(10, 33, offx + 712, offy + 124 + 87 * index, (byte) 0, (byte) 0,
							2);
					Tools.addNum(index==0 ? armouredPrice[armouredLevel + 1]
							: weaponPrice[weaponLevel + 1], 10, 71, offx + 730, offy + 125 + 87 * index,
							10, 0, (byte) 0, 2);
				} else {
					Tools.addImage(10, 22, offx + 720, offy + 120 + 87 * index, (byte) 0, (byte) 0,
							2);
					Tools.addImage(10, 60, offx + 720, offy + 125 + 87 * index, (byte) 0, (byte) 0,
							2);
				}
			}
			if (index == 1) {
				if (weaponLevel < weaponLevelMax) {
					Tools.addImage(10, 33, offx + 712, offy + 124 + 87 * index, (byte) 0, (byte) 0,
							2);
					Tools.addNum(index==0 ? armouredPrice[armouredLevel + 1]
							: weaponPrice[weaponLevel + 1], 10, 71, offx + 730, offy + 125 + 87 * index,
							10, 0, (byte) 0, 2);
				} else {
					Tools.addImage(10, 22, offx + 720, offy + 120 + 87 * index, (byte) 0, (byte) 0,
							2);
					Tools.addImage(10, 60, offx + 720, offy + 125 + 87 * index, (byte) 0, (byte) 0,
							2);
				}
			}
			// Stat rows sit at y 320 and 350; their icons are rows 3 and 4 of the same 21 px label
			// strip the gun screen uses.
			Tools.addImage(10, 130, offx + 90, offy + 320 + 30 * index, (byte) 0, (byte) 0, 2);
			Tools.addImage(10, 11, offx + 105, offy +318 + 30 * index, 0, 21*(index+3), 39,21, (byte) 0, (byte) 0, 2);// 图标
			Tools.addNum(index==0 ? hp + armouredAdd[armouredLevel]
					: attack + weaponAdd[weaponLevel], 10, 72, offx + 410, offy + 320 + 30 * index, 10,
					0, (byte) 0, 2);
		}

		// Example: level 1 armour gives (1000 + 250)*244/2500 = 122 px.
		Tools.addImage(10, 53, offx + 148, offy + 321, 0, 0, (hp + armouredAdd[armouredLevel])*244 / drawArmoureMax, 17, (byte) 0,
				(byte) 0, 2);

		// Previews the next armour level. At level 0 the gain of 250 gives 250*244/2500 = 24 px,
		// drawn after the bar, and the new total of 1250 appears beside the arrow.
		if (isChoosegun) {
			if (carChooseIndex == 0) {
				if(armouredLevel < armouredLevelMax) {
					Tools.setAlpha( (GCanvas.alfIndex * 100 / GCanvas.alfCol.length+20));
						Tools.addImage(10, 54, offx + 148 +  (hp + armouredAdd[armouredLevel])*244 / drawArmoureMax, offy + 321,
							244 - (armouredAdd[armouredLevel+1]-armouredAdd[armouredLevel]) *244 / drawArmoureMax, 0,
							(armouredAdd[armouredLevel+1]-armouredAdd[armouredLevel]) *244 / drawArmoureMax, 17,
							(byte) 0, (byte) 0, 2);
						if(!isLight){
							if ((++GCanvas.alfIndex) >= GCanvas.alfCol.length) {
								isLight = !isLight;
							}
						}else{
							if ((--GCanvas.alfIndex) <= 0) {
								isLight = !isLight;
							}
						}
						Tools.addImage(10, 37, offx + 485, offy + 325, (byte) 0,(byte) 0,2);// 箭头
						Tools.addNum( hp + armouredAdd[armouredLevel+1],10, 38, offx + 505, offy + 321, 10, 0,(byte) 0, 2);
				}
			}
		}
		// Example: car gun level 1 gives (0 + 8)*244/30 = 65 px.
		Tools.addImage(10, 53, offx + 148, offy + 351, 0, 0, (attack + weaponAdd[weaponLevel])* 244 / drawAttackMax, 17, (byte) 0,
				(byte) 0, 2);
		if (isChoosegun) {
			if (carChooseIndex == 1) {
				if(weaponLevel <weaponLevelMax) {
					Tools.setAlpha( (GCanvas.alfIndex * 100 / GCanvas.alfCol.length+20)) ;
						Tools.addImage(10, 54, offx + 148 +   (attack + weaponAdd[weaponLevel])* 244 / drawAttackMax, offy + 351,
											244 - ( (weaponAdd[weaponLevel+1]-weaponAdd[weaponLevel] )*244 / drawAttackMax ), 0,
											(weaponAdd[weaponLevel+1]-weaponAdd[weaponLevel]) * 244 / drawAttackMax, 17,
											(byte) 0, (byte) 0, 2);
						if(!isLight){
							if ((++GCanvas.alfIndex) >= GCanvas.alfCol.length) {
								isLight = !isLight;
							}
						}else{
							if ((--GCanvas.alfIndex) <= 0) {
								isLight = !isLight;
							}
						}
						Tools.addImage(10, 37, offx + 485, offy + 355, (byte) 0,(byte) 0,2);// 箭头
						Tools.addNum( attack + weaponAdd[weaponLevel+1],10, 38, offx + 505, offy + 351, 10, 0,(byte) 0, 2);
				}
			}
		}
			if (isChoosegun) {
				Tools.addImage(10, 27, offx + 610, offy + 57+87*carChooseIndex, (byte) 0, (byte) 0,2);
			}

	}


	/** 画出枪的夹子 */
	static void drawBigGunclip(int offx, int offy) {
		// Draws the large gun. Gun 8 is a single image; every other gun is three part images, each
		// a strip of three equal frames. A part shows frame gunparts[p] when fitted and
		// gunparts[p]+1 when previewing the next level. For a 90 px strip with gunparts 1, the
		// fitted frame is cut at y 30 with height 30.
		checkreplaceStatus();
		if(gunIndex==8){
			Tools.addImage(11, 41, gunPlace[gunIndex][0] + offx+ 50, gunPlace[gunIndex][1] + offy+30, (byte) 0, (byte) 0,2);
		}else{
		// 枪管 索引0
			if (replaceStatus[0] == 0 || replaceStatus[0] == 4 || Data.gun[gunIndex + 1].gunparts[0]==Data.gun[gunIndex + 1].spearMax-1) {
				// At the part's last level the fitted frame is drawn whatever the code, since
				// there is no next frame.
				Tools.addImage(11, gunIndex * 3 + 0, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][0], gunPlace[gunIndex][1] + offy + gunBigCXY[gunIndex][1], 0,
						Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3 * (Data.gun[gunIndex + 1].gunparts[0]),
						Tools.getImage(11, gunIndex * 3 + 0).getWidth(), Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3, (byte) 7,
						(byte) 0,2);// 枪管
			} else if (replaceStatus[0] == 1) {
				// Code 1: the fitted frame moves left 40 px per frame while the next one comes in
				// from 200 px left; after six frames the slot moves to code 2.
				Tools.addImage(11, gunIndex * 3 + 0, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][0] - gunClipIndex * 40, gunPlace[gunIndex][1] + offy
						+ gunBigCXY[gunIndex][1], 0,
						Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3 * (Data.gun[gunIndex + 1].gunparts[0]),
						Tools.getImage(11, gunIndex * 3 + 0).getWidth(), Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3, (byte) 7,
						(byte) 0,2);// 枪管

					Tools.addImage(11, gunIndex * 3 + 0, gunPlace[gunIndex][0] + offx
							+ gunBigCXY[gunIndex][0] -200 + gunClipIndex * 40, gunPlace[gunIndex][1] + offy
							+ gunBigCXY[gunIndex][1], 0,
							Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3 * (Data.gun[gunIndex + 1].gunparts[0]+1),
							Tools.getImage(11, gunIndex * 3 + 0).getWidth(), Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3,
							(byte) 7, (byte) 0,2);// 枪管
				gunClipIndex++;
				if (gunClipIndex >= 6) {
					replaceStatus[0] = 2;
					isChanging = false;
					gunClipIndex = 0;
				}
			} else if (replaceStatus[0] == 2) {
				Tools.addImage(11, gunIndex * 3 + 0, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][0], gunPlace[gunIndex][1] + offy + gunBigCXY[gunIndex][1], 0,
						Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3 * (Data.gun[gunIndex + 1].gunparts[0]+1),
						Tools.getImage(11, gunIndex * 3 + 0).getWidth(), Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3, (byte) 7,
						(byte) 0,2);// 枪管
			} else if (replaceStatus[0] == 3) {
				// Code 3 reverses this: the next frame leaves to the left and the fitted one
				// returns from 200 px left, then the slot goes back to 0.
				Tools.addImage(11, gunIndex * 3 + 0, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][0] - gunClipIndex * 40, gunPlace[gunIndex][1] + offy
						+ gunBigCXY[gunIndex][1], 0,
							Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3 * (Data.gun[gunIndex + 1].gunparts[0]+1),
							Tools.getImage(11, gunIndex * 3 + 0).getWidth(), Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3,
							(byte) 7, (byte) 0,2);// 枪管

						Tools.addImage(11, gunIndex * 3 + 0, gunPlace[gunIndex][0] + offx
								+ gunBigCXY[gunIndex][0]-200+gunClipIndex*40, gunPlace[gunIndex][1] + offy
								+ gunBigCXY[gunIndex][1], 0,
								Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3 * (Data.gun[gunIndex + 1].gunparts[0]),
								Tools.getImage(11, gunIndex * 3 + 0).getWidth(), Tools.getImage(11, gunIndex * 3 + 0).getHeight() / 3, (byte) 7,
								(byte) 0,2);// 枪管
				gunClipIndex++;
				if (gunClipIndex >= 6) {
					replaceStatus[0] = 0;
					isChanging = false;
					gunClipIndex = 0;
				}
			}
		// 枪身 索引1
			if (replaceStatus[1] == 0 || replaceStatus[1] == 4 || Data.gun[gunIndex + 1].gunparts[1]==Data.gun[gunIndex + 1].gunbodyMax-1) {
				// The body has no sliding branch. checkreplaceStatus sets slot 1 straight to 2 and
				// resetreplaceStatus sets it straight to 0, so the body swaps in place.
				Tools.addImage(11, gunIndex * 3 + 1, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][2], gunPlace[gunIndex][1] + offy + gunBigCXY[gunIndex][3],
					0,
						Tools.getImage(11, gunIndex * 3 + 1).getHeight() / 3 * ( Data.gun[gunIndex + 1].gunparts[1]),
						Tools.getImage(11, gunIndex * 3 + 1).getWidth(), Tools.getImage(11, gunIndex * 3 + 1).getHeight() / 3,
						(byte) 12, (byte) 0,4);
			} else if (replaceStatus[1] == 2) {
				Tools.addImage(11, gunIndex * 3 + 1, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][2], gunPlace[gunIndex][1] + offy + gunBigCXY[gunIndex][3],
					0,
						Tools.getImage(11, gunIndex * 3 + 1).getHeight() / 3 * ( Data.gun[gunIndex + 1].gunparts[1]+1),
						Tools.getImage(11, gunIndex * 3 + 1).getWidth(), Tools.getImage(11, gunIndex * 3 + 1).getHeight() / 3,
						(byte) 12, (byte) 0,4);
			}

		// 枪口 索引2
			if (replaceStatus[2] == 0 ||replaceStatus[2] == 4 || Data.gun[gunIndex + 1].gunparts[2]==Data.gun[gunIndex + 1].muzzleLevelMax-1) {
				// The muzzle slides the other way: the fitted frame moves right and the next one
				// enters from 200 px right.
				Tools.addImage(11, gunIndex * 3 + 2, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][4], gunPlace[gunIndex][1] + offy + gunBigCXY[gunIndex][5],
					0,
						Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3 * ( Data.gun[gunIndex + 1].gunparts[2]),
						Tools.getImage(11, gunIndex * 3 + 2).getWidth(), Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3,
						(byte) 1, (byte) 0,2);
			} else if (replaceStatus[2] == 1) {
				Tools.addImage(11, gunIndex * 3 + 2, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][4] + gunClipIndex * 40, gunPlace[gunIndex][1] + offy
						+ gunBigCXY[gunIndex][5], 0,
						Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3 * ( Data.gun[gunIndex + 1].gunparts[2]),
						Tools.getImage(11, gunIndex * 3 + 2).getWidth(), Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3, (byte) 1,
						(byte) 0,2);

					Tools.addImage(11, gunIndex * 3 + 2, gunPlace[gunIndex][0] + offx
							+ gunBigCXY[gunIndex][4]+200 - gunClipIndex * 40, gunPlace[gunIndex][1] + offy
							+ gunBigCXY[gunIndex][5], 0,
							Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3 * ( Data.gun[gunIndex + 1].gunparts[2]+1),
							Tools.getImage(11, gunIndex * 3 + 2).getWidth(), Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3, (byte) 1,
							(byte) 0,2);
				gunClipIndex++;
				if (gunClipIndex >= 6) {
					replaceStatus[2] = 2;
					isChanging = false;
					gunClipIndex = 0;
				}
			} else if (replaceStatus[2] == 2) {

				Tools.addImage(11, gunIndex * 3 + 2, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][4], gunPlace[gunIndex][1] + offy
						+ gunBigCXY[gunIndex][5], 0,
						Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3 * ( 1+Data.gun[gunIndex + 1].gunparts[2]),
						Tools.getImage(11, gunIndex * 3 + 2).getWidth(), Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3, (byte) 1,
						(byte) 0,2);
			} else if (replaceStatus[2] == 3) {
				Tools.addImage(11, gunIndex * 3 + 2, gunPlace[gunIndex][0] + offx
						+ gunBigCXY[gunIndex][4] + gunClipIndex * 40, gunPlace[gunIndex][1] + offy
						+ gunBigCXY[gunIndex][5], 0,
							Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3  * ( 1+Data.gun[gunIndex + 1].gunparts[2]),
							Tools.getImage(11, gunIndex * 3 + 2).getWidth(), Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3,
							(byte) 1, (byte) 0,2);

						Tools.addImage(11, gunIndex * 3 + 2, gunPlace[gunIndex][0] + offx
								+ gunBigCXY[gunIndex][4] +200 - gunClipIndex * 40, gunPlace[gunIndex][1] + offy
								+ gunBigCXY[gunIndex][5], 0,
								Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3 * ( Data.gun[gunIndex + 1].gunparts[2]),
								Tools.getImage(11, gunIndex * 3 + 2).getWidth(), Tools.getImage(11, gunIndex * 3 + 2).getHeight() / 3,
								(byte) 1, (byte) 0,2);
				gunClipIndex++;
				if (gunClipIndex >= 6) {
					replaceStatus[2] = 0;
					isChanging = false;
					gunClipIndex = 0;
				}
				}
		}
	}

	static void resetreplaceStatus() {
		// Finds the slot that shows a next-level preview (code 2), keeping the highest index if
		// there are several. When nowIsbuy is 2 it sends that slot back: slot 1 straight to 0, the
		// other slots to code 3 for the slide out.
		boolean anyShown = false;
		for (int i = 0; i < replaceStatus.length; i++) {
			if (replaceStatus[i] == 2) {
				anyShown = true;
				restID = (byte) i;
			}
		}
		if (restID != -1 && anyShown && nowIsbuy == 2) {
			replaceStatus[restID] = 3;
			if (restID == 1) {
				replaceStatus[restID] = 0;
			}
			restID = -1;
		}
	}

	/** 装备 */
	static void checkreplaceStatus() {
		// Starts the slot queued in waitID, but only when no slot is sliding back, so a new swap
		// waits for a return to finish. Slot 1 jumps to code 2 with sound 39; other slots start
		// the slide with code 1 and sound 38. It is called from the draw methods of both the gun
		// and the car screen.
		boolean anyReturning = false;
		for (int i = 0; i < replaceStatus.length; i++) {
			if (replaceStatus[i] == 3) {
				anyReturning = true;
			}
		}
		if (waitID != -1 && !anyReturning) {
			replaceStatus[waitID] = 1;
			if(waitID==1){
				replaceStatus[waitID] = 2;
				SSound.playSound(SSound.effectName[39]);//汽车升级声音
			} else{
				SSound.playSound(SSound.effectName[38]);//枪换装声音
			}
			waitID = -1;
		}
	}

	/** 枪的改装界面 */
	void drawWeaponGrade(int offx, int offy) {
		// Draws the upgrade list in mode 1. Each part gets a small icon of its next frame from the
		// strips starting at image 52, capped at the last frame. For example, gunparts[0] = 0 with
		// spearMax 3 gives frame min(1, 2) = 1, cut at height/3.
		if (isDrawWeapon == 1) {
			Tools.addImage(10, 23, offx + 700, offy + 11, 0, 38, 76, 19, (byte) 12,
					(byte) 0,2);
			for (int i = 0; i < 3; i++) {
				Tools.addImage(10, 28, offx + 610, offy + 57 + 87 * i, (byte) 0, (byte) 0,2);// 每行的内容背景
				switch (i) {
				case 0:
					Texture image = Tools.getImage(11, gunIndex * 3 + 0+52);
					int width = image.getWidth();
					int height = image.getHeight();
					int spotNum = gunIndex * 3 + 0+52;
					int drawX = offx + 685 - littlegunCXY[gunIndex][0];
					int drawY = offy + 100 + 87 * i - littlegunCXY[gunIndex][1];
					int srcX = 0;
					int srcY = (Data.gun[gunIndex + 1].gunparts[0]+1 <Data.gun[gunIndex + 1].spearMax-1?Data.gun[gunIndex + 1].gunparts[0]+1:Data.gun[gunIndex + 1].spearMax-1) * (height / 3);
					int sw = width;
					int sh = height / 3;
					Tools.addImage(11, spotNum, drawX, drawY, srcX, srcY, sw, sh,(byte) 12, (byte) 0,2);// 枪管和枪体
					break;
				case 1:
					image = Tools.getImage(11, gunIndex * 3 + 1+52);
					width = image.getWidth();
					height = image.getHeight();
					spotNum = gunIndex * 3 + 1+52;
					drawX = offx + 685 - littlegunCXY[gunIndex][4];
					drawY = offy + 100 + 87 * i - littlegunCXY[gunIndex][5];
					srcX = 0;
					srcY = (Data.gun[gunIndex + 1].gunparts[1]+1 <Data.gun[gunIndex + 1].gunbodyMax-1?Data.gun[gunIndex + 1].gunparts[1]+1:Data.gun[gunIndex + 1].gunbodyMax-1 )* (height / 3);
					sw = width;
					sh = height / 3;
					Tools.addImage(11, spotNum, drawX, drawY, srcX, srcY, sw, sh, (byte) 12, (byte) 0,2);// 枪管和枪体
					break;
				case 2:
					image = Tools.getImage(11, gunIndex * 3 + 2+52);
					width = image.getWidth();
					height = image.getHeight();
					spotNum = gunIndex * 3 + 2+52;
					drawX = offx + 685 - littlegunCXY[gunIndex][2];
					drawY = offy + 100 + 87 * i - littlegunCXY[gunIndex][3];
					srcX = 0;
					srcY = (Data.gun[gunIndex + 1].gunparts[2]+1 < Data.gun[gunIndex + 1].muzzleLevelMax-1 ? Data.gun[gunIndex + 1].gunparts[2]+1 : Data.gun[gunIndex + 1].muzzleLevelMax-1) * (height / 3);
					sw = width;
					sh = height / 3;
					Tools.addImage(11, spotNum, drawX, drawY, srcX, srcY, sw, sh, (byte) 12, (byte) 0,2);// 枪管和枪体
					break;
				}

				// Each row's part is judged against its own cap: 0 spear, 1 body, 2 muzzle.
				if (Data.gun[gunIndex + 1].gunparts[i] < (i ==0 ? Data.gun[gunIndex + 1].spearMax-1 : (i==1? Data.gun[gunIndex + 1].gunbodyMax-1 :Data.gun[gunIndex + 1].muzzleLevelMax-1 ))) {
					// The price comes from Data.gunclip for the same gun and part; image 60
					// replaces it when the part is maxed.
					Tools.addImage(10, 33, offx + 712, offy + 120 + 87 * i, (byte) 0, (byte) 0,2);
					Tools.addNum(Data.gunclip[gunIndex + 1].gunclipPrice[i], 10, 71, offx + 730, offy + 123 + 87 * i,
							10, 0, (byte) 0, 2);
				} else {
					Tools.addImage(10, 60, offx + 725, offy + 123 + 87 * i, (byte) 0, (byte) 0,2);
				}
			}
			if (isChoosegun) {
				Tools.addImage(10, 27, offx + 606, offy + 55 + 87 * gunChooseIndex, (byte) 0, (byte) 0,2);
			}
		}
	}

	/**
	 * Draws a black screen and hands over at once: after initPay sets payIndex to 0, the first
	 * call raises it to 1, switches to ST_PAY1 and resets the sale counters.
	 */
	public void drawPay(int index) {
		int screenXOff = Map.setOffX;
		int screenYOff = Map.setOffY;
		Engine.drawColorScreenBG(0xff000000, index);
		payIndex++;
		if (payIndex > 0) {
			GCanvas.setST(GCanvas.ST_PAY1, 0);
			initPay1();
		}
	}

	/**
	 * Must come before drawPay so the hand-over check starts from 0.
	 */
	void initPay() {
		payIndex = 0;
		GCanvas.setST(GCanvas.ST_PAY, 1);
	}

	/** 游戏售卖动画 */
	static void payDraw(int index) {
		// Staged sale animation: the explosion starts on frame 1, the text after frame 5, the guns
		// after frames 10 and 12, and the bomb after frame 14. Each piece has its own counter that
		// stops at its last pose while payIndex keeps growing.
		int screenXOff = Map.setOffX;
		int screenYOff = Map.setOffY;
		Tools.addImage(22, 0, screenXOff, screenYOff, (byte) 0, (byte) 0, index);
		payIndex++;
		if (payIndex > 0) {
			drawBoom(index, screenXOff + 800, screenYOff + 480);
		}
		if (payIndex > 5) {
			drawWord(index, screenXOff + 800 - 203, screenYOff + 480);
		}
		if (payIndex > 10) {
			drawGun1(index, screenXOff + 836, screenYOff + 380);
		}
		if (payIndex > 12) {
			drawGun2(index, screenXOff + 760, screenYOff + 410);
		}
		if (payIndex > 14) {
			drawBomb(index, screenXOff + 680, screenYOff + 455);
		}
	}

	/** 游戏售卖界面 */
	void drawPay1(int index) {
		// Same staging as payDraw, plus the aim after frame 14 and the button.
		int screenXOff = Map.setOffX;
		int screenYOff = Map.setOffY;
		Tools.addImage(22, 0, screenXOff, screenYOff, (byte) 0, (byte) 0, index);
		payIndex++;
		if (payIndex > 0) {
			drawBoom(index, screenXOff + 800, screenYOff + 480);
		}
		if (payIndex > 5) {
			drawWord(index, screenXOff + 800 - 203, screenYOff + 480);
		}
		if (payIndex > 10) {
			drawGun1(index, screenXOff + 836, screenYOff + 380);
		}
		if (payIndex > 12) {
			drawGun2(index, screenXOff + 760, screenYOff + 410);
		}
		if (payIndex > 14) {
			drawBomb(index, screenXOff + 800 - 120, screenYOff + 480 - 25);
			drawAim(index, screenXOff, screenYOff);
		}
		// Checking that Engine.bn is null makes the button get created only once; initPay1 clears
		// the buttons before the sequence.
		if (payIndex > 14 && Engine.bn == null) {
			Engine.initButton(new short[] { 74 });
		}
		Engine.drawButton(index);
	}

	/** 初始化 游戏售卖界面 */
	void initPay1() {
		// Zeroes every sale counter so the sequence replays from the start.
		Engine.clearButton();
		drawPayWordsIndex = 0;
		drawPayBombIndex = 0;
		drawPayGun1Index = 0;
		drawPayGun2Index = 0;
		drawPayBoomIndex = 0;
		drawPayAimIndex = 0;
		payIndex = 0;
	}

	/** 文字 */
	static void drawWord(int index, int screenXOff, int screenYOff) {
		// Fades in over six steps while moving up 137/7 px per step. Step 0 draws 19 px up at
		// alpha 0; step 6 draws 137 px up at alpha 100 and stays there.
		Tools.setAlpha(drawPayWordsIndex * 100 / 6);
		Tools.addImage(22, 4, screenXOff, screenYOff - (drawPayWordsIndex + 1) * 137 / 7, (byte) 0,
				(byte) 0, index);
		drawPayWordsIndex++;
		if (drawPayWordsIndex > 6) {
			drawPayWordsIndex = 6;
		}

	}

	/**
	 * Draws a fixed grid of tiles with labels cut from 24 px rows of image 11; the header cycles
	 * through images 19 to 21, each for two frames of gameTime.
	 */
	public void drawGet(int index) {
		int screenXOff = Map.setOffX;
		int screenYOff = Map.setOffY;
		Tools.addImage(17, 6, screenXOff, screenYOff, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 1, screenXOff + 90, screenYOff + 100, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 1, screenXOff + 250, screenYOff + 100, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 1, screenXOff + 410, screenYOff + 100, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 1, screenXOff + 570, screenYOff + 100, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 1, screenXOff + 90, screenYOff + 280, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 1, screenXOff + 250, screenYOff + 280, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 13, screenXOff + 410, screenYOff + 280, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 11, screenXOff + 270, screenYOff + 110, 0, 24, 72, 24, (byte) 0,
				(byte) 0, index);
		Tools.addImage(17, 11, screenXOff + 430, screenYOff + 110, 0, 48, 72, 24, (byte) 0,
				(byte) 0, index);
		Tools.addImage(17, 11, screenXOff + 590, screenYOff + 110, 0, 72, 72, 24, (byte) 0,
				(byte) 0, index);
		Tools.addImage(17, 11, screenXOff + 110, screenYOff + 290, 0, 96, 72, 24, (byte) 0,
				(byte) 0, index);
		Tools.addImage(17, 11, screenXOff + 270, screenYOff + 290, 0, 120, 72, 24, (byte) 0,
				(byte) 0, index);

		Tools.addImage(17, 11, screenXOff + 110, screenYOff + 110, 0, 0, 72, 24, (byte) 0,
				(byte) 0, index);

		Tools.addImage(17, 7, screenXOff + 100, screenYOff + 140, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 8, screenXOff + 255, screenYOff + 140, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 10, screenXOff + 410, screenYOff + 140, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 27, screenXOff + 575, screenYOff + 140, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 12, screenXOff + 100, screenYOff + 320, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 9, screenXOff + 260, screenYOff + 320, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 27, screenXOff + 420, screenYOff + 340, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 2, screenXOff + 520, screenYOff + 320, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 19 + GCanvas.gameTime % 6 / 2, screenXOff + 220, screenYOff, (byte) 0, (byte) 0, index);
		Tools.addImage(17, 18, screenXOff + 220, screenYOff + 5, (byte) 0, (byte) 0, index);
	}

	/** 帮助界面 */
	public void drawHelp(int index) {
		// The prompt image shows for 5 frames out of every 10.
		int screenXOff = Map.setOffX;
		int screenYOff = Map.setOffY;
		Tools.addImage(24, 0, screenXOff, screenYOff, (byte) 0, (byte) 0, index);
		if (GCanvas.gameTime % 10 / 5 == 0) {
			Tools.addImage(24, 1, screenXOff + 400, screenYOff + 350, (byte) 12, (byte) 0, index);
		}
	}

	/**
	 * Draws the coin shop: six items SHOPGAP apart, placed relative to itemIndex and the live drag
	 * inside a clip box. resetShop runs before placing them, so a release snaps in the same frame.
	 * touchID picks the highlighted slot, whose description is item itemIndex + touchID.
	 */
	public void drawShop(int screenXOff, int screenYOff, int index) {
		Tools.addImage(13, 1, screenXOff, screenYOff, (byte) 13, (byte) 0, index);
		// The title alternates between images 19 and 20 every two frames.
		Tools.addImage(13,GCanvas.gameTime % 4 / 2 == 0 ? 19 : 20 ,400,30, (byte)12, (byte)0,index);
		Tools.addNum(Rank.money, 13,13, screenXOff+630, screenYOff+10, 10,-3, (byte) 0, index);
		Tools.addImage(13, 14, screenXOff+600, screenYOff+10, (byte) 13, (byte) 0, index);
		Tools.addClip(82-25, 43+9, 680, 250, index);
		resetShop();
		for (int i = startItemIndex; i < 6; i++) {
			// Example: item 2 with itemIndex 1 and no drag sits at 110 + 440 - 220 = 330.
			int itemX = 110 + i * SHOPGAP - itemIndex * SHOPGAP+tempShopX;
			Tools.addImage(13, 2, itemX, 100, (byte) 13, (byte) 0, index);
			Tools.addImage(13,4+i ,itemX+10, 120, (byte) 13, (byte) 0, index);
			Tools.addImage(13, 21 ,itemX+15, 250,0, 31*i,122,31,(byte) 0, (byte) 0, index);
		}
		if(touchID>-1){
			Tools.addImage(13, 3, Map.setOffX + 105 + touchID * SHOPGAP, Map.setOffY + 95, (byte) 13, (byte) 0, index);
			Tools.addImage(13, 22 , touchID * SHOPGAP+123, 248,0, 36*(itemIndex+touchID),128,36,(byte) 0,(byte) 0, index);
		}
		Tools.restore(index);
		if(touchID>-1){
			drawString(info[itemIndex+touchID], screenXOff + 200, screenYOff + 400, 80, -256, index, 40, (byte) 0, 20);
		}
		// Arrows show only when there is room to move: the left one above startItemIndex, the
		// right one below item 3, the last start position.
		if(itemIndex>startItemIndex){
			drawArrow(60, screenYOff + 180, index, false);
		}
		if(itemIndex<3){
			drawArrow(740, screenYOff + 180, index, true);
		}
		Engine.drawButton(index);
	}

	/**
	 * Resets the shop to its first position with slot 0 highlighted and no drag, then switches
	 * state and creates the buttons.
	 */
	void initShop() {
		itemIndex = startItemIndex;
		isPressed = false;
		touchID = 0;
		tempShopX = 0;
		resetShop = false;
		GCanvas.setST(GCanvas.ST_SHOP, 0);
		Engine.initButton(new short[] { 42, 43, 44, 65, 66, 67, 68, 69 });
	}

	/**
	 * Must run before drawSecondCg: loads the images, puts the cars back at their start, and
	 * splits the text with every row unrevealed.
	 */
	void initAndIntoCg2() {
		Tools.loadImages(18);
		cg2Carindex = 0;
		cg2CarXy = new int[][] { { 299, 104 }, { 178, 120 } };
		GCanvas.setST(GCanvas.ST_SECONDCG, 0);
		Engine.initButton(new short[] { 64 });
		cgInfo = Tools.changeString(cg2Info);
		cgInfoIndex = new int[cgInfo.length];
		cgInfoRowIndex = 0;
	}

	/**
	 * Descriptions indexed by itemIndex + touchID.
	 */
	static String[] info = {
		"200 Coins to buy 200 Bullets","Get 5,000 Coins Now","Get 15,000 Coins to Buy Your Dream Weapons!","Unlimited Bullets (Missiles Except)","Get 10 Grenades Now","Get 30 Rockets Now","" };
	static List<Achievement> mAchievements =new ArrayList<Achievement>();
	/**
	 * Popup y for each frame; with 30 entries, the popup drops in, holds and rises back over 30
	 * frames.
	 */
	static int[] achY = { 5, 30, 60, 80, 100, 105, 95, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 80, 60, 40, 5, };
	/**
	 * turn flips the arrow to point the other way.
	 */
	public static void drawArrow(int x,int y, int index,boolean turn) {
		Tools.addImage(7, 5, x, y, (byte) 12, turn?(byte) 1:(byte) 0, index + 2);
	}

	/** 半透明遮罩铺满屏幕 */
	static void drawMask(int index) {
		// Ten by four tiles placed every 80 px across and 120 px down, spanning 800 by 480.
		for (int i = 0; i < 10; i++) {
			Tools.addImage(7, 14, Map.setOffX + i * 80, Map.setOffY, (byte) 0, (byte) 0, index);
			Tools.addImage(7, 14, Map.setOffX + i * 80, Map.setOffY + 120, (byte) 0, (byte) 0, index);
			Tools.addImage(7, 14, Map.setOffX + i * 80, Map.setOffY + 240, (byte) 0, (byte) 0, index);
			Tools.addImage(7, 14, Map.setOffX + i * 80, Map.setOffY + 360, (byte) 0, (byte) 0, index);
		}
	}

	/** 按固定字数分行画字符串, 返回行数 */
	static int drawString(String str, int x, int y, int lineHeight, int color, int index, int lineLength, byte anchor, int size) {
		// Cuts the string into lineLength chunks, one per line: 95 characters at 40 per line give
		// lines of 40, 40 and 15 and return 3. The do-while draws one line even for an empty
		// string. lineLength must be positive, or start never advances.
		int start = 0;
		int lines = 0;
		int len = str.length();
		int end;
		do {
			end = Math.min(start + lineLength, len);
			Tools.addString(str.substring(start, end), x, y + lines * lineHeight, anchor, size, 0, color, index);
			start = end;
			lines++;
		} while (end < len);
		return lines;
	}

	/**
	 * Snaps a released drag first, then draws each world at 400 + (i - bigRank) * MAPGAP plus the
	 * drag, scaled by getMapScale. Locked worlds get an overlay on a higher layer and a colour set
	 * before their icon. The title, marker, five page dots and arrows follow.
	 */
	public static void drawWorldMap(int index) {
		resetWorldMap();
		Tools.addImage(12, 0, 0, 0, (byte) 0, (byte) 0, index);
		Tools.addClip(0, 60, 800, 200, index);
		for (int i = 0; i < rankScore.length; i++) {
			int mapX =tempMapx+ 400 + i * MAPGAP - bigRank * MAPGAP;
			if(!isRankOpen(i)){
				Tools.addImage(12, 2, mapX, 150, (byte) 12, (byte) 0, index + 2);
				Tools.setColor(0x484848);
			}
			Tools.setScale(mapX, 150, getMapScale(mapX), getMapScale(mapX));
			Tools.addImage(12, i+10, mapX, 150, (byte) 12, (byte) 0, index + 1);
			Tools.setScale(mapX, 150, getMapScale(mapX), getMapScale(mapX));
			Tools.addImage(12, 1, mapX, 150, (byte) 12, (byte) 0, index );
		}
		Tools.restore(index);
		if (!mapMove) {
			Tools.addImage(12, 4, 420, 20, 0, bigRank * 47,217,47, (byte) 12, (byte) 0, index);//level
			Tools.addImage(12, 3, 396, 147, (byte) 12, (byte) 0, index + 2);
		}
		for (int i = 0; i < 5; i++) {
			Tools.addImage(12, 18, i* 18+380, 250, (byte) 12, (byte) 0, index );
		}
		// The dot at bigRank is drawn over the five plain dots.
		Tools.addImage(12, 5, bigRank * 18+380, 250, (byte) 12, (byte) 0, index);
		if ( bigRank < rankScore.length - 1) {
			Tools.addImage(7, 5, 754, 150, (byte) 12, (byte) 1, index + 2);
		}
		if ( bigRank > 0) {
			Tools.addImage(7, 5, 30, 150, (byte) 12, (byte) 0, index + 2);
		}

		Engine.drawButton(index);

	}

	public static int getMapScale(int x) {
		int abs = Math.abs(400 - x);
		if (abs <= 9) {
			return 100;
		} else {
			// The scale falls linearly from 100 at 9 px off centre to 60, and reaches the floor at
			// 9 + 281 = 290 px, which is one MAPGAP. For example, x = 545 gives abs 145, so the
			// scale is 100 - 136*40/281 = 81.
			return Math.max(100 - (abs -9) * (40) / 281,60);
		}
	}

	/** 显示那个CG的文字 */
	static void drawCGWord(int screenxstart, int screenystart, int index) {
		// Draws the shown characters of every row in 20 px columns and 22 px rows, each twice:
		// once in white and once with colour 0 one pixel right and down. On even gameTime frames
		// it then shows one more character of the current row, playing sound 41 for any character
		// but '@'.
		for (int i = 0; i < cgInfo.length; i++) {
			for (int j = 0; j < cgInfoIndex[i]; j++) {
				if (cgInfo[i][j] != '@') {
					Tools.addString(cgInfo[i][j] + "", j * 20 + screenxstart, i * 22 + screenystart, (byte) 13,
							18, 0, 0xffffffff, index);
					Tools.addString(cgInfo[i][j] + "", j * 20 + screenxstart+1, i * 22 + screenystart+1, (byte) 13,
							18, 0, 0, index);
				}
			}
		}
		if (GCanvas.gameTime % 2 == 0) {
			if (cgInfoIndex[cgInfoRowIndex] < cgInfo[cgInfoRowIndex].length) {
				cgInfoIndex[cgInfoRowIndex]++;
				if (cgInfo[cgInfoRowIndex][cgInfoIndex[cgInfoRowIndex] - 1] != '@') {
					SSound.playSound(SSound.effectName[41]);
				}
			}
		}

		// A finished row passes typing on to the next one; the last row stays current once done.
		if (cgInfoIndex[cgInfoRowIndex] >= cgInfo[cgInfoRowIndex].length) {
			if (cgInfoRowIndex < cgInfo.length - 1) {
				cgInfoRowIndex++;
			}
		}
	}

	/** 拆分字符串: '#'后的字符作为其后文字的标记 */
	public static void changeString(String str, char[][] out) {
		// Splits str into its characters (out[0]) and one mark per character (out[1]), with the
		// mark starting as 'A'. A '#' and the character after it are dropped, and that character
		// becomes the mark for what follows. For example, "ab#Xcd" gives "abcd" with marks "AAXX".
		// Each '#' must be followed by a character, and out needs at least two rows.
		int len = str.length();
		int count = len;
		for (int i = 0; i < len; i++) {
			if (str.charAt(i) == '#') {
				count -= 2;
			}
		}
		out[0] = new char[count];
		out[1] = new char[count];
		int pos = 0;
		char mark = 'A';
		for (int i = 0; i < len; i++) {
			char c = str.charAt(i);
			if (c == '#') {
				i++;
				mark = str.charAt(i);
			} else {
				out[0][pos] = c;
				out[1][pos] = mark;
				pos++;
			}
		}
	}

	/**
	 * 49 is the last of the 5 x 10 stages in rankScore.
	 */
	public static void addGameRank() {
		if (Engine.gameRank < 49) {
			Engine.gameRank++;
		}
	}

	/**
	 * Moving inside the shop band while pressed clears the highlight, and a drag of 2 px or more
	 * becomes the offset; shorter moves leave the last offset in place.
	 */
	public static void ctrlMove_shop(int x, int y) {
		if (y >= 100 && y <= 300) {
			if (isPressed) {
				touchID = -1;
				int tempMoveX = x - pressedX;
				if (Math.abs(tempMoveX) >= 2) {
					tempShopX = tempMoveX;
				}
			}
		}
	}

	/**
	 * The arrow zones step itemIndex by one within startItemIndex to 3. isPressed is toggled, and
	 * when it turns true the start x is recorded and the drag cleared.
	 */
	public static void ctrlPressed_shop(int x, int y) {
		if (y >= 160 && y <= 200) {
			if (x>42&&x<76) {
				itemIndex=Math.max(startItemIndex,--itemIndex);
			} else if (x>722&&x<758) {
				itemIndex=Math.min(3,++itemIndex);
			}
		}
		isPressed = !isPressed;
		if (isPressed) {
			pressedX = x;
			tempShopX = 0;
		}
	}

	/**
	 * Only raises the flag; the snap happens in the next drawShop.
	 */
	public static void ctrlReleased_shop(int x, int y) {
		isPressed = false;
		resetShop = true;
	}

	/**
	 * Works like the shop drag but is ignored while Engine.isTeach is set; any drag of 2 px or
	 * more also sets mapMove.
	 */
	public static void ctrlMove_worldMap(int x, int y) {
		if (y >= 38 && y <= 270 && !Engine.isTeach) {
			if (isPressed) {
				int tempMoveX = x - pressedX;
				if (Math.abs(tempMoveX) >= 2) {
					tempMapx = tempMoveX;
					mapMove=true;
				}
			}
		}
	}

	/**
	 * The arrow zones step bigRank by one within the world range; the whole handler is skipped
	 * while Engine.isTeach is set.
	 */
	public static void ctrlPressed_worldMap(int x, int y) {
		if (!Engine.isTeach) {
			if (y>38&&y<270) {
				if (x>10&&x<48) {
					bigRank =Math.max(0,--bigRank);
				} else if (x>736&&x<772) {
					bigRank =Math.min(rankScore.length-1,++bigRank);

				}
			}
			isPressed = !isPressed;
			if (isPressed) {
				pressedX = x;
				tempMapx = 0;
			}
		}
	}

	public static void ctrlReleased_worldMap(int x, int y) {
		isPressed = false;
		resetWorldMap = true;
	}
	/**
	 * Converts the released drag into whole worlds, rounding at half a gap. A drag of 400 gives
	 * 400/290 = 1 with remainder 110, under 145, so bigRank drops by 1. A drag of 450 leaves 160
	 * and drops it by 2, and -450 raises it by 2. The result is clamped to the world range, and
	 * the sound plays on every snap.
	 */
	public static void resetWorldMap() {
		if (resetWorldMap) {
			if(tempMapx>0){
				bigRank-=tempMapx/MAPGAP+(tempMapx%MAPGAP<MAPGAP/2?0:1);
			}else{
				bigRank-=tempMapx/MAPGAP+(tempMapx%MAPGAP>-MAPGAP/2?0:-1);
			}
			bigRank=Math.max(0, bigRank);
			bigRank=Math.min(rankScore.length-1, bigRank);
			tempMapx = 0;
			resetWorldMap = false;
			mapMove=false;
			SSound.playSound(SSound.effectName[35]);//地图滑动声音
		}
	}
	/**
	 * Same rounding with SHOPGAP: a drag of -150 gives 0 whole items and a remainder of -150, past
	 * -110, so itemIndex rises by 1. The result is clamped to startItemIndex..3.
	 */
	public static void resetShop() {
		if (resetShop) {
			if(tempShopX>0){
				itemIndex-=tempShopX/SHOPGAP+(tempShopX%SHOPGAP<SHOPGAP/2?0:1);
			}else{
				itemIndex-=tempShopX/SHOPGAP+(tempShopX%SHOPGAP>-SHOPGAP/2?0:-1);
			}
			itemIndex=Math.max(startItemIndex, itemIndex);
			itemIndex = Math.min(3, itemIndex);
			tempShopX = 0;
			resetShop = false;
			SSound.playSound(SSound.effectName[35]);//滑动声音
		}
	}
	/**
	 * Records a drag from (x1,y1) to (x2,y2) into moveX, moveY, temp3, moveLen and nextY and
	 * returns the points. On the weapon and car screen, a drag starting outside the list box is
	 * rejected with four -1 values while the stored moveX is 0.
	 */
	public static int[] checkUIclip(int x1, int y1, int x2, int y2) {
		if (GCanvas.gameStatus == GCanvas.ST_WEAPONANDCAR ) {
			if (x1<600||x1>780 || y1<50 ||y1>360) {
				if(moveX==0){
					return new int[]{-1,-1,-1,-1};
				}
			}
		}
		moveYtemp = y1;
		moveXtemp = x1;
		moveX = x2 - moveXtemp;
		moveY = y2 - moveYtemp;
		nextY = y2;
		temp3 = moveY;
		moveLen = moveY;
		return new int[]{x1,y1,x2,y2};
	}

	/**
	 * A world counts as open when its first stage holds a value above -1.
	 */
	public static boolean isRankOpen(int rank) {
		return  rankScore[rank][0]>-1;
	}

	/**
	 * Updates progress values from coins, bombs, cleared worlds, car levels and owned guns; a
	 * world counts as cleared when its tenth stage scores above 0. It then grants the first
	 * unearned achievement whose value reaches requireValue, adding its coins and bombs and
	 * restarting the popup. The break grants at most one per call, so several due at once arrive
	 * on later frames.
	 */
	static void judgeGetAch() {
		Data.ach[8].value= (short) (Rank.money/1000);
		Data.ach[9].value= (short) (Rank.money/1000);
		Data.ach[10].value= (short) (Rank.money/1000);
		Data.ach[11].value= Rank.bombNum;
		if (rankScore[0][9] > 0) {
			Data.ach[1].value = 10;
		}
		if (rankScore[1][9] > 0) {
			Data.ach[2].value =20;
		}
		if (rankScore[2][9] > 0) {
			Data.ach[3].value =30;
		}
		if (rankScore[3][9] > 0) {
			Data.ach[4].value =40;
		}
		if (rankScore[4][9] > 0) {
			Data.ach[5].value = 50;
			Data.ach[6].value = 50;
		}
		if(weaponLevel>=weaponLevelMax&&armouredLevel>=armouredLevelMax){
			Data.ach[13].value=3;
		}
		// ownedGuns counts every gun entry, while arsenalLv3 counts only entries 1 to 8 that are
		// at level 2.
		int ownedGuns = 0;
		int arsenalLv3 = 0;
		for (int i = 0; i < Data.gun.length; i++) {
			if(Data.gun[i].isBuy){
				ownedGuns++;
			}
			if (i>0&&i<9) {
				if(Data.gun[i].level==2){
					arsenalLv3++;
				}
			}
		}
		if(ownedGuns==9){
			Data.ach[7].value=9;
		}
		if(arsenalLv3==8){
			Data.ach[12].value=3;
		}
		for (int i = 0; i < Data.ach.length; i++) {
			if (!Data.ach[i].isGet&&Data.ach[i].value >= Data.ach[i].requireValue) {
				Data.ach[i].isGet = true;
				achIndex = i;
				drawAchIndex=0;
				achievementing=true;
				Rank.money += Data.ach[i].money;
				Rank.bombNum+= Data.ach[i].bombNum;
				break;
			}
		}
	}

	/** 获得成就的提示 */
	static void drawGetAch(int index) {
		// The popup alternates between images 16 and 17 every two frames and ends once
		// drawAchIndex reaches the last achY entry.
		if (achievementing) {
			int screenXOff = Map.setOffX;
			int screenYOff = Map.setOffY;
			Tools.addImage(7, drawAchIndex / 2 % 2 == 0 ? 16 : 17, screenXOff + 400, achY[drawAchIndex] + screenYOff,
					(byte) 12, (byte) 0, index);
			Tools.addImage(7, 18, screenXOff + 400, achY[drawAchIndex] + screenYOff, (byte) 12, (byte) 0, index);
			Tools.addString(Data.ach[achIndex].name, screenXOff + 400 - 80, achY[drawAchIndex] + screenYOff + 15, (byte) 12,
					22, 0, -256, index);
			if (drawAchIndex == achY.length - 1) {
				achievementing = false;
			}
			drawAchIndex++;
		}
	}

	/** 成就列表 */
	static void drawAchievement(int index) {
		// Snaps a released drag first, then draws every achievement ACHGAP apart, with achIndex at
		// the top and the drag added. achIndex is also set by judgeGetAch when it grants an
		// achievement.
		int screenXOff = Map.setOffX;
		int screenYOff = Map.setOffY;
		Tools.addImage(25, 0, screenXOff , screenYOff , (byte) 0, (byte) 0, index);
		resetAch();
		Tools.addClip(18, 80, 800, 275, index);
		if (achTouchIndex>-1) {
			Tools.addImage(25, 1, screenXOff+75, screenYOff + 77 + achTouchIndex * ACHGAP, (byte) 0, (byte) 0, index);
		}

		for (int i = 0; i < Data.ach.length; i++) {
			int offy=screenYOff + 50+50 + moveY + (i-achIndex) * ACHGAP;
			Tools.addImage(25, Data.ach[i].isGet?4:5, screenXOff + 135, offy+8, (byte) 12, (byte) 0, index);
			Tools.addString(Data.ach[i].name, screenXOff +220, offy, (byte) 1 , 21,0,  
					Data.ach[i].isGet?0xfff1dd26:0xff978a1b, index);
			Tools.addString(Data.ach[i].condition, screenXOff +390, offy, (byte) 1 , 21,0, 
					Data.ach[i].isGet?0xffffffff:0xffafafad, index);
			Tools.addImage(25, 2, 400, offy+30+8, (byte) 12, (byte) 0, index);
		}
		Tools.restore(index);
		if (achTouchIndex>-1) {
			// Reward of the touched row, counted from the top row achIndex.
			Tools.addString("Reward "+Data.ach[achIndex+achTouchIndex].money+"Coins", screenXOff + 400-150, screenYOff + 400, (byte) 12,0xffffffff, index);
		}
		Engine.drawButton(index);
	}

	static int achIndex,achShowIndex;



	/**
	 * While a prompt is shown, later requests are ignored.
	 */
	static public void setBuyInfo(int id) {
		if (!isShowInfo) {
			infoId = id;
			isShowInfo = true;
		}
	}

	static boolean isShowInfo;
	static int infoId;
	static int achTouchIndex;
	static boolean achievementing;
	static int drawAchIndex;

	 /**
	  * Rounds the drag to whole rows at half a gap. A drag of -110 gives (-(-110)) % 70 = 40, past
	  * 35, and -110/70 = -1, so achIndex rises by 2. The result is capped at Data.ach.length - 4.
	  */
	 static void resetAch() {
		if (resetAch) {
			int fixY=moveY>0?(moveY%ACHGAP<ACHGAP/2?0:1):(-moveY%ACHGAP<ACHGAP/2?0:-1);
			achIndex-=moveY/ACHGAP +(fixY);
			achIndex = Math.max(0, achIndex);
			achIndex = Math.min(achIndex, Data.ach.length - 4);
			moveY = 0;
			resetAch = false;
		}
	}
	 static void ach_released(int i, int x, int y) {
		isPressed = false;
		resetAch = true;
	}

	static int moveYtemp;
	 /**
	  * A move of more than 5 px inside the band becomes the offset and clears the touch highlight.
	  */
	 static void ach_Move(int i, int x, int y) {
		if (y <= 50 + 350 && y >= 50 - 2 ) {
			if (isPressed) {
				achTouchIndex=-1;
				int tempMoveY = y - pressedY;
				if (Math.abs(tempMoveY) > 5) {
					moveY = tempMoveY;
				}
			}
		}
	}
	 static boolean resetAch;
	 /**
	  * Toggles isPressed inside the band and records the start point.
	  */
	 static void ach_Pressed(int i,int x, int y) {
		if(y>=50-2&&y<=50+350) {
			isPressed = !isPressed;
			if (isPressed) {
				pressedX = x;
				pressedY = y;
			}
		}
	}

	 /**
	  * Opens on the number of open worlds counted from index 1, so with worlds 0 to 2 open,
	  * bigRank is 2.
	  */
	 public static void initWorldMap() {
		int openCount=0;
		for (int i = 1; i < rankScore.length; i++) {
			if(isRankOpen(i)){
				openCount++;
			}
		}
		bigRank = openCount;
		tempMapx = 0;
		resetWorldMap = false;
		mapMove=false;
		isPressed = false;
			Engine.initButton(new short[] { 19, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35 });
	 }

	 /**
	  * Must run before drawFirstCg: loads the images, restarts the robbers, and rebuilds the money
	  * positions the cutscene changes.
	  */
	 public static void initFirstCGData() {
		 Tools.loadImages(16);
		 robberIndex = 0;
			robberXY = new int[]{294,144,386,114};
			robMoneyXY = new int[]{395,136,353,120,145,28,199,62,352,102,274,34,446,200};
			cgInfo =Tools.changeString(cg1Info);
			cgInfoIndex = new int[cgInfo.length];
			cgInfoRowIndex = 0;
	 }
	static int[] isGet = new int[7];
	static boolean haveGet = false;

	/**
	 * Shows the current hp and the maximum including armour.
	 */
	void drawHpAndHpMax(int offx, int offy,int index) {
		Tools.addImage(10, 62, offx + 300, offy + 47, (byte) 0, (byte) 0, index);
		Tools.addNum( Rank.hp, 10, 72, offx + 386, offy + 50,10, -6, (byte) 0, index);
		Tools.addNum( hp + armouredAdd[armouredLevel], 10, 72, offx + 436, offy + 50,10, -6, (byte) 0, index);
	}


	/**
	 * Five worlds of ten stages, each holding the best score or -1 for locked.
	 */
	static int[][] rankScore = new int[5][10];
	// 未开启的关卡为-1, 第一关默认开启
	static {
		for (int i = 0; i < rankScore.length; i++) {
			for (int j = 0; j < rankScore[i].length; j++) {
				rankScore[i][j] = -1;
			}
		}
		rankScore[0][0] = 0;
	}
	/**
	 * Highlighted shop slot relative to itemIndex, or -1.
	 */
	static int touchID = -1;
	static int startItemIndex=0;
   /**
    * Maps gameRank to world gameRank/10 and stage gameRank%10, keeps the higher score, and opens
    * the following stage with 0. For example, 19 records [1][9] and opens [2][0], which opens
    * world 2 on the map.
    */
   public static void setRankSocre(int score) {
		int x=Engine.gameRank/10;
		int y=Engine.gameRank%10;
		if (rankScore[x][y]<score) {
			rankScore[x][y]=score;
		}
		if(Engine.gameRank<49){
			x=(Engine.gameRank+1)/10;
			y=(Engine.gameRank+1)%10;
			if(rankScore[x][y]==-1){
				rankScore[x][y]=0;
			}
		}
	}
   /**
    * Buys only when the touched slot matches buyID. Item 0 trades 200 coins for 200 bullets; with
    * fewer than 200 but more than 2 coins, all coins become bullets for the listed gun. Items 1 to
    * 5 go to Message.send, and item 3 only while Message.canSendAgian allows it.
    */
   static void shouBuy(int buyID) {
		if(touchID==buyID){
			switch (itemIndex+touchID) {
			case 0:
				if (Rank.gun.id == 0) {
					GCanvas.setInfo(new String[] { "No need to buy" });
				} else if (Rank.gun.id == 9) {
					GCanvas.setInfo(new String[] { "Purchased Failed" });
				} else if (Rank.money >= 200) {
					if(!Engine.isBulletTop()){
						Rank.money -= 200;
						Rank.gun.bulletNum += 200;
						GCanvas.setInfo(new String[] { "200 bullets" });
					}
				} else {
					if (Rank.money > 2) {
						if(!Engine.isBulletTop2()){
							Data.gun[gunIndex + 1].bulletNum += Rank.money;
							Rank.money -= Rank.money;
						}
					} else {
						GCanvas.setInfo(new String[] { "Lack of Coins" });
					}
				}
				break;
			case 1:
				Message.send(1);
				break;
			case 2:
			Message.send(2);
			break;
			case 3:
				if(Message.canSendAgian(3)){
					Message.send(3);
				}else{
					GCanvas.setInfo(new String[] { "You have Got it" });
				}
				break;
			case 4:
				Message.send(4);
				break;
			case 5:
				Message.send(5);
				break;
			}
		}

	}
   /**
    * Prompt area hit by the press, 0 or 1, or -1.
    */
   static int touchInfoID = -1;
   static int[][] touchBuyInfoArea ={{344, 281, 112, 52},{592, 146, 55, 48}};
	 /**
	  * Remembers which prompt area the press hit.
	  */
	 static void ctrl_BuyInfoPressed(int x, int y) {
		if (Tools.inArea(touchBuyInfoArea[0], new int[] { x, y })) {
			touchInfoID = 0;
		} else if (Tools.inArea(touchBuyInfoArea[1], new int[] { x, y })) {
			touchInfoID = 1;
		}else{
			touchInfoID=-1;
		}
	}
	 /**
	  * Acts only when the release lands in the same area as the press: area 0 calls
	  * Message.sendSucess and area 1 calls sendfaile, both closing the prompt.
	  */
	 static void ctrl_BuyInfoReleased(int x, int y) {
		if (Tools.inArea(touchBuyInfoArea[0], new int[] { x, y })&& touchInfoID == 0) {
			isShowInfo = false;
			Message.sendSucess(infoId);
		} else if (Tools.inArea(touchBuyInfoArea[1], new int[] { x, y })&& touchInfoID == 1) {
			isShowInfo = false;
			Message.sendfaile(infoId);
		}
		touchInfoID = -1;
	}
	/**
	 * Returns the index of the first area containing the point, or -1.
	 */
	static int getTouchArea(int[][] areas,int[] xy){
		for (int i = 0; i < areas.length; i++) {
			if (Tools.inArea(areas[i], xy)) {
				return i;
			}
		}
		return -1;
	}
	 /**
	  * The prompt is centred at the map offset plus 400,240 and scaled to 150 percent; on the rank
	  * screen it calls showNotify instead of drawing the mask.
	  */
	 public static void drawBuyInfo(int index) {
		if (isShowInfo) {
			int letWord=200;
			int screenWidth = Map.setOffX + 400;
			int screenHeight = Map.setOffY + 240;
			if (GCanvas.gameStatus == GCanvas.ST_RANK) {
				GCanvas.me.showNotify();
			}else{
				drawMask(index);
			}
			Tools.setScale(screenWidth, screenHeight, 150, 150);
			Tools.addImage(7, 0,
					screenWidth, screenHeight, (byte) 12, (byte) 0, index );
			Tools.addLineString(Message.PPInfo[infoId], screenWidth - letWord, screenHeight - 55, (byte) 12, 19, 0, 0xffffffff, index+1, 22);
			Tools.addImage(7, 19,
					screenWidth, screenHeight + 85, (byte) 12, (byte) 0, index);
			Tools.addImage(7, 20,
					screenWidth + 220, screenHeight - 70, (byte) 12, (byte) 0, index);
		}
	}

}
