/*
 * Runs one shooting level as static state plus per-frame routines: run() advances the script,
 * firing, hit tests, end checks, traffic respawn and the gun-lowering animation, and draw() queues
 * every layer with a z value. Many draw routines also move game state forward: flying pickups
 * credit ammo, grenades and money, enemy shots injure the player, and the ready, succeed, fail,
 * bomb and statistics phases count frames in index and switch status, so draw() has to run once
 * per frame alongside run(). Touch input arrives through ctrl_pressed, ctrl_move and
 * ctrl_released, which tie each control to the pointer holding it in pointId. Script events
 * register through sender() and are closed by finish() when a banner, tutorial tap, aim target or
 * clear check completes. Engine.sprite must be built, for example by initSprite, before initRank,
 * and free() releases the level.
 */
package com.zalviria.overseas.hwgame;

import java.util.Vector;

public class Rank {
	
	/**
	 * Slots in pointId recording which pointer currently owns each control, -1 meaning free.
	 * ID_MAX is the slot count and also the size of locked.
	 */
	static final byte ID_AIMMOVE = 0;
	static final byte ID_FIRE = 1;
	static final byte ID_CHANGE = 2;
	static final byte ID_PAUSE = 3;
	static final byte ID_SHOP = 4;
	static final byte ID_BULLET = 5;
	static final byte ID_BOMB = 6;
	static final byte ID_FORCETORELOAD = 7;
	static final byte ID_MAX = 8;
	/**
	 * Indices returned by getTouchArea into rankTouchArea and used to index locked. rankTouchArea
	 * has seven entries, so getTouchArea yields 0 to 6; entry 4 has no case in ctrl_pressed, and
	 * B_MOVEAIM (7) serves only as the lock for dragging the aim on open screen.
	 */
	static final byte B_FIRE = 0;
	static final byte B_CHANGE_GUN = 1;
	static final byte B_PAUSE = 2;
	static final byte B_SHOP = 3;
	static final byte B_BOMB = 5;
	static final byte B_RELOAD = 6;
	static final byte B_MOVEAIM = 7;
	/**
	 * drawGun's formula gives gunY 310 with the aim at the top and 400 at the bottom (away from
	 * the right edge), matching GUNYMIN and GUNYMAX; GUNYMID is the gunY with the aim at mid
	 * height.
	 */
	static final int GUNYMIN = 310;
	static final int GUNYMAX = 400;
	static final int GUNYMID = 371;
	/**
	 * Degrees subtracted from the gun-to-aim atan angle in drawGun and gunDown before it is stored
	 * as gunAngle.
	 */
	static final float CENTER_ANGLE = 45;
	/**
	 * Screen y below which a missed bullet leaves an impact effect in hitEnemy.
	 */
	static final int ROADLINE = 192;
	/**
	 * Level phases kept in status; setStatus also zeroes index, which each phase's draw routine
	 * uses as its frame counter.
	 */
	static final byte ST_READY = 0;
	static final byte ST_RUN = 1;
	static final byte ST_SUCCEED = 2;
	static final byte ST_FAIL = 3;
	static final byte ST_STATISTICS = 4;
	static final byte ST_STATISTICS2 = 5;
	static final byte ST_BOMB = 6;
	/**
	 * Frames a banner's word stays fully visible between its entrance animation and its fade-out.
	 */
	static final int INFOWAIT = 36;
	static final byte IT_WAVE = 0;
	static final byte IT_SUCCEED = 1;
	static final byte IT_WARNNING = 2;
	static final byte IT_FAIL = 3;
	static final byte IT_STAGE = 4;
	static final byte MINRANGE = 17;
	/**
	 * Kinds stored in element 3 of a vDropList item; afterHitDropList turns each into its reward.
	 */
	static final byte TYPE_BULLETNUM = 0;
	static final byte TYPE_HPNUM = 1;
	static final byte TYPE_BOMBNUM = 2;
	static final byte TYPE_MONEYBOX = 3;
	/**
	 * Degrees per radian, 180 divided by pi: atan results are multiplied by it, and stored degrees
	 * are divided by it before cos or sin.
	 */
	static final double PAI = 57.2957795131;

	static int pmx;
	static int pmy;
	static int pmw;
	static int pmh;
	static boolean isPiercedMask;
	static boolean firstComing = true;
	static int pressedX;
	static int pressedY;
	/**
	 * Current phase, one of the ST_ values; change it only through setStatus so that index
	 * restarts with the new phase.
	 */
	static byte status;
	static int aimX;
	static int aimY;
	/**
	 * Frame counter of the current status, reset by setStatus; in ST_STATISTICS it doubles as the
	 * step number of the star sequence.
	 */
	static int index;
	static byte[] fix = { 0, 2, 3 };
	/**
	 * Player hp carried between levels: initRank copies it into Engine.sprite[0].hp, the success
	 * screen can store the remaining hp back, and the fail screen sets it to a third of hp_max.
	 */
	static int hp = 1000;
	/**
	 * Percent applied to drag distance in moveAim; initRank sets 180 or 100 depending on
	 * GCanvas.scaleWidthPercent.
	 */
	static int sensitivity = 500;
	static int gunY;
	static int gunX;
	static double gunAngle;
	static int money = 1200;
	/**
	 * True while the lowered-gun animation is a gun swap rather than a reload: gunDown then
	 * advances to the next slot, drawReload hides its ring and drawUI_changeGun shows the swap
	 * icon.
	 */
	static boolean huanqiang = false;
	static boolean vsMode;
	static Gun gun;
	static int tempX;
	static int tempY;
	/**
	 * Hp still to be granted by a collected hp drop; drawTempHp clamps it to the room left below
	 * hp_max and clears it when its animation ends.
	 */
	static int getTempHp;
	static boolean isHelicopter;
	static boolean isTank;
	static boolean isFiring;
	static boolean isReloading;
	static boolean isBombing;
	/**
	 * Set by toReload so that firing resumes in gunBack if the fire button is still held;
	 * releasing the fire pointer, bombing or failing clears it.
	 */
	static boolean isHoldGunchange = false;
	/**
	 * Frames the lowered gun stays down; gunDown counts it only after the gun has reached the
	 * bottom, and drawReload shows its ring while it is positive.
	 */
	static int reloadTime;
	static int enemyNum;
	/**
	 * Ticks until checkRefresh respawns the next traffic car.
	 */
	static int refreshNpcCD;
	/**
	 * Player hp at the moment an hp drop was collected, the start point of the drawTempHp bar
	 * animation.
	 */
	static int curtempHp;
	/**
	 * Gun pose while lowering or raising; drawGun draws these instead of gunX, gunY and gunAngle
	 * whenever ischangeing is set.
	 */
	static int gunYtemp;
	static int gunXtemp;
	static double gunAngletemp;
	/**
	 * Gun animation step read by reload(): 0 idle, 1 lowering and waiting in gunDown, 2 returning
	 * in gunBack.
	 */
	static byte gunisdown = 0;
	/**
	 * Frames until drawReload adds another icon to the reload ring.
	 */
	static int offTime;
	static boolean isPausing;
	/**
	 * Banner state: isInfo blocks initInfo from starting a second banner; infoFromIndex steps the
	 * background entrance, infoWordIndex the word animation and hold, infoDisIndex the fade-out.
	 */
	static boolean isInfo;
	static int infoFromIndex;
	static int infoDisIndex;
	static int infoIndex;
	static int infoType;
	static int infoWordIndex;
	/**
	 * Tutorial target square {x, y, w, h}; checkAimPos finishes the current event once the aim
	 * enters it.
	 */
	static int[] aimPos;
	/**
	 * Tutorial tap rectangle; while set, aim dragging and all releases are ignored, and a press
	 * inside it clears it and finishes the event.
	 */
	static int[] teachArea;
	/**
	 * Frame counters of the statistics panel entrance and of the kill, hit and hp numbers;
	 * initStatistics zeroes them.
	 */
	static int statisticsFromIndex;
	static int killNumIndex;
	static int hpNumIndex;
	static int hitNumIndex;
	static int rankBGIndex;
	static int rankID;
	static int starIndex;
	/**
	 * Stars earned, 1 to 3, computed by getEvaluate when the success phase ends.
	 */
	static int evaluate;
	static int killNum;
	/**
	 * Offsets added to tutorial images and gesture hints.
	 */
	static int offX;
	static int offY;
	/**
	 * When true, rankEndCheck moves the level to ST_SUCCEED; initRank clears it.
	 */
	static boolean rankOver;
	/**
	 * Percent scale frames for pop-in animations, overshooting from 250 down to 90, bouncing to
	 * 105 and settling at 100. Counters such as moneyIndex, bulletIndex and bombIndex index it,
	 * with 0 meaning idle and 1 restarting the pop.
	 */
	static int[] scaleIn = { 250, 200, 160, 130, 110, 90, 105, 95, 100 };
	/**
	 * Percent frames of the statistics panel zoom, 20 up to 110 and back to 100.
	 */
	static int[] scaleOut = { 20, 30, 40, 60, 80, 110, 85, 100 };
	/**
	 * Short pop for the statistics numbers; their counters stop on the last entry.
	 */
	static int[] scaleInfast = { 200, 160, 100, 100 };
	static int tempHpIndex;
	static int reloadIndex;
	/**
	 * Radius in pixels of the reload icon ring.
	 */
	static int reloadDistance = 60;
	static int moneyIndex = 1;
	static int hitNum;
	static int shotNum;
	/**
	 * Scale percent of the gun icon during a swap; the swap button sets it to 50 and
	 * drawUI_changeGun grows it by 2 per frame up to 100.
	 */
	static int changeIndex = 50;
	static int bulletIndex = 1;
	/**
	 * Grenades in stock; the bomb button spends one, collected bomb drops add their amount.
	 */
	static short bombNum = 0;
	static byte bombIndex = 1;
	static byte[][] aimCilp = { { 34, 20, 14, 14 }, { 0, 0, 34, 34 },
			{ 34, 0, 16, 6 }, { 50, 18, 6, 16 } };
	/**
	 * Button rectangles {x, y, w, h} in 800 by 480 screen space, checked in order by getTouchArea,
	 * so the first match wins where two overlap.
	 */
	static int[][] rankTouchArea = { { 658, 337, 124, 125 },
			{ 629, 2, 171, 110 }, { 0, 0, 50, 49 }, { 2, 410, 71, 63 },
			{ 443, 59, 87, 38 }, { 575, 383, 87, 88 }, { 689, 250, 85, 83 } };
	/**
	 * Horizontal distance from the aim to the gun's x.
	 */
	static int GAPX = 113;
	/**
	 * Gun id per slot, -1 for an empty slot; gunIndex picks the slot and
	 * Data.gun[gunList[gunIndex]] is the active gun.
	 */
	static int[] gunList = { 0, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	static int gunNum = 1;
	static int gunIndex = 1;
	static boolean ischangeing = false;
	/**
	 * Pointer id owning each ID_ control, -1 when free; created by initRank, so it is null before
	 * the first level.
	 */
	static int[] pointId;
	static boolean isShoping;
	static int moveBackTime = 0;
	/**
	 * Which of the last three sprite slots refreshNPC reuses next, cycling 1, 2, 3.
	 */
	static int refreshNpcIndex = 1;
	/**
	 * Script event waiting for this class to report completion and the path index to pass back;
	 * set by sender, consumed by finish.
	 */
	static short pathIndex;
	static Event event;
	/**
	 * Star burst particles, int[10]: centre x and y, current x and y, angle in degrees, speed,
	 * lifetime, age, distance from centre, sprite frame.
	 */
	static Vector<int[]> vMiniStar = new Vector<int[]>();
	/**
	 * Hp lost in the level; getEvaluate gives a star when it is at most 35 percent of hp_max.
	 * initRank zeroes it.
	 */
	static int lossHP;
	/**
	 * Pickups on screen, int[8]: x, y, p, kind (TYPE_ value), age in frames, hit width, hit
	 * height, amount.
	 */
	static Vector<int[]> vDropList = new Vector<int[]>();
	/**
	 * Bobbing offsets for pickups, read at gameTime modulo 20 with a per-kind phase shift so kinds
	 * bob out of step.
	 */
	static int[] dropMoveY = new int[] { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 4, 4, 3,
			3, 2, 2, 1, 1, 0, 0 };
	static int sideIndex;
	/**
	 * Y range for respawned traffic cars.
	 */
	static final short NPC_LANE1 = 420;
	static final short NPC_LANE2 = 450;
	/**
	 * Blank sprite slots appended by initSprite for refreshNPC to reuse.
	 */
	static final byte NPCCAR_MAX = 3;
	/**
	 * Hits the player can still take from enemy shots; initRank sets 5, injure() removes one per
	 * arriving shot and fails the level at 0.
	 */
	static int roleHp;
	/**
	 * Flying pickup icons, double[13]: x, y, amount, y where the rise started, age, y speed, then
	 * [7] the y at which it is credited, [8] and [9] target x and y, [11] kind (0 bullets, 1 hp, 2
	 * grenades) and [12] scale step.
	 */
	static Vector<double[]> vBullet = new Vector<double[]>();
	/**
	 * Flying money, double[11]: x, y, amount, step, direction in degrees, speed, launch x and y,
	 * target x and y, distance travelled.
	 */
	static Vector<double[]> vMoney = new Vector<double[]>();
	/**
	 * drawShot sets flashTime to this table's length minus 1, so the length fixes how many frames
	 * the white flash lasts.
	 */
	static int[] flashWhiteColor = { 0xffffff, 0x11ffffff, 0x22ffffff,
			0x33ffffff, 0x44ffffff, 0x55ffffff, 0x66ffffff, 0x77ffffff,
			0x88ffffff, 0x99ffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0x99ffffff, 0x88ffffff, 0x77ffffff, 0x66ffffff,
			0x55ffffff, 0x44ffffff, 0x33ffffff, 0x22ffffff,
			0x11ffffff, 0xffffff };
	/**
	 * Direction in degrees from the gun to the shot point, computed in drawGun.
	 */
	static double gunLineAngle;
	static int[][] shotCilpData = { { 0, 0, 246, 273 }, { 249, 0, 246, 273 },
			{ 0, 275, 246, 268 }, { 246, 274, 246, 267 } };
	static int frameIndex;
	/**
	 * Enemy shots heading for the player, float[12]: x, y, y speed, target x and y, frame phase,
	 * frames left for x steering, type, 250 / time, frames until arrival, hp, max hp.
	 */
	public static Vector<float[]> vShot = new Vector<float[]>();
	/**
	 * Frames of the injury overlay; drawShot sets 4 and injure() takes a roleHp only on the frame
	 * it equals 4, so one arriving shot costs one point.
	 */
	static int injureTime;
	/**
	 * Frames left of the white flash started by a type 1 shot; drawFlashWhite counts it down.
	 */
	static int flashTime;
	static byte framTime;
	/**
	 * Cleared by drawRocket1 while the RPG aim rests on an enemy, set again when nothing is under
	 * the aim.
	 */
	static boolean idDrawAim = true;
	/**
	 * Player rockets, float[11]: x, y, y step, target x and y, phase, total frames, enemy index or
	 * -1, 250 / total, frames left, x step.
	 */
	public static Vector<float[]> vRocketBullet = new Vector<float[]>();
	/**
	 * Rockets of the grenade strike, float[10]: x, y, y speed, target x and y, phase, frames left
	 * for x steering, target sprite index, 250 / time, age.
	 */
	public static Vector<float[]> vRocket = new Vector<float[]>();
	static int[][] fogCilpData = { { 207, 351, 96, 123 }, { 207, 189, 134, 162 },
			{ 206, 0, 164, 189 }, { 0, 153, 124, 221 }, { 0, 0, 206, 229 } };
	static Vector<int[]> vTeachImage = new Vector<int[]>();
	/**
	 * Gesture hint start x and y, then end x and y.
	 */
	static int[] gesturePos = new int[4];
	static int gestureType;
	static boolean isGesture;
	static int gestureIndex;
	/**
	 * Per-button input locks indexed by the B_ ids; a locked button ignores presses. lockedAll
	 * also releases every pointer.
	 */
	static boolean[] locked = new boolean[ID_MAX];
	/**
	 * Frames left of the corner overlays drawn by rocketLaunch.
	 */
	static int launchTime;
	static int liveCar;
	/**
	 * When set, runCheckClear waits until no enemy car is left and then finishes the current
	 * event.
	 */
	static boolean isCheckClear;
    static boolean isSendMostBulletNum;
    static int tempHp;

	/**
	 * Queues a flying pickup icon for drawBulletFly; element 7 starts at 0 and gets its real value
	 * only once the icon has risen 60 pixels, and type picks both the icon and the reward.
	 */
	static void addBullet(int x, int y, int value, int targetX,
			int targetY, int type) {
		vBullet.addElement(new double[] { x, y, value, 0, 0, 0, 0,
				0, targetX, targetY, 0, type, 0 });
	}

	/**
	 * status is the pickup's age and drives drawDropList's blink and expiry; w and h form a hit
	 * box centred on x and y.
	 */
	static void addDropList(int x, int y, int p, int id, int status, int w,
			int h, int v) {
		vDropList
				.addElement(new int[] { x, y, p, id, status, w, h, v });
	}

	/**
	 * Spawns 25 particles at (i, j), each with a random angle, a random speed that is also copied
	 * as its lifetime in frames, and a random frame, so faster particles live longer.
	 */
	static void addMiniStar(int i, int j) {
		int[][] ministar = new int[25][10];
		for (int k = 0; k < ministar.length; k++) {
			ministar[k][0] = i;
			ministar[k][1] = j;
			ministar[k][2] = ministar[k][0];
			ministar[k][3] = ministar[k][1];
			ministar[k][4] = Tools.nextInt(0, 359);
			ministar[k][5] = Tools.nextInt(15, 30);
			ministar[k][6] = ministar[k][5];
			ministar[k][7] = 0;
			ministar[k][8] = 0;
			ministar[k][9] = Tools.nextInt(0, 2);
			vMiniStar.addElement(ministar[k]);
		}
	}

	/**
	 * Money starts with step 0, so drawMoneyFly first lifts it and only later aims it at (targetX,
	 * targetY).
	 */
	static void addMoney(int x, int y, int value, int targetX,
			int targetY) {
		vMoney.addElement(new double[] { x, y, value, 0, 0, 0, 0,
				0, targetX, targetY, 0 });
	}

	/**
	 * gt and dt are the launch x and y, x and y the target. A random flight time feeds initSpeedY
	 * for the upward speed of an arc under one pixel per frame of gravity, and 250 / time sets how
	 * fast drawRocket shrinks it.
	 */
	public static void addRocket(float gt, float dt, float x, float y, int i) {
		float time = Tools.nextInt(24, 48);
		float speedy = initSpeedY(dt, y, time);
		vRocket.addElement(new float[] { gt, dt, speedy, x, y,
				Tools.nextInt(2), time, i, 250 / time, 0 });
	}

	/**
	 * Straight-line rocket from the gun (x, y) to (z, zz) over 25 to 30 frames with constant steps
	 * of distance over time, e.g. from (513, 371) to (400, 240) in 25 frames it moves -4.52 and
	 * -5.24 per frame.
	 */
	public static void addRocketBullet(float x, float y, float z, float zz,
			float i) {
		float time = Tools.nextInt(25, 30);
		float speedy = (zz - y) / time;
		vRocketBullet.addElement(new float[] { x, y, speedy, z, zz,
				Tools.nextInt(2), time, i, 250 / time, time, (z - x) / time });
	}

	/**
	 * Enemy shot from (x, y) to (z, zz) over roughly 100 to 108 frames; hp1 is stored as both
	 * current and max hit points so the player can shoot it down.
	 */
	public static void addShot(float x, float y, float z, float zz, int type,
			int hp1) {
		float time = Tools.nextInt(100, 108);
		float speedy = (zz - y) / time;
		vShot.addElement(new float[] { x, y, speedy, z, zz, Tools.nextInt(2),
				time, type, 250 / time, time, hp1, hp1 });
	}

	static void addTeachImage(int id, int x, int y, int angle) {
		vTeachImage.addElement(new int[] { id, x, y, angle });
	}

	/**
	 * Drop kinds are: 0 bullets, 1 temporary hp, 2 bombs, 3 money. Money flies to (190, 12).
	 */
	static void afterHitDropList(int i) {
		// Bullet and grenade drops spawn a vBullet icon that credits the amount when it finishes
		// rising. The hp drop also spawns one, of type 1 which credits nothing there, and instead
		// starts the drawTempHp animation from the current hp.
		if (vDropList.elementAt(i)[3] == TYPE_BULLETNUM) {
			addBullet(vDropList.elementAt(i)[0], vDropList.elementAt(i)[1],
					vDropList.elementAt(i)[7], vDropList.elementAt(i)[0], 0, 0);
			SSound.playSound(SSound.effectName[44]);
		}
		if (vDropList.elementAt(i)[3] == TYPE_HPNUM) {
			addBullet(vDropList.elementAt(i)[0], vDropList.elementAt(i)[1],
					vDropList.elementAt(i)[7], vDropList.elementAt(i)[0], 0, 1);
			getTempHp = vDropList.elementAt(i)[7];
			curtempHp = Engine.sprite[0].hp;
			SSound.playSound(SSound.effectName[32]);
		}
		if (vDropList.elementAt(i)[3] == TYPE_BOMBNUM) {
			addBullet(vDropList.elementAt(i)[0], vDropList.elementAt(i)[1],
					vDropList.elementAt(i)[7], vDropList.elementAt(i)[0], 0, 2);
			SSound.playSound(SSound.effectName[43]);
		}
		if (vDropList.elementAt(i)[3] == TYPE_MONEYBOX) {
			addMoney(vDropList.elementAt(i)[0], vDropList.elementAt(i)[1],
					vDropList.elementAt(i)[7], 190, 12);
			SSound.playSound(SSound.effectName[3]);
		}
		// Removal comes last because every line above reads element i; later items shift down one
		// place afterwards.
		Effect.addEffect(vDropList.elementAt(i)[0], vDropList.elementAt(i)[1],
				18, 0, 0, 2000);
		vDropList.removeElementAt(i);
	}

	/**
	 * Switches slot at once with no lowering animation; the slot must hold a gun id, since -1
	 * cannot index Data.gun.
	 */
	static void changeGun(int page) {
		gunIndex = page;
		gun = Data.gun[gunList[gunIndex]];
	}

	/**
	 * Tutorial aim target: once the aim is inside aimPos, the press is consumed, the target is
	 * cleared and the script event finishes.
	 */
	static void checkAimPos() {
		if (aimPos != null) {
			if (Tools.inArea(new int[] { aimPos[0], aimPos[1], aimPos[2],
					aimPos[3] }, new int[] { aimX, aimY })) {
				// aimPos was stored 20 pixels up and left of the requested point, so adding 20
				// puts the aim exactly on that point.
				aimX = aimPos[0] + 20;
				aimY = aimPos[1] + 20;
				SSound.playSound(SSound.effectName[35]);
				resetAllKey();
				aimPos = null;
				finish();
			}
		}
	}

	/**
	 * True when no sprite after the player slot is a visible team-0 car with hp left; every slot
	 * must be non-null, as initSprite provides.
	 */
	static boolean checkClear() {
		for (int i = 1; i < Engine.sprite.length; i++) {
			if (Engine.sprite[i].visible && Engine.sprite[i].carTeam == 0
					&& Engine.sprite[i].hp > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compacts a slot list by dropping -1 entries in order, e.g. {0, -1, 3, -1} becomes {0, 3}.
	 * The buffer has three places, so the list may hold at most three guns.
	 */
	static int[] checkGunlist(int[] list) {
		int[] temp = new int[3];
		int l = 0;
	
		for (int i = 0; i < list.length; i++) {
			if (list[i] != -1) {
				temp[l] = list[i];
				l += 1;
			}
		}
		int[] list1 = new int[l];
		for (int i = 0; i < list1.length; i++) {
			list1[i] = temp[i];
		}
	
		return list1;
	}

	/**
	 * Ranks 0 and 2 never respawn traffic; elsewhere one car comes back every 200 to 300 ticks.
	 */
	static void checkRefresh() {
		if (Engine.gameRank == 0 || Engine.gameRank == 2) {
			return;
		}
		if (refreshNpcCD > 0) {
			refreshNpcCD--;
		} else {
			refreshNPC();
			// Cycling 1, 2, 3 makes refreshNPC reuse sprite slots length - 1, length - 2 and
			// length - 3 in turn, the blank slots added by initSprite.
			refreshNpcIndex++;
			if (refreshNpcIndex > 3) {
				refreshNpcIndex = 1;
			}
			refreshNpcCD = Tools.nextInt(200, 300);
		}
	}

	/**
	 * Moves the aim only for the pointer that began a drag on open screen, and only in ST_RUN with
	 * no tutorial tap pending.
	 */
	static void ctrl_move(int pointerID, int x, int y) {
		if (!Script.isUserCtrl || teachArea != null || status != ST_RUN) {
			return;
		}
		if (pointerID == pointId[ID_AIMMOVE]) {
			moveAim(x, y);
		}
	}

	static void ctrl_pressed(int pointerID, int x, int y) {
		if (!Script.isUserCtrl) {
			return;
		}
		// A tutorial tap is served first; the same press then still goes on to the normal button
		// handling below.
		if (teachArea != null && Tools.inArea(teachArea, new int[] { x, y })) {
			SSound.playSound(SSound.effectName[35]);
			removeTeachArea();
			finish();
		}
		if (status == ST_RUN) {
			// -1 means open screen, which starts an aim drag.
			int id = getTouchArea(new int[] { x, y });
			// Locked buttons ignore presses; open screen is checked against locked[B_MOVEAIM]
			// inside its case instead.
			if (id == -1 || !locked[id]) {
				switch (id) {
				case -1:
					if (!locked[B_MOVEAIM] && pointId[ID_AIMMOVE] == -1) {
						// moveAim adds the scaled drag to this press point and aim, so the aim
						// moves relative to where it was rather than jumping under the finger.
						pointId[ID_AIMMOVE] = pointerID;
						pressedX = x;
						pressedY = y;
						tempX = aimX;
						tempY = aimY;
					}
					break;
				case B_FIRE:
					// Each control takes a pointer only while its slot is free, so a second finger
					// on a held button is ignored.
					if (pointId[ID_FIRE] == -1) {
						pointId[ID_FIRE] = pointerID;
						isFiring = true;
					}
					break;
				case B_CHANGE_GUN:
					// Starts the lowered-gun swap; gunDown advances to the next non-empty slot
					// once the gun is down and the short wait is over.
					if (gunList.length > 1 && !ischangeing) {
						if (pointId[ID_CHANGE] == -1) {
							pointId[ID_CHANGE] = pointerID;
							huanqiang = true;
							changeIndex = 50;
							toChangeGun();
						}
					}
					break;
				case B_PAUSE:
					if (pointId[ID_PAUSE] == -1) {
						pointId[ID_PAUSE] = pointerID;
						isPausing = true;
					}
					break;
				case B_SHOP:
					// The shop opens only when PPData[0] is 0, the same test under which
					// drawUI_shop shows the button.
					if (Message.PPData[0] == 0) {
						if (pointId[ID_SHOP] == -1) {
							pointId[ID_SHOP] = pointerID;
							Engine.toNextStatus((byte) 19);
							SSound.playSound(SSound.effectName[34]);
						}
					}
					break;
				case B_BOMB:
					if (pointId[ID_BOMB] == -1) {
						// Taking over a held fire pointer stops shooting during the grenade
						// strike.
						if (pointId[ID_FIRE] != -1) {
							pointId[ID_FIRE] = -1;
							isFiring = false;
							isHoldGunchange = false;
						}
						isBombing = true;
						pointId[ID_BOMB] = pointerID;
						// With grenades, the level switches to ST_BOMB, whose drawBomb locks
						// targets and launches rockets, and teach image 8 and the mask are
						// cleared. Without any, a message shows and every pointer is released.
						if (bombNum > 0) {
							bombNum--;
							setStatus(ST_BOMB);
							removeTeachImage(8);
							setPiercedMask(0, 0, 0, 0, false);
							SSound.playSound(SSound.effectName[47]);
						}else {
							GCanvas.setInfo(new String[]{"   Lack of grenade"});
							resetAllKey();
							isBombing = false;
						}
					}
					break;
				case B_RELOAD:
					// Reload is ignored when the cartridge is already full. With no spare ammo
					// only the unlimited case (the pistol, or PPData[3] 0) reloads.
					if (gun.cartridge != gun.capasity) {
						if (pointId[ID_FORCETORELOAD] == -1) {
							isReloading = true;
							pointId[ID_FORCETORELOAD] = pointerID;
							if (gun.bulletNum == 0) {
								if(gun.id == 9){
									GCanvas.setInfo(new String[]{"  Lack of rockets"});
								}else{
									if (Message.PPData[3] != 0 && gun.id != 0) {
										GCanvas.setInfo(new String[]{"   Lack of bullets"});
									}else {
										forceToReload();
									} 
								}
								// On this branch firing stops and every pointer is released,
								// whether or not forceToReload ran, so the reload button does not
								// stay held.
								isFiring = false;
								resetAllKey();
								isReloading = false;
							}else{
								forceToReload();
							}
						}
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Handles releases in ST_RUN and ST_BOMB; while a tutorial tap is pending every release is
	 * ignored and pointers claimed before it stay claimed.
	 */
	static void ctrl_released(int pointerID, int x, int y) {
		if (Script.isUserCtrl) {
			if (teachArea != null) {
				return;
			}
			if (status == ST_RUN || status == ST_BOMB) {
				if (pointerID == pointId[ID_FIRE]) {
					isFiring = false;
					isHoldGunchange = false;
				}
				if (pointerID == pointId[ID_FORCETORELOAD]) {
					isReloading = false;
				}
				// Pause acts on release: the mid-game menu opens with buttons 70, 71 and 72.
				if (pointerID == pointId[ID_PAUSE]) {
					isPausing = false;
					Engine.initButton(new short[] { 70, 71, 72 });
					GCanvas.setST(GCanvas.ST_MIDMENU, 0);
				}
				if (pointerID == pointId[ID_SHOP]) {
					isShoping = false;
				}
				if (pointerID == pointId[ID_BOMB]) {
					isBombing = false;
				}
				// Frees every slot this pointer held, so a finger that claimed several controls
				// releases all of them.
				resetKey(pointerID);
			}
		}
	}

	/**
	 * Queues the whole frame with z values: brick 1000, gun 1500, sprites by y, HUD 2000, aim
	 * 3000, banners 4000, flash 8000. Several callees change game state as they draw and the
	 * status switch runs the current phase's timeline.
	 */
	static void draw() {
		Engine.drawColorScreenBG(0xff000000, 0);
		Map.drawMap();
		drawBrick(Map.setOffX, Map.setOffY, 1000);
		drawGun(1500);
		drawSprite();
		drawUI(Map.setOffX, Map.setOffY, 2000);
		drawShot(2000);
		drawAim(3000);
		drawRocketBullet(2000);
		drawInfo(Map.setOffX, Map.setOffY, 4000);
		drawMoneyFly(4000);
		drawBulletFly(4000);
		drawFlashWhite(8000);
		drawDropList(0);
		drawRocket1(3000);
		drawReload(Map.setOffX + 400, Map.setOffY + 240, 3000);
		UI.drawGetAch(7000);
		ZZZZ.showAd(status);
		switch (status) {
		case ST_READY:
			drawReady(Map.setOffX, Map.setOffY, 2000);
			break;
		case ST_SUCCEED:
			drawSucceed(Map.setOffX, Map.setOffY, 3000);
			break;
		case ST_FAIL:
			drawFail(Map.setOffX, Map.setOffY, 3000);
			break;
		case ST_STATISTICS:
			drawStatistics(Map.setOffX, Map.setOffY, 3000);
			Engine.drawMarkedWords(250, -10, 370, 32, 3000);
			break;
		case ST_STATISTICS2:
			drawStatistics2(Map.setOffX, Map.setOffY, 3000);
			Engine.drawMarkedWords(250, -10, 370, 32, 3000);
			break;
		case ST_BOMB:
			drawBomb(3000);
			break;
		default:
			break;
		}
		// Mask, gesture hint, injury and launch overlays come after the phase drawing; injure()
		// here can also move the level to ST_FAIL.
		drawPiercedMask(4000);
		drawGesture(7000);
		injure(7000);
		rocketLaunch(7000);
	}

	/**
	 * Money total on the statistics panel; it shares moneyIndex with drawUI_money, so both pops
	 * advance the same counter.
	 */
	static void drawAddMoney(int offx, int offy, int z) {
		int x = offx + 145;
		int y = offy + 300;
		if (moneyIndex > 0) {
			Tools.setScale(x + 120, y, scaleIn[moneyIndex],
					scaleIn[moneyIndex]);
			moneyIndex++;
			if (moneyIndex >= scaleIn.length) {
				moneyIndex = 0;
			}
		}
		Tools.addNum(money, 5, 14, x + 120, y, 10, 0, (byte) 12, z);
	}

	/**
	 * Reticle by gun id: id 0 gets the four-corner bracket, id 9 a plain marker, every other gun a
	 * marker scaled by its spread.
	 */
	static void drawAim(int z) {
		if (gun.id == 0) {
			drawAim_pistol(z);
		} else if (gun.id == 9) {
			drawAim_RPG(z);
		} else {
			drawAim_machinegun(z);
		}
	}

	static void drawAim_RPG(int z) {
		Tools.addImage(5, 27, aimX, aimY, (byte) 12, (byte) 0, z);
	}

	/**
	 * Scales the reticle with the gun's spread as (areaRange + 7) * 100 / 17 percent, so areaRange
	 * 10 draws at 100 percent and 24 at 182 percent.
	 */
	static void drawAim_machinegun(int z) {
		Tools.setScale(aimX, aimY, (gun.areaRange + 7) * 100 / 17,
				(gun.areaRange + 7) * 100 / 17);
		Tools.addImage(5, 27, aimX, aimY, (byte) 12, (byte) 0, z);
	}

	/**
	 * Four corner pieces sit areaRange - 1 pixels from the aim along each diagonal, each with its
	 * own anchor and transform, so the bracket widens as areaRange grows.
	 */
	static void drawAim_pistol(int z) {
		Tools.addImage(5, 26, aimX - gun.areaRange + 1, aimY - gun.areaRange
				+ 1, (byte) 8, (byte) 0, z);
		Tools.addImage(5, 26, aimX - gun.areaRange + 1, aimY + gun.areaRange
				- 1, (byte) 6, (byte) 2, z);
		Tools.addImage(5, 26, aimX + gun.areaRange - 1, aimY + gun.areaRange
				- 1, (byte) 0, (byte) 3, z);
		Tools.addImage(5, 26, aimX + gun.areaRange - 1, aimY - gun.areaRange
				+ 1, (byte) 2, (byte) 1, z);
	}

	/**
	 * Grenade strike timeline on index: frame 0 locks every visible live sprite not on team 1,
	 * frame 24 launches one rocket per locked sprite from below the view, and once all rockets are
	 * gone after frame 24 the level returns to ST_RUN. runSprite skips ST_BOMB, so targets stay
	 * where they were locked.
	 */
	static void drawBomb(int z) {
		drawRocket(z);
		if (index == 0) {
			for (int i = 1; i < Engine.sprite.length; i++) {
				if (Engine.sprite[i].visible && Engine.sprite[i].hp > 0 && Engine.sprite[i].carTeam != 1) {
					Engine.sprite[i].isLock = true;
					Engine.sprite[i].lockIndex = 0;
				}
			}
			SSound.playSound(SSound.effectName[25]);
		}
		if (index == 24) {
			for (int i = 1; i < Engine.sprite.length; i++) {
				if (Engine.sprite[i].isLock) {
					// Launches from 100 pixels below the bottom edge at the horizontal centre,
					// aiming h / 2 above each sprite's y.
					addRocket(Map.setOffX + 400, Map.setOffY + 480 + 100,
							Engine.sprite[i].x, Engine.sprite[i].y
									- Engine.sprite[i].h / 2, i);
				}
			}
			SSound.playSound(SSound.effectName[17]);
		}
		index++;
		if (index > 24 && vRocket.size() == 0) {
			setStatus(ST_RUN);
		}
	}

	static void drawBrick(int offx, int offy, int z) {
		// vertical bobbing offsets, one per frame
		byte[] shake = { 0, 1, 2, 1, 0, -1, -2, -1 };
		Tools.addImage(5, 19, offx + 370, offy + 480 + 2
				+ shake[GCanvas.gameTime % shake.length], (byte) 2, (byte) 0, z);
	}

	/**
	 * Animates vBullet icons: pop in, hold, rise and fade, then credit their amount and vanish.
	 */
	static void drawBulletFly(int z) {
		if (vBullet == null || vBullet.size() == 0) {
			return;
		}
		for (int i = 0; i < vBullet.size(); i++) {
			double[] temp = vBullet.elementAt(i);
			// An icon waits until its scale pop has reached the last scaleIn frame and it is older
			// than 12 frames, with speed pinned to -6 and the rise origin following y. It then
			// rises 6 pixels per call and after 60 pixels element 7 takes the current y, which
			// triggers the credit below: the rise starts on the 14th call and the credit lands on
			// the 23rd.
			if (temp[12] > scaleIn.length - 2 && temp[4] > 12) {
				temp[1] += temp[5];
				if (Math.abs(temp[1] - temp[3]) >= Math.abs(temp[5] * 10)) {
					temp[7] = temp[1];
				}
			} else {
				temp[5] = -6;
				temp[3] = temp[1];
			}
			// Fades over the last steps: alpha is (10 - pixels risen / 6) * 25, e.g. 42 pixels
			// gives 75 and 54 gives 25.
			if (Math.abs(temp[1] - temp[3]) > Math.abs(temp[5] * 6)) {
				Tools.setAlpha((10 - (int) Math.abs((temp[1] - temp[3])
						/ temp[5])) * 25);
			}
			temp[4]++;
			if (temp[12] < scaleIn.length - 1) {
				temp[12]++;
			}
			Tools.setScale((int) temp[0], (int) temp[1], scaleIn[(int) temp[12]],
					scaleIn[(int) temp[12]]);
			switch ((int) temp[11]) {
			case 0:
				Tools.addImage(5, 55, (int) temp[0], (int) temp[1],
						(byte) 12, (byte) 0, z);
				break;
			case 1:
				Tools.addImage(5, 52, (int) temp[0], (int) temp[1],
						(byte) 12, (byte) 0, z);
				break;
			case 2:
				Tools.addImage(5, 56, (int) temp[0], (int) temp[1],
						(byte) 12, (byte) 0, z);
				break;
			default:
				break;
			}
			// Type 0 adds to the active gun's reserve, capped at 999 and skipped for the RPG (id
			// 9); type 2 adds grenades and shows an effect at the grenade counter. Type 1 credits
			// nothing here because drawTempHp grants the hp.
			if (temp[1] == temp[7]) {
				switch ((int) temp[11]) {
				case 0:
					if (Rank.gun.id != 9) {
						Rank.gun.bulletNum += temp[2];
						Rank.gun.bulletNum = (short) (Math.min(999, Rank.gun.bulletNum));
						bulletIndex = 1;
					}
					break;
				case 2:
					bombNum += temp[2];
					bombIndex = 1;
					Effect.addEffect(Map.setOffX + 394, Map.setOffY + 295, 19,
							0, 0, 2000);
					break;
				default:
					break;
				}
				SSound.playSound(SSound.effectName[3]);
				vBullet.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * Ages every pickup each frame: shown steadily for its first 69 frames, blinking 3 frames on
	 * and 3 off after 70, removed once older than 100. Each item's z is its y plus z, so lower
	 * pickups draw in front.
	 */
	static void drawDropList(int z) {
		if (vDropList == null && vDropList.size() == 0) {
			return;
		}
		for (int i = 0; i < vDropList.size(); i++) {
			int[] temp = vDropList.elementAt(i);
			if ((++temp[4] < 70)
					|| (temp[4] > 70 && GCanvas.gameTime % 6 / 3 == 0)) {
				switch (temp[3]) {
				case TYPE_BULLETNUM:
					Tools.addImage(5, 49, temp[0], temp[1] + 30,
							(byte) 12, (byte) 0, temp[1] + z);
					Tools.addImage(5, 54, temp[0],
							temp[1]
									+ dropMoveY[(GCanvas.gameTime + 2)
											% dropMoveY.length],
							(byte) 12, (byte) 0, temp[1] + z);
					break;
				case TYPE_HPNUM:
					Tools.addImage(5, 49, temp[0], temp[1] + 30,
							(byte) 12, (byte) 0, temp[1] + z);
					Tools.addImage(5, 44, temp[0], temp[1]
							+ dropMoveY[GCanvas.gameTime % dropMoveY.length],
							(byte) 12, (byte) 0, temp[1] + z);
					break;
				case TYPE_BOMBNUM:
					Tools.addImage(5, 51, temp[0], temp[1] + 30,
							(byte) 12, (byte) 0, temp[1] + z);
					Tools.addImage(5, 50, temp[0], temp[1]
							+ dropMoveY[(GCanvas.gameTime + 1)
									% dropMoveY.length], (byte) 12, (byte) 0,
							temp[1] + z);
					break;
				case TYPE_MONEYBOX:
					Tools.addImage(5, 49, temp[0], temp[1] + 30,
							(byte) 12, (byte) 0, temp[1] + z);
					Tools.addImage(5, 45, temp[0],
							temp[1]
									+ dropMoveY[(GCanvas.gameTime + 1)
											% dropMoveY.length],
							(byte) 12, (byte) 0, temp[1] + z);
					break;
				default:
					break;
				}
			}
			if (temp[4] > 100) {
				vDropList.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * Fail timeline: the fail banner starts at frame 15, and at frame 80 (3 * 24 + 8) the level
	 * moves to the fail statistics screen with buttons cleared.
	 */
	static void drawFail(int offx, int offy, int z) {
		if (index == 15) {
			initInfo(IT_FAIL);
		}
		index++;
		if (index >= 3 * 24 + 8) {
			Engine.markedWordsDrawIndex = 0;
			setStatus(ST_STATISTICS2);
			statisticsFromIndex = 0;
			Engine.clearButton();
		}
	}

	/**
	 * Covers the 800 by 480 view with an 8 by 4 grid of the flash image at 100 by 120 pixel steps.
	 * Alpha stays 100 while flashTime is 60 or more and then fades as flashTime * 100 / 60, e.g.
	 * 30 frames left gives 50; every tile gets that same alpha.
	 */
	static void drawFlashWhite(int z) {
		if (flashTime <= 0) {
			return;
		}
		int temp = 60;
		if (flashTime < temp) {
			Tools.setAlpha(flashTime * 100 / temp);
		} else {
			Tools.setAlpha(100);
		}
		for (int i = 0; i < 8; i++) {
			if (flashTime < temp) {
				Tools.setAlpha(flashTime * 100 / temp);
			} else {
				Tools.setAlpha(100);
			}
			Tools.addImage(7, 15, Map.setOffX + i * 100, Map.setOffY,
					(byte) 0, (byte) 0, z);

			if (flashTime < temp) {
				Tools.setAlpha(flashTime * 100 / temp);
			} else {
				Tools.setAlpha(100);
			}

			Tools.addImage(7, 15, Map.setOffX + i * 100, Map.setOffY + 120,
					(byte) 0, (byte) 0, z);

			if (flashTime < temp) {
				Tools.setAlpha(flashTime * 100 / temp);
			} else {
				Tools.setAlpha(100);
			}

			Tools.addImage(7, 15, Map.setOffX + i * 100, Map.setOffY + 240,
					(byte) 0, (byte) 0, z);

			if (flashTime < temp) {
				Tools.setAlpha(flashTime * 100 / temp);
			} else {
				Tools.setAlpha(100);
			}

			Tools.addImage(7, 15, Map.setOffX + i * 100, Map.setOffY + 360,
					(byte) 0, (byte) 0, z);
		}

		flashTime--;
	}

	/**
	 * Tutorial hand hint. Type 0 bobs in place over 11 frames, rising 21 pixels and returning;
	 * type 1 slides from the start toward the end in 8 steps of span / 8 and holds 6 frames at the
	 * end before repeating, e.g. a span of 165 steps by 20 up to 160 and then jumps to 165.
	 */
	static void drawGesture(int z) {
		if (!isGesture) {
			return;
		}
		int[][] pos = null;
		byte[] mileStone = null;
		switch (gestureType) {
		case 0:
			pos = new int[][] {
					new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
					new int[] { -21, -14, -7, 0, 0, 0, 0, 0, 0, -7, -14 } };
			mileStone = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
			break;
		case 1:
			int spanx = gesturePos[2] - gesturePos[0];
			int spany = gesturePos[3] - gesturePos[1];
			int k_x = spanx / 8;
			int k_y = spany / 8;
			pos = new int[][] {
					new int[] { 0, k_x, 2 * k_x, 3 * k_x, 4 * k_x, 5 * k_x,
							6 * k_x, 7 * k_x, 8 * k_x, spanx, spanx, spanx,
							spanx, spanx, spanx },
					new int[] { 0, k_y, 2 * k_y, 3 * k_y, 4 * k_y, 5 * k_y,
							6 * k_y, 7 * k_y, 8 * k_y, spany, spany, spany,
							spany, spany, spany } };
			mileStone = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
					13, 14 };
			break;
		default:
			break;
		}

		Tools.addImage(15, 0, offX + pos[0][gestureIndex] + gesturePos[0] - 8,
				offY + pos[1][gestureIndex] + gesturePos[1] - 8, (byte) 0,
				(byte) 0, z);

		gestureIndex++;
		if (gestureIndex >= mileStone.length) {
			gestureIndex = 0;
		}
	}

	/**
	 * Places the gun from the aim each frame unless a reload or swap has the gun lowered.
	 */
	static void drawGun(int z) {
		if (!ischangeing) {
			gunX = aimX + GAPX;
			if (gunAngle >= -30) {
				gunX = Math.min(gunX, 800);
			}
			gunX = Math.max(gunX, 0);
		}
		// offy maps aimY 0 to 480 onto -100 to 100. gunY is GUNYMID + sumy * offy / 100, with sumy
		// 61 above the middle and 29 below (99 when gunX is past 770), so aimY 0 gives 310, 240
		// gives 371 and 480 gives 400.
		int offy = 100 * (aimY - 240) / 240;
		if (!ischangeing) {
			int sumy;
			if (offy > 0) {
				if (gunX > 770) {
					sumy = 470;
				} else {
					sumy = 400;
				}
				sumy -= GUNYMID;
			} else {
				sumy = 61;
			}
			gunY = GUNYMID + (sumy * offy / 100);
		}

		if (!ischangeing) {
			// In the bottom-right corner (aimX at least 770 and aimY at least 310) the previous
			// angle is kept.
			if (aimX >= 770 && aimY >= 310) {
				;
			} else {
				// Example: aim (400, 240) puts the gun at (513, 371); atan(131 / 113) is about
				// 49.2 degrees, so gunAngle is about 4.2.
				gunAngle = (Math
						.atan((gunY - aimY) / 1f / (gunX - aimX))
						* PAI - CENTER_ANGLE);
			}
		}
		// The shot point is the aim offset by areaRange along the gun's spread angle, the same
		// point the hit tests use; gunLineAngle is the direction from the gun to it.
		gunLineAngle = Math
				.atan2(
						(aimY + (int) (gun.areaRange * Math
								.sin(Tools.SIN[gun.angleTemp])))
								- (gunY),
						(aimX + (int) (gun.areaRange * Math
								.cos(Tools.SIN[gun.angleTemp])))
								- (gunX));
		gunLineAngle = Math.toDegrees(gunLineAngle);

		// While the gun is lowered the saved pose is drawn, while the live pose above keeps
		// following the aim.
		gun.draw(ischangeing ? gunXtemp : gunX,
				ischangeing ? gunYtemp : gunY, z,
				(int) (ischangeing ? gunAngletemp : gunAngle));
	}

	/**
	 * Pops the current and max hp on the statistics panel over the four scaleInfast frames with a
	 * tick sound on the third, then keeps returning true with the counter parked on its last
	 * frame.
	 */
	static boolean drawHPNum(int offx, int offy, int z) {
		boolean isOver = false;
		int x = offx + 340;
		int y = offy + 125;
		Tools.setScale(x, y, scaleInfast[hpNumIndex], scaleInfast[hpNumIndex]);
		Tools.setScale(x - 25, y, scaleInfast[hpNumIndex],
				scaleInfast[hpNumIndex]);
		Tools.addNum(Engine.sprite[0].hp, 5, 14, x - 25, y, 10, 0,
				(byte) 12, z);
		Tools.setScale(x + 25, y, scaleInfast[hpNumIndex],
				scaleInfast[hpNumIndex]);
		Tools.addNum(Engine.sprite[0].hp_max, 5, 14, x + 55, y, 10, -1,
				(byte) 12, z);
		if (hpNumIndex == 2) {
			SSound.playSound(SSound.effectName[11]);
		}
		hpNumIndex++;
		if (hpNumIndex >= scaleInfast.length) {
			isOver = true;
			hpNumIndex = scaleInfast.length - 1;
		}
		return isOver;
	}

	/**
	 * Same pop for getHitPercent, e.g. 24 hits from 30 shots shows 80.
	 */
	static boolean drawHitNum(int offx, int offy, int z) {
		boolean isOver = false;
		int num = getHitPercent();
		int x = offx + 550;
		int y = offy + 73;
		Tools.setScale(x, y, scaleInfast[hitNumIndex], scaleInfast[hitNumIndex]);
		Tools.addNum(num, 5, 14, x, y, 10, 0, (byte) 12, z);
		if (hitNumIndex == 2) {
			SSound.playSound(SSound.effectName[11]);
		}
		hitNumIndex++;
		if (hitNumIndex >= scaleInfast.length) {
			isOver = true;
			hitNumIndex = scaleInfast.length - 1;
		}
		return isOver;
	}

	/**
	 * Runs the active banner; when its routine reports completion the banner is dropped and the
	 * waiting script event, if any, is finished.
	 */
	static void drawInfo(int offx, int offy, int z) {
		if (!isInfo) {
			return;
		}
		switch (infoType) {
		case IT_WAVE:
			if (drawInfo_IT_WAVE(offx, offy, z)) {
				isInfo = false;
				finish();
			}
			break;
		case IT_SUCCEED:
			if (drawInfo_IT_SUCCEED(offx, offy, z)) {
				isInfo = false;
				finish();
			}
			break;
		case IT_WARNNING:
			if (drawInfo_IT_WARNNING(offx, offy, z)) {
				isInfo = false;
				finish();
			}
			break;
		case IT_FAIL:
			if (drawInfo_IT_FAIL(offx, offy, z)) {
				isInfo = false;
				finish();
			}
			break;
		case IT_STAGE:
			if (drawInfo_IT_STAGE(offx, offy, z)) {
				isInfo = false;
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Banner background, image 11 for every type, stretched vertically through 30, 55, 75, 90, 95
	 * and 100 percent over six calls; from the sixth call it stays full and returns true, letting
	 * the caller's word animation start. Wave and warning banners add the scrolling side strips
	 * from then on.
	 */
	static boolean drawInfoFrom(int offx, int offy, int z, int alpha) {
		boolean isOver = true;
		int id = 0;
		switch (infoType) {
		case IT_WAVE:
			id = 11;
			break;
		case IT_SUCCEED:
			id = 11;
			break;
		case IT_WARNNING:
			id = 11;
			break;
		case IT_FAIL:
			id = 11;
			break;
		case IT_STAGE:
			id = 11;
			break;
		default:
			break;
		}
		int[] scale = { 30, 55, 75, 90, 95, 100 };
		
		Tools.setAlpha(alpha);
		Tools.setScale(offx + 400,offy + 240, 100,scale[infoFromIndex]);
		Tools.addImage(5, id, offx + 400, offy + 240, (byte) 12,
				(byte) 1, z);
		infoFromIndex++;
		if (infoFromIndex >= scale.length) {
			infoFromIndex = scale.length - 1;
			if (infoType == IT_WAVE || infoType == IT_WARNNING) {
				drawWarnningSide(offx, offy, z, alpha);
			}
		} else {
			isOver = false;
		}
		return isOver;
	}

	/**
	 * The word pops through scaleIn and holds until infoWordIndex reaches 9 + 36, then word and
	 * background fade over the 11 alpha steps; done when infoWordIndex reaches 56.
	 */
	static boolean drawInfo_IT_FAIL(int offx, int offy, int z) {
		boolean isOver = false;
		int[] alpha = { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0 };
		if (drawInfoFrom(offx, offy, z,
				alpha[Math.min(infoDisIndex, alpha.length - 1)])) {
			int x = offx + 400;
			int y = offy + 240;
			Tools.setScale(x, y, scaleIn[Math.min(infoWordIndex,
					scaleIn.length - 1)], scaleIn[Math.min(infoWordIndex,
					scaleIn.length - 1)]);
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addImage(5, 13, x, y, (byte) 12, (byte) 0, z);
			if (infoWordIndex >= scaleIn.length + INFOWAIT) {
				infoDisIndex++;
			}
			infoWordIndex++;
			if (infoWordIndex >= scaleIn.length + INFOWAIT
					+ alpha.length) {
				isOver = true;
			}
		}
		return isOver;
	}

	/**
	 * Slides the stage word from x 667 to 266 over 7 frames and shows gameRank / 10 + 1 and
	 * gameRank % 10 + 1 beside it, e.g. rank 23 shows 3 and 4. The fade starts at 43 and the
	 * banner is done at 54.
	 */
	static boolean drawInfo_IT_STAGE(int offx, int offy, int z) {
		boolean isOver;
		int[] alpha = { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0 };
		if (!drawInfoFrom(offx, offy, z,
				alpha[Math.min(infoDisIndex, alpha.length - 1)])) {
			isOver = false;
		} else {
			int[] stage = { 667, 520, 427, 353, 300, 280, 266 };
			int x = offx + stage[Math.min(infoWordIndex, stage.length - 1)];
			int y = offy + 240;
			
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addImage(5, 3, x, y, (byte) 12, (byte) 0, z);
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addNum(Engine.gameRank / 10 + 1, 5, 20, x + 150, y, 11,
					0, (byte) 12, z);
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addGridImage(5, 20, x + 180, y - 30, 11, 1, 10, 0,
					(byte) 0, (byte) 0, z);
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addNum(Engine.gameRank % 10 + 1, 5, 20, x + 250, y, 11,
					0, (byte) 12, z);
			
			if (infoWordIndex >= stage.length + INFOWAIT) {
				infoDisIndex++;
			}
			infoWordIndex++;
			isOver = infoWordIndex >= stage.length + INFOWAIT
					+ alpha.length;
		}
		return isOver;
	}

	/**
	 * Same timing as the stage banner, done at 54, with the word fixed at the centre.
	 */
	static boolean drawInfo_IT_SUCCEED(int offx, int offy, int z) {
		boolean isOver = false;
		int[] alpha = { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0 };
		if (drawInfoFrom(offx, offy, z,
				alpha[Math.min(infoDisIndex, alpha.length - 1)])) {
			int[] stage = { 667, 520, 427, 353, 300, 280, 266 };
			int x = offx + stage[Math.min(infoWordIndex, stage.length - 1)];
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addImage(5, 4, offx + 400, offy + 240, (byte) 12,
					(byte) 0, z);
			if (infoWordIndex >= stage.length + INFOWAIT) {
				infoDisIndex++;
			}
			infoWordIndex++;
			if (infoWordIndex >= stage.length + INFOWAIT
					+ alpha.length) {
				isOver = true;
			}
		}
		return isOver;
	}

	/**
	 * Three copies of the word 200 pixels apart over the scrolling side strips; the fade starts at
	 * 45 and the banner is done at 56.
	 */
	static boolean drawInfo_IT_WARNNING(int offx, int offy, int z) {
		boolean isOver;
		int[] alpha = { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0 };
		if (!drawInfoFrom(offx, offy, z,
				alpha[Math.min(infoDisIndex, alpha.length - 1)])) {
			isOver = false;
		} else {
			int x = offx + 400;
			int y = offy + 240;
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addImage(5, 12, x, y, (byte) 12, (byte) 0, z);
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addImage(5, 12, x + 200, y, (byte) 12,
					(byte) 0, z);
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addImage(5, 12, x - 200, y, (byte) 12,
					(byte) 0, z);
			if (infoWordIndex >= scaleIn.length + INFOWAIT) {
				infoDisIndex++;
			}
			infoWordIndex++;
			isOver = infoWordIndex >= scaleIn.length + INFOWAIT
					+ alpha.length;
		}
		return isOver;
	}

	/**
	 * Pops the wave word through scaleIn; the fade starts at 45 and the banner is done at 56.
	 */
	static boolean drawInfo_IT_WAVE(int offx, int offy, int z) {
		boolean isOver = false;
		int[] alpha = { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0 };
		if (drawInfoFrom(offx, offy, z,
				alpha[Math.min(infoDisIndex, alpha.length - 1)])) {
			int x = offx + 400;
			int y = offy + 240;
			Tools.setScale(x, y,
					scaleIn[Math.min(infoWordIndex, scaleIn.length - 1)],
					scaleIn[Math.min(infoWordIndex, scaleIn.length - 1)]);
			Tools.setAlpha(alpha[Math.min(infoDisIndex, alpha.length - 1)]);
			Tools.addImage(5, 21, x, y, (byte) 12, (byte) 0, z);
			
			if (infoWordIndex >= scaleIn.length + INFOWAIT) {
				infoDisIndex++;
			}
			infoWordIndex++;
			if (infoWordIndex >= scaleIn.length + INFOWAIT
					+ alpha.length) {
				isOver = true;
			}
		}
		return isOver;
	}

	/**
	 * Same pop for the kill count; it starts the chain that gates the hit and hp numbers in
	 * drawStatistics.
	 */
	static boolean drawKillNum(int offx, int offy, int z) {
		boolean isOver = false;
		int x = offx + 280;
		int y = offy + 73;
		Tools.setScale(x, y, scaleInfast[killNumIndex], scaleInfast[killNumIndex]);
		Tools.addNum(killNum, 5, 14, x, y, 10, 0, (byte) 12, z);
		if (killNumIndex == 2) {
			SSound.playSound(SSound.effectName[11]);
		}
		killNumIndex++;
		if (killNumIndex >= scaleInfast.length) {
			isOver = true;
			killNumIndex = scaleInfast.length - 1;
		}
		return isOver;
	}

	/**
	 * Each particle moves out along its angle by its speed, which drops by 1 per frame to 0 so the
	 * burst slows. Alpha falls by the integer 100 / lifetime per frame, e.g. lifetime 20 fades 5
	 * per frame, and the particle is removed when its age reaches its lifetime.
	 */
	static void drawMiniStar(int z) {
		if (vMiniStar == null || vMiniStar.size() == 0) {
			return;
		} else {
			for (int i = 0; i < vMiniStar.size(); i++) {
				int[] temp = vMiniStar.elementAt(i);
				temp[8] += temp[5];
				temp[2] = (int) (temp[8] * Math.cos(temp[4] / 1f / PAI) + temp[0]);
				temp[3] = (int) (temp[8] * Math.sin(temp[4] / 1f / PAI) + temp[1]);
				int byA = 100 / temp[6];
				Tools.setAlpha(100 - byA * temp[7]);
				Tools
						.addImage(5, 15, temp[2], temp[3], 19 * temp[9], 0, 19,
								21, (byte) 12, (byte) 0, z);
				if (temp[5] > 0) {
					temp[5]--;
				}
				temp[7]++;
				if (temp[7] >= temp[6]) {
					vMiniStar.removeElementAt(i);
					i--;
				}
			}
		}
	}

	/**
	 * Steps 0 to 6 lift the item by 30, 20, 10, 5, 3, 2 and 1 pixels (71 in all); step 7 fixes the
	 * direction to the target and the launch point; afterwards speed grows by 2 per frame and the
	 * item sits at the accumulated distance (2, 6, 12, 20 ...) along that direction. Money is
	 * credited when y lands exactly on the target y.
	 */
	static void drawMoneyFly(int z) {
		if (vMoney == null || vMoney.size() == 0) {
			return;
		}
		int[] speed = { -30, -20, -10, -5, -3, -2, -1 };
		for (int i = 0; i < vMoney.size(); i++) {
			double[] temp = vMoney.elementAt(i);
			if (temp[3] < speed.length) {
				temp[1] += speed[(int) (temp[3])];
			} else if (temp[3] == speed.length) {
				temp[4] = Math.atan((temp[9] - temp[1])
						/ (temp[8] - temp[0]))
						* PAI;
				// atan gives only -90 to 90 degrees, so when the target is not to the right 180 is
				// added to point the other way.
				if (temp[0] >= temp[8]) {
					temp[4] += 180;
				}
				temp[6] = temp[0];
				temp[7] = temp[1];
				temp[10] = temp[5];
			} else {
				temp[5] += 2;
				temp[10] += temp[5];
				temp[0] = temp[6] + temp[10] * Math.cos(temp[4] / PAI);
				temp[1] = temp[7] + temp[10] * Math.sin(temp[4] / PAI);
				// Clamps y once it passes the target in the direction of travel, because the
				// credit check below needs exact equality.
				if ((temp[9] < temp[7] && temp[1] <= temp[9])
						|| (temp[9] >= temp[7] && temp[1] >= temp[9])) {
					temp[1] = temp[9];
				}
			}
			Tools
					.addImage(5, 84, (int) (temp[0] - 16),
							(int) (temp[1] - 11), 23, 0, 23, 30,
							(byte) 13, (byte) 0, z);
			Tools.addNum((int) temp[2], 5, 23, (int) (temp[0] + 1),
					(int) (temp[1] - 11) + 2, 10, 0,
					(byte) 13, z);
			temp[3]++;
			if (temp[1] == temp[9]) {
				money += temp[2];
				moneyIndex = 1;
				SSound.playSound(SSound.effectName[3]);
				vMoney.removeElementAt(i);
				i--;
			}
		}
	}

	static void drawPiercedMask(int z) {
		if (isPiercedMask) {
			UI.drawMask(z);
		}
	}

	static void drawReady(int offx, int offy, int z) {
		if (index == 0) {
			SSound.playSound(SSound.effectName[44]);
			initInfo(IT_STAGE);
		}
		index++;
		if (index >= 58) {
			setStatus(ST_RUN);
		}
	}

	/**
	 * Reload ring: while reloadTime is positive and this is not a swap, reloadIndex + 1 icons are
	 * drawn 45 degrees apart at reloadDistance from the centre, one more every gun.reloadTime / 8
	 * frames, e.g. every 6 frames for reloadTime 48. The count resets once reloading ends.
	 */
	static void drawReload(int offx, int offy, int z) {
		if (reloadTime > 0 && !huanqiang) {
			offTime--;
			if (offTime <= 0) {
				offTime = gun.reloadTime / 8;
				reloadIndex++;
			}
			for (int i = 0; i < reloadIndex + 1; i++) {
				Tools.setRotate(offx, offy, i * 45);
				Tools.addImage(5, 47, offx, offy - reloadDistance,
						(byte) 12, (byte) 0, z);
			}
		} else {
			reloadIndex = 0;
		}
	}

	/**
	 * x closes 1 / framesLeft of the gap each frame, so it lands on the target when framesLeft
	 * reaches 1; y follows the arc from addRocket with speed rising by 1 per frame and is snapped
	 * to the target once falling past it. Scale shrinks as 300 - (250 / time) * age, down to a
	 * floor of 50.
	 */
	public static void drawRocket(int z) {
		if (vRocket == null || vRocket.size() == 0) {
			return;
		}
		for (int i = 0; i < vRocket.size(); i++) {
			float[] temp = vRocket.elementAt(i);
			float x = (temp[3] - temp[0]) / temp[6];
			temp[0] += x;
			temp[1] += temp[2];
			temp[2]++;
			if (temp[2] > 0 && temp[1] >= temp[4]) {
				temp[1] = temp[4];
				temp[0] = temp[3];
			}
			if (temp[6] > 1) {
				temp[6]--;
			}
			int tempx = (int) temp[0];
			int tempy = (int) temp[1];
			int scale = (int) Math.max(50, 300 - temp[8] * temp[9]);
			Tools.setScale(tempx, tempy, scale, scale);
			Tools.setRotate(tempx, tempy, GCanvas.gameTime % 12 * 30);
			Tools.addImage(5, 30, tempx, tempy, (byte) 12, (byte) 0, z);

			int index = (int) ((GCanvas.gameTime + temp[5]) % fogCilpData.length);
			Tools.setScale(tempx, tempy, scale, scale);
			Tools.addImage(5, 28, tempx, tempy, fogCilpData[index], (byte) 12, (byte) 0, z);

			// On impact, models 15, 16, 18 and 19 lose 15 percent of hp_max; every other sprite
			// loses all its remaining hp.
			if (temp[2] > 0 && temp[1] == temp[4] && temp[0] == temp[3]) {
				if (Engine.sprite[(int) temp[7]].model == 15
						|| Engine.sprite[(int) temp[7]].model == 16
						|| Engine.sprite[(int) temp[7]].model == 18
						|| Engine.sprite[(int) temp[7]].model == 19) {
					Engine.sprite[(int) temp[7]]
							.injure(Engine.sprite[(int) temp[7]].hp_max * 15 / 100);
				} else {
					Engine.sprite[(int) temp[7]]
							.injure(Engine.sprite[(int) temp[7]].hp);
				}
				vRocket.removeElementAt(i);
				i--;
			}
			temp[9]++;
		}
	}

	/**
	 * RPG lock-on for gun id 9 outside the bomb phase: the live enemy under the aim gets
	 * isRocketLock and the aim is hidden through idDrawAim; with nothing under the aim the lock
	 * flag is cleared on every visible sprite not on team 1.
	 */
	static void drawRocket1(int z) {
		if (gun.id != 9 || status==ST_BOMB) {
			return;
		}
		int i = getHitEnemyIndex(aimX, aimY);
		if (i == -1) {
			for (int j = 0; j < Engine.sprite.length; j++) {
				if (Engine.sprite[j] != null) {
					if (Engine.sprite[j].visible) {
						if (Engine.sprite[j].carTeam != 1) {
							Engine.sprite[j].isRocketLock = false;
						}
					}
				}
			}
			idDrawAim = true;
			return;
		}
		if (Engine.sprite[i].visible && Engine.sprite[i].hp > 0) {
			idDrawAim = false;
			Engine.sprite[i].isRocketLock = true;
		}
	}

	/**
	 * Moves each rocket by its constant steps and draws it with a trail image five steps behind;
	 * its scale is min(160, 280 - (250 / total) * framesLeft), growing from 30 to the cap as
	 * frames run out.
	 */
	static void drawRocketBullet(int z) {
		if (vRocketBullet == null || vRocketBullet.size() == 0) {
			return;
		}
		for (int i = 0; i < vRocketBullet.size(); i++) {
			float[] temp = vRocketBullet.elementAt(i);
			temp[1] += temp[2];
			temp[0] += temp[10];
			int scale = (int) Math.min(160, 280 - temp[8] * temp[9]);
			Tools.setRotate((int) temp[0], (int) temp[1], GCanvas.gameTime % 12
					* 30);
			Tools.setScale((int) temp[0], (int) temp[1], scale, scale);
			Tools
					.addImage(5, 61, (int) temp[0], (int) temp[1],
							GCanvas.gameTime % 3 * 120, 0, 120, 120,
							(byte) 12, (byte) 0, z);
			Tools.setRotate((int) (temp[0] - 5 * temp[10]), (int) (temp[1] - 5
					* temp[2]), GCanvas.gameTime % 12 * 30);
			Tools.setScale((int) (temp[0] - 5 * temp[10]), (int) (temp[1] - 5
					* temp[2]), scale, scale);
			Tools
					.addImage(5, 62, (int) (temp[0] - 5 * temp[10]),
							(int) (temp[1] - 5 * temp[2]), GCanvas.gameTime % 3
									* 109, 0, 109, 84, (byte) 12, (byte) 0, z);
			// When the counter reaches 0 the rocket damages every enemy box overlapping a 50 by 50
			// area at its position, shows an explosion 80 pixels below the target, shakes the
			// screen and is removed.
			if (temp[9] == 0) {
				rocketHitEnemy((int) temp[0], (int) temp[1], 50, 50);
				Effect.addEffect((int) temp[3], (int) temp[4] + 80, 3, 0, 0,
						2000);
				Engine.setShake(5, 3);
				SSound.playSound(SSound.effectName[7]);
				vRocketBullet.removeElementAt(i);
				i--;
			}
			temp[9]--;
		}
	}

	/**
	 * Shots move only while the level is in ST_RUN and the canvas is on the rank screen, so they
	 * freeze in every other state. Scale is max(50, 280 - (250 / time) * framesLeft), growing
	 * toward 280 as element 9 runs down.
	 */
	public static void drawShot(int z) {
		if (vShot == null || vShot.size() == 0) {
			return;
		}
		for (int i = 0; i < vShot.size(); i++) {
			float[] temp = vShot.elementAt(i);
			float x = (temp[3] - temp[0]) / temp[6];
			if (status == ST_RUN && GCanvas.gameStatus == GCanvas.ST_RANK) {
				temp[0] += x;
				temp[1] += temp[2];
			}
			if (temp[2] > 0 && temp[1] >= temp[4]) {
				temp[1] = temp[4];
				temp[0] = temp[3];
			}
			if (temp[6] > 1) {
				temp[6]--;
			}
			int tempx = (int) temp[0];
			int tempy = (int) temp[1];
			int scale = (int) Math.max(50, 280 - temp[8] * temp[9]);
			switch ((int) temp[7]) {
			case 0:
				int index = frameIndex = (int) ((GCanvas.gameTime + temp[5]) % shotCilpData.length);
				Tools.setScale(tempx, tempy, scale, scale);
				Tools.addImage(5, 29, tempx, tempy, shotCilpData[index], (byte) 12, (byte) 0, z);
				Tools.setScale(tempx - 10, tempy - 1, scale, scale);
				Tools.setRotate(tempx - 10, tempy - 1, GCanvas.gameTime % 12 * 30);
				Tools.addImage(5, 25, tempx - 10, tempy - 1, (byte) 12, (byte) 0, z);
				break;
			case 1:
				int index1 = frameIndex = (int) ((GCanvas.gameTime + temp[5]) % fogCilpData.length);
				Tools.setScale(tempx, tempy, scale, scale);
				Tools.addImage(5, 28, tempx, tempy, fogCilpData[index1], (byte) 12, (byte) 0, z);
				Tools.setScale(tempx - 10, tempy - 1, scale, scale);
				Tools.setRotate(tempx - 10, tempy - 1, GCanvas.gameTime % 12 * 30);
				Tools.addImage(5, 30, tempx - 10, tempy - 1, (byte) 12, (byte) 0, z);
				break;
			case 2:
				int index2 = frameIndex = (int) ((GCanvas.gameTime + temp[5]) % shotCilpData.length);
				Tools.setScale(tempx, tempy, scale, scale);
				Tools.addImage(5, 29, tempx, tempy, shotCilpData[index2], (byte) 12, (byte) 0, z);
				Tools.setScale(tempx - 10, tempy - 1, scale, scale);
				Tools.setRotate(tempx - 10, tempy - 1, GCanvas.gameTime % 12 * 30);
				Tools.addImage(5, 60, tempx - 10, tempy - 1, (byte) 12, (byte) 0, z);
				break;
			default:
				break;
			}
			Sprite.drawHpLine(tempx, tempy - 82 - 14, (int) temp[10],
					(int) temp[11], z);
			// On arrival, types 0 and 2 set injureTime to 4, which costs one roleHp in injure();
			// type 1 starts the white flash instead.
			if (temp[2] > 0 && temp[1] == temp[4] && temp[0] == temp[3]) {
				switch ((int) temp[7]) {
				case 0:
					injureTime = 4;
					break;
				case 1:
					flashTime = flashWhiteColor.length - 1;
					break;
				case 2:
					injureTime = 4;
					break;
				default:
					break;
				}
				vShot.removeElementAt(i);
				i--;
			}
			if (status == ST_RUN && GCanvas.gameStatus == GCanvas.ST_RANK) {
				temp[9]--;
			}
		}
	}

	/**
	 * Depth follows y: z is y + 1000, so sprites lower on screen draw in front; AIType 5 sprites
	 * use a fixed 1400.
	 */
	static void drawSprite() {
		for (int i = 0; i < Engine.sprite.length; i++) {
			if (Engine.sprite[i] != null && Engine.sprite[i].visible) {
				int z = Engine.sprite[i].y + 1000;
				if (Engine.sprite[i].AIType == 5) {
					z = 1400;
				}
				Engine.sprite[i].paint(z);
			}
		}
	}

	/**
	 * Success screen: the panel zooms in, then money, kill, hit and hp numbers appear, then the
	 * earned stars one by one, then the buttons.
	 */
	static void drawStatistics(int offx, int offy, int z) {
		UI.drawMask(z);
		int[] star = { 245 + 110, 355 + 110, 465 + 110 };
		if (drawStatistics_from(offx, offy, z)) {
			drawAddMoney(offx, offy, z);
			// The && chain makes the numbers appear in turn: the hit count starts only after the
			// kill count has finished its four frames, and hp after the hit count.
			if (drawKillNum(offx, offy, z) && drawHitNum(offx, offy, z)
					&& drawHPNum(offx, offy, z)) {
				drawMiniStar(z);
				// 0 animates the first star, 1 the second when evaluate > 1, 2 the third when
				// evaluate > 2, and each drawStatistics_star run adds 1 to index after 9 frames. A
				// missing star jumps to 3; from 3 index climbs every frame, 15 builds the buttons
				// and they are drawn from 16 on.
				switch (index) {
				case 0:
					drawStatistics_star(offx + star[0], offy + 250, z);
					break;
				case 1:
					Tools.addImage(5, 6, offx + star[0], offy + 250,
							(byte) 12, (byte) 0, z);
					if (evaluate > 1) {
						drawStatistics_star(offx + star[1], offy + 250, z);
					} else {
						index = 3;
					}
					break;
				case 2:
					Tools.addImage(5, 6, offx + star[0], offy + 250,
							(byte) 12, (byte) 0, z);
					Tools.addImage(5, 6, offx + star[1], offy + 250,
							(byte) 12, (byte) 0, z);
					if (evaluate > 2) {
						drawStatistics_star(offx + star[2], offy + 250, z);
					} else {
						index = 3;
					}
					break;
				case 15:
					// Engine.bn being null means the buttons are not built yet, so this block runs
					// once. Rank 49 gets no button 48, rank 0 starts the weapon tutorial, the star
					// count is passed to UI.setRankSocre, and when Message.canSendAgian(0) is
					// false the remaining hp is kept in hp and the record written.
					if (Engine.bn == null) {
						if (Engine.gameRank == 49) {
							Engine.initButton(new short[] { 46, 47, 49 });
							GCanvas.setInfo(new String[]{"Mission Success"});
						} else {
							Engine.initButton(new short[] { 46, 47, 48, 49 });
						}
						if (Engine.gameRank == 0) {
							Engine.toTeach(Engine.T_TO_WEAPON);
						}
						UI.setRankSocre(evaluate);
						index++;
						if (!Message.canSendAgian(0)) {
							hp = Engine.sprite[0].hp;
							Record.writeDB();
						}
					}
					break;

				default:
					break;
				}
				if (index >= 3) {
					index++;
					for (int i = 0; i < evaluate; i++) {
						Tools.addImage(5, 6, offx + star[i], offy + 250,
								(byte) 12, (byte) 0, z);
					}
				}
				if (index >= 16) {
					Engine.drawButton(z);
				}
			}
		}
	}

	/**
	 * Fail screen: after the panel zoom it builds buttons 46, 73, 50 and 49 once and sets the
	 * carried hp to a third of hp_max, then shows kills, hit percent and hp as plain numbers.
	 */
	static void drawStatistics2(int offx, int offy, int z) {
		UI.drawMask(z);
		if (drawStatistics_from(offx, offy, z)) {
			if (Engine.bn == null) {
				Engine.initButton(new short[] { 46, 73, 50, 49 });
				hp = Engine.sprite[0].hp_max / 3;
			}
			int add = 0;
			if (shotNum != 0) {
				add = hitNum * 100 / shotNum;
			}
			drawAddMoney(offx, offy, z);
			Tools.addNum(killNum, 5, 14, offx + 280, offy + 73, 10,
					0, (byte) 12, z);
			Tools.addNum(add, 5, 14, offx + 550, offy + 73, 10, 0,
					(byte) 12, z);
			Tools.addNum(Engine.sprite[0].hp, 5, 14, offx + 320, offy + 125, 10,
					0, (byte) 12, z);
			Tools.addNum(Engine.sprite[0].hp_max, 5, 14, offx + 395, offy + 125,
					10, -2, (byte) 12, z);
			Engine.drawButton(z);
		}
	}

	/**
	 * Panel zoom through the eight scaleOut frames, then a hold; it reports done from the 20th
	 * call (8 + 12).
	 */
	static boolean drawStatistics_from(int offx, int offy, int z) {
		boolean isOver;
		int x = offx + 400;
		int y = offy + 240;
		Tools.setScale(x, y,
				scaleOut[Math.min(scaleOut.length - 1, statisticsFromIndex)],
				scaleOut[Math.min(scaleOut.length - 1, statisticsFromIndex)]);
		Tools.addImage(5, 5, x, y, (byte) 12, (byte) 0, z);
		statisticsFromIndex++;
		isOver = statisticsFromIndex >= scaleOut.length + 12;
		return isOver;
	}

	/**
	 * One star: on its third frame it shakes the screen, bursts particles and, if the saved
	 * rankScore of this level is below this star's number, flies a 50, 100 or 200 bonus to (245,
	 * 238), so only stars not earned before pay. After 9 frames (wait.length + 5) it moves index
	 * to the next star.
	 */
	static void drawStatistics_star(int x, int y, int z) {
		int[] starscale = { 205, 160, 100, 100 };
		int[] wait = { 540, 160 + 170, 100, 100 };
		Tools.addImage(5, 6, x, y, (byte) 12, (byte) 0, z);
		if (starIndex == 2) {
			SSound.playSound(SSound.effectName[33]);
			Engine.setShake(5, 3);
			addMiniStar(x, y);
			int k = Engine.gameRank / 10;
			int l = Engine.gameRank % 10;
			switch (index) {
			case 0:
				if (UI.rankScore[k][l] < 1) {
					addMoney(x, y, 50, 245, 238);
				}
				break;
			case 1:
				if (UI.rankScore[k][l] < 2) {
					addMoney(x, y, 100, 245, 238);
				}
				break;
			case 2:
				if (UI.rankScore[k][l] < 3) {
					addMoney(x, y, 200, 245, 238);
				}
				break;
			default:
				break;
			}
		}
		if(++starIndex >=wait.length+5){
			starIndex = 0;
			index++;
		}
	}

	/**
	 * Success timeline on index: frame 0 sets the player sprite to status 1, from 24 the view
	 * dims, at 36 the sprite returns to status 0 and the success banner starts, and at 100 the
	 * statistics phase begins with fresh counters and the star count. Achievement values for ranks
	 * 9, 19, 29, 39 and 49 are written on every frame of this phase.
	 */
	static void drawSucceed(int offx, int offy, int z) {
		if (Engine.gameRank == 9) {
			Data.ach[1].value = 10;
		}
		if (Engine.gameRank == 19) {
			Data.ach[2].value = 20;
		}
		if (Engine.gameRank == 29) {
			Data.ach[3].value = 30;
		}
		if (Engine.gameRank == 39) {
			Data.ach[4].value = 40;
		}
		if (Engine.gameRank == 49) {
			Data.ach[5].value = 50;
			Data.ach[6].value = 50;
		}
		if (index == 0) {
			Engine.sprite[0].setStatus((byte) 1);
		}
		if (index >= 24) {
			Tools.addRect(offx, offy, 800, 480, true, (byte) 13,
					0x55000000, z);
		}
		if (index == 36) {
			Engine.sprite[0].setStatus((byte) 0);
			initInfo(IT_SUCCEED);
		}
		index++;
		if (index >= 100) {
			Engine.markedWordsDrawIndex = 0;
			setStatus(ST_STATISTICS);
			initStatistics();
			evaluate = getEvaluate();
		}
	}

	/**
	 * Draws each tutorial image rotated by its angle, shifted by offX and offY.
	 */
	static void drawTeachImage(int z) {
		if (vTeachImage != null) {
			for (int i = 0; i < vTeachImage.size(); i++) {
				int[] temp = vTeachImage.elementAt(i);
				Tools.setRotate(temp[1] + offX, temp[2] + offY, temp[3]);
				Tools.addImage(15, temp[0], temp[1] + offX, temp[2] + offY,
						(byte) 13, (byte) 0, z);
			}
		}
	}

	/**
	 * Grows a bar from the pre-drop hp to the granted total, scaled to 183 pixels of hp_max, in
	 * steps of a tenth while raising the player's hp by a tenth of the grant each frame, then
	 * fades it over 5 frames and clears the state. E.g. hp_max 1000, curtempHp 600 and getTempHp
	 * 300 aim at 163 pixels, growing 16 per frame, while hp climbs 30 per frame to 900.
	 */
	static void drawTempHp(int offx, int offy, int z) {
		getTempHp = Math.min(getTempHp, Engine.sprite[0].hp_max - curtempHp);
		if (getTempHp > 0) {
			int temphp = getTempHp * 183 / Engine.sprite[0].hp_max;
			int curhp = curtempHp * 183 / Engine.sprite[0].hp_max;
			if (tempHp < temphp + curhp) {
				Tools.addImage(9, 22, offx + 115, offy + 8, 0, 0,
						tempHp, 16, (byte) 0, (byte) 0, z);
				tempHp += (temphp + curhp) / 10;
				if (Engine.sprite[0].hp < curtempHp + getTempHp) {
					Engine.sprite[0].hp += getTempHp / 10;
					Engine.sprite[0].hp = Math.min(Engine.sprite[0].hp,
							Engine.sprite[0].hp_max);
				}
			} else {
				Tools.setAlpha(100 - tempHpIndex * 20);
				Tools.addImage(9, 22, offx + 115, offy + 8, 0, 0,
						tempHp, 16, (byte) 0, (byte) 0,
						z);
				tempHpIndex++;
				if (tempHpIndex >= 5) {
					tempHpIndex = 0;
					getTempHp = 0;
					curtempHp = 0;
					tempHp = 0;
				}
			}
		}
	}

	/**
	 * The hp display depends on vsMode, pips in drawUI_role or the car bar otherwise, and the shop
	 * button shows only when PPData[0] is 0.
	 */
	static void drawUI(int offx, int offy, int z) {
		drawUI_fireButton(offx, offy, z);
		drawUI_money(offx, offy, z);
		drawUI_pause(offx, offy, z);
		if (vsMode) {
			drawUI_role(offx, offy, z);
		} else {
			drawUI_roleCar(offx, offy, z);
		}
		drawUI_bullet(offx, offy, z);
		drawUI_changeGun(offx, offy, z);
		drawUI_wave(offx, offy, z);
		drawUI_bomb(offx, offy, z);
		drawUI_reload(offx, offy, z);
		if (Message.PPData[0] == 0) {
			drawUI_shop(offx, offy, z);
		}
	}

	/**
	 * While the bomb button is held the pressed image shows with no count; otherwise bombIndex,
	 * set to 1 when grenades arrive, runs up to scaleIn.length and switches the image on its
	 * second frame.
	 */
	static void drawUI_bomb(int offx, int offy, int z) {
		if (isBombing) {
			Tools.addImage(9, 30, offx + 619, offy + 427, (byte) 12, (byte) 0,
					z);
		} else {
			int k = bombIndex == 2 ? 30 : 3;
			Tools.addImage(9, k, offx + 619, offy + 427, (byte) 12, (byte) 0, z);
			if (bombIndex > 0) {
				bombIndex++;
				if (bombIndex >= scaleIn.length) {
					bombIndex = 0;
				}
			}
			Tools
					.addNum(bombNum, 9, 20, offx + 620, offy + 427 + 13, 10, -2,
							(byte) 12, z);
		}
	}

	/**
	 * The left number is the cartridge. The right shows the reserve when ammo is limited, by the
	 * same test as forceToReload, blinking every 2 frames once the reserve is at most three
	 * cartridges (90 or fewer for capasity 30); otherwise an unlimited icon is drawn.
	 */
	static void drawUI_bullet(int offx, int offy, int z) {
		int x = offx + 800 - 48;
		int y = offy + 99;
		Tools.addGridImage(9, 13, x, y, 11, 1, 10, 0, (byte) 12,
				(byte) 0, z + 1);
		if (gun.id != 0 && (Message.PPData[3] != 0 || gun.id == 9)) {
			if(bulletIndex > 0){
				bulletIndex++;
				if(bulletIndex >= scaleIn.length ){
					bulletIndex = 0;
				}
			}
			if (gun.bulletNum <= gun.capasity * 3) {
				if (GCanvas.gameTime % 4 < 2) {
					Tools.addNum(gun.bulletNum, 9, 8, x + 20, y, 10, -5,
							(byte) 12, z + 1);
				}
			} else {
				Tools.addNum(gun.bulletNum, 9, 13, x + 20, y, 11, -5,
						(byte) 12, z + 1);
			}
		} else {
			Tools.addImage(9, 10, x + 20, y, (byte) 12, (byte) 0,
					z + 1);
		}
		Tools.addNum(gun.cartridge, 9, 13, x - 20, y, 11, -5, (byte) 12,
				z + 1);
	}

	/**
	 * During a swap the icon grows from 50 percent by 2 per call, as both scale arguments
	 * post-increment changeIndex, until 100; the name strip is clipped from a sheet at row gun.id
	 * * 28.
	 */
	static void drawUI_changeGun(int offx, int offy, int z) {
		if (huanqiang) {
			Tools.addImage(9, 4, offx + 800 - 84, offy + 55, (byte) 12,
					(byte) 0, z);
			if (changeIndex < 100) {
				Tools.setScale(offx + 800 - 90, offy + 36, changeIndex++,
						changeIndex++);
			}
			Tools.addImage(5, gun.id + 31, offx + 800 - 90, offy + 36,
					(byte) 12, (byte) 0, z);
		} else {
			Tools.addImage(9, 26, offx + 800 - 84, offy + 55, (byte) 12,
					(byte) 0, z);
			Tools.addImage(5, gun.id + 31, offx + 800 - 72, offy + 35,
					(byte) 12, (byte) 0, z);
		}
		Tools
				.addImage(5, 43, offx + 800 - 100, offy + 65, 0, gun.id * 28,
						101, 28, (byte) 12, (byte) 0, z);
	}

	static void drawUI_fireButton(int offx, int offy, int z) {
		if (isFiring) {
			Tools.addImage(9, 5, offx + 800 - 73, offy + 407, (byte) 12,
					(byte) 0, z);
		} else {
			Tools.addImage(9, 25, offx + 800 - 73, offy + 407, (byte) 12,
					(byte) 0, z);
		}
	}

	/**
	 * The money counter pops through scaleIn while moneyIndex is positive; drawMoneyFly sets it to
	 * 1 on each credit.
	 */
	static void drawUI_money(int offx, int offy, int z) {
		Tools.addImage(9, 1, offx + 30, offy + 1, (byte) 0, (byte) 0, z);
		if (moneyIndex > 0) {
			Tools.setScale(offx + 110, offy + 20, scaleIn[moneyIndex],
					scaleIn[moneyIndex]);
			moneyIndex++;
			if (moneyIndex >= scaleIn.length) {
				moneyIndex = 0;
			}
		}
		Tools.addNum(money, 9, 20, offx + 110, offy + 1 + 19, 10, -6,
				(byte) 12, z);
	}

	static void drawUI_pause(int offx, int offy, int z) {
		if (isPausing) {
			Tools.addImage(9, 2, offx, offy, (byte) 0, (byte) 0, z);
		} else {
			Tools.addImage(9, 29, offx, offy, (byte) 0, (byte) 0, z);
		}
	}

	static void drawUI_reload(int offx, int offy, int z) {
		if (isReloading) {
			Tools.addImage(9, 31, offx + 689, offy + 250, (byte) 0, (byte) 0, z);
		} else {
			Tools.addImage(9, 6, offx + 689, offy + 250, (byte) 0, (byte) 0, z);
		}
	}

	/**
	 * vsMode bar: 46 pixels of clip per remaining roleHp, e.g. 5 gives 230.
	 */
	static void drawUI_role(int offx, int offy, int z) {
		int x = offx + 277;
		int y = offy + 20;
		Tools.addImage(9, 11, x - 26, y, (byte) 0, (byte) 0, z);
		Tools.addImage(9, 12, x + 93, y + 8, 0, 0,
				roleHp * 46, 16, (byte) 0, (byte) 0, z);
	}

	/**
	 * Car hp bar 252 pixels wide at full hp, e.g. 600 of 1000 gives 151. At a third of hp_max or
	 * less it alternates between two clip rows every 4 frames so the bar blinks.
	 */
	static void drawUI_roleCar(int offx, int offy, int z) {
		int x = offx + 270;
		int y = offy + 6;

		int temphp = Engine.sprite[0].hp * 252 / Engine.sprite[0].hp_max;
		Tools.addImage(9, 16, x - 2, y, (byte) 0, (byte) 0, z);
		if (Engine.sprite[0].hp > Engine.sprite[0].hp_max / 3) {
			Tools.addImage(9, 22, x + 115, y + 7, 0, 0,
					temphp, 16, (byte) 0, (byte) 0, z);
		} else {
			Tools.addImage(9, 22, x + 115, y + 7, 0,
					(GCanvas.gameTime % 8 / 4) * 16, temphp, 16,
					(byte) 0, (byte) 0, z);
		}
		drawTempHp(offx + 270, offy + 6, z);
	}

	static void drawUI_shop(int offx, int offy, int z) {
		if (isShoping) {
			Tools.addImage(9, 14, offx, offy + 410, (byte) 0, (byte) 0, z);
		} else {
			Tools.addImage(9, 14, offx, offy + 410, (byte) 0, (byte) 0, z);
		}
	}

	static void drawUI_wave(int offx, int offy, int z) {
		Tools.addNum(enemyNum, 9, 20, offx + 120 + 60 + 8, offy + 1 + 19, 10,
				-5, (byte) 12, z);
	}

	/**
	 * Two rows of seven strips 305 pixels apart, the upper row moving right and the lower left by
	 * 30 pixels a frame; sideIndex wraps after 17 frames.
	 */
	static void drawWarnningSide(int offx, int offy, int z, int alpha) {
		for (int i = 0; i < 7; i++) {
			Tools.setAlpha(alpha);
			Tools.addImage(5, 22, i * (150 * 2 + 5) - 610 + offx
					+ sideIndex * 30, 240 + offy - 70, (byte) 0, (byte) 0, z);
		}
		for (int i = 0; i < 7; i++) {
			Tools.setAlpha(alpha);
			Tools.addImage(5, 22, i * (150 * 2 + 5) + (offx - sideIndex * 30),
					240 + offy + 55, (byte) 0, (byte) 0, z);
		}
		sideIndex++;
		if (sideIndex >= 17) {
			sideIndex = 0;
		}
	}

	/**
	 * Reports the pending event as done at its path index and clears it, so further calls do
	 * nothing until sender registers another.
	 */
	public static void finish() {
		if (event == null) {
			return;
		}
		event.setEnd(pathIndex);
		event = null;
	}

	/**
	 * Reload started by the player: lowers the gun like toReload but leaves isHoldGunchange alone,
	 * so firing does not resume when the gun returns.
	 */
	static void forceToReload() {
		isFiring = false;
		ischangeing = true;
		gunisdown = 1;
		gunAngletemp = gunAngle;
		gunYtemp = gunY;
		gunXtemp = gunX;
		SSound.playSound(SSound.effectName[gun.gunReload]);
		Rank.reloadTime = gun.reloadTime;
		Rank.offTime = Rank.reloadTime / 12;
		if (gun.id != 0 && (Message.PPData[3] != 0 || gun.id == 9)) {
			// Tops up the cartridge from reserve, e.g. capasity 30, cartridge 12 and reserve 50
			// give 30 loaded and 32 left; with reserve 10 it gives 22 and 0. The pistol, or
			// PPData[3] 0 for other guns except the RPG, refills for free.
			if (gun.bulletNum + gun.cartridge >= gun.capasity) {
				gun.bulletNum -= gun.capasity - gun.cartridge;
				gun.cartridge = gun.capasity;
			} else {
				gun.cartridge += gun.bulletNum;
				gun.bulletNum = 0;
			}
		} else {
			gun.cartridge = gun.capasity;
		}
	}

	/**
	 * Releases the level's image groups, music, sprites and script events; draw and run read
	 * Engine.sprite, so neither may run again before the level is rebuilt.
	 */
	static void free() {
		Tools.removeImageGroup(5);
		Tools.removeImageGroup(8);
		Tools.removeImageGroup(9);
		Tools.removeImageGroup(15);
		Tools.removeImageGroup(0);
		Tools.removeImageGroup(3);
		Tools.removeImageGroup(14);
		Tools.removeImageGroup(19);
		Tools.removeImageGroup(20);
		Tools.removeImageGroup(23);
		SSound.clearMusic();
		Engine.sprite = null;
		Script.events = null;
	}

	/**
	 * Rank 0 always gives 3. Otherwise 1 star plus one for a hit rate of at least 75 percent and
	 * one for losing at most 35 percent of hp_max, e.g. 24 of 30 hits (80) and 300 of 1000 lost
	 * (30) give 3.
	 */
	static int getEvaluate() {
		int evaluate = 3;
		if (Engine.gameRank != 0) {
			evaluate = 1;
			if (getHitPercent() >= 75) {
				evaluate++;
			}
			if (lossHP * 100 / Engine.sprite[Engine.spriteIndex].hp_max <= 35) {
				evaluate++;
			}
		}
		return evaluate;
	}

	/**
	 * Front-most pickup under the point: only items older than 5 frames count, and the one with
	 * the largest y wins; items at y 0 or less never match.
	 */
	static int getHitDropListIndex(int x, int y) {
		int temp = -1;
		int minY = 0;
		for (int i = 0; i < vDropList.size(); i++) {
			int[] item = vDropList.elementAt(i);
			if (Tools.hit(x, y, item[0] - item[5] / 2, item[1]
					- item[6] / 2, item[5], item[6])) {
				if (item[4] > 5 && item[1] > minY) {
					minY = item[1];
					temp = i;
				}
			}
		}
		return temp;
	}

	/**
	 * Tests both hit boxes of each visible sprite not on team 1, each box reaching up dh from y +
	 * dy. The hit sprite with the largest y wins, the one drawSprite puts in front; ties keep the
	 * earlier slot and sprites at y 0 or less never match.
	 */
	static int getHitEnemyIndex(int x, int y) {
		int tempIndex = -1;
		int preMinY = 0;
		for (int i = 0; i < Engine.sprite.length; i++) {
			if (Engine.sprite[i] != null && Engine.sprite[i].visible) {
				if (Engine.sprite[i].carTeam != 1) {
					int boxX = Engine.sprite[i].x + Engine.sprite[i].dx;
					int boxY = Engine.sprite[i].y + Engine.sprite[i].dy
							- Engine.sprite[i].dh;
					int boxW = Engine.sprite[i].dw;
					int boxH = Engine.sprite[i].dh;
					int box1X = Engine.sprite[i].x + Engine.sprite[i].dx1;
					int box1Y = Engine.sprite[i].y + Engine.sprite[i].dy1
							- Engine.sprite[i].dh1;
					int box1W = Engine.sprite[i].dw1;
					int box1H = Engine.sprite[i].dh1;
					if (Tools.hit(x, y, boxX, boxY, boxW, boxH)
							|| Tools.hit(x, y, box1X, box1Y, box1W, box1H)) {
						if (Engine.sprite[i].y > preMinY) {
							preMinY = Engine.sprite[i].y;
							tempIndex = i;
						}
					}
				}
			}
		}
		return tempIndex;
	}

	/**
	 * Integer percent of shots that hit, 0 before any shot, e.g. 7 of 9 gives 77.
	 */
	static int getHitPercent() {
		return 0 == shotNum ? 0 : hitNum * 100 / shotNum;
	}

	/**
	 * A 100 by 100 box centred on each shot; the shot with the largest y wins.
	 */
	static int getHitShotIndex(int x, int y) {
		int temp = -1;
		int minY = 0;
		for (int i = 0; i < vShot.size(); i++) {
			float[] item = vShot.elementAt(i);
			if (Tools.hit(x, y, (int) item[0] - 50, (int) item[1] - 50,
					100, 100)) {
				if ((int) item[1] > minY ) {
					minY = (int) item[1];
					temp = i;
				}
			}
		}

		return temp;
	}

	/**
	 * Counts team-0 sprites with hp left, visible or not, skipping slot 0.
	 */
	static int getLiveCar() {
		int count = 0;
		for (int i = 1; i < Engine.sprite.length; i++) {
			if (Engine.sprite[i].carTeam == 0 && Engine.sprite[i].hp > 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * First rectangle containing the point, or -1 for open screen.
	 */
	static int getTouchArea(int[] cood) {
		for (int i = 0; i < rankTouchArea.length; i++) {
			if (Tools.inArea(rankTouchArea[i], cood)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves the saved pose 50 pixels up, 40 right and 15 degrees per tick; as soon as any of the
	 * three reaches the live pose, all snap to it, the animation ends and firing resumes if
	 * toReload had recorded a held fire button.
	 */
	static void gunBack() {
		moveBackTime++;
		gunAngletemp += 15;
		gunYtemp -= 50;
		gunXtemp += 40;
		if (gunAngletemp >= gunAngle || gunYtemp <= gunY || gunXtemp >= gunX) {
			gunAngletemp = gunAngle;
			gunYtemp = gunY;
			gunXtemp = gunX;
			ischangeing = false;
			gunisdown = 0;
			moveBackTime = 0;
			if (isHoldGunchange) {
				isFiring = true;
			}
		}
	}

	/**
	 * Lowers the saved pose 50 pixels, 40 left and 15 degrees per tick until y is at least 680,
	 * e.g. 7 ticks from 371 (to 721). Then reloadTime counts down; at zero a swap moves gunIndex
	 * to the next slot that is not -1, wrapping to 0, and the new live pose is computed as in
	 * drawGun and copied into the saved pose, so gunBack's first step already reaches it and ends
	 * the animation.
	 */
	static void gunDown() {
		if (gunisdown == 1) {
			if (gunYtemp < 680) {
				gunAngletemp -= 15;
				gunYtemp += 50;
				gunXtemp -= 40;
			}
		}
		if (gunYtemp >= 680) {
			reloadTime--;
			if (reloadTime <= 0) {
				int length = gunList.length;
				if (huanqiang) {
					do {
						gunIndex++;
						if (gunIndex + 1 > length) {
							gunIndex = 0;
						}
					} while (gunList[gunIndex] == -1);
				}
				huanqiang = false;
				gun = Data.gun[gunList[gunIndex]];
				gunX = aimX + GAPX;
				if (gunAngle >= -30) {
					gunX = Math.min(gunX, 800 - 10);
				}
				gunX = Math.max(gunX, 0);
				int offy = 100 * (aimY - 240) / 240;
				int sumy;
				if (offy > 0) {
					if (gunX > 770) {
						sumy = 470;
					} else {
						sumy = 400;
					}
					sumy -= GUNYMID;
				} else {
					sumy = 61;
				}
				gunY = GUNYMID + (sumy * offy / 100);
				if (aimX >= 770 && aimY >= 310) {
					;
				} else {
					gunAngle = (Math.atan((gunY - aimY) / 1f
							/ (gunX - aimX + 10))
							* PAI - CENTER_ANGLE);
				}
				gunAngletemp = gunAngle;
				gunYtemp = gunY;
				gunXtemp = gunX;
				gunisdown = 2;
			}
		}
	}

	/**
	 * At most one target per tick, in priority order: enemy shots, then pickups, then enemies.
	 */
	static void hit() {
		if (hitShot()) {
			return;
		}
		if (hitDropList()) {
			return;
		}
		hitEnemy();
	}

	/**
	 * Shooting a pickup under the shot point collects it through afterHitDropList; acts only while
	 * gun.isDrawShotLine is set.
	 */
	static boolean hitDropList() {
		boolean temp = false;
		if (gun.isDrawShotLine) {
			int x = (int) (aimX + gun.areaRange * Math
					.cos(Tools.SIN[gun.angleTemp]));
			int y = (int) (aimY + gun.areaRange * Math
					.sin(Tools.SIN[gun.angleTemp]));
			int index = getHitDropListIndex(x, y);
			if (index != -1) {
				Effect.addEffect(vDropList.elementAt(index)[0],
						Rank.vDropList.elementAt(index)[1], 4, 0, 0, 2000);
				afterHitDropList(index);
				Effect.addEffect(x, y, 5, 0, 0, 2000);
				temp = true;
			}

		}
		return temp;
	}

	/**
	 * A hit raises hitNum. The RPG (id 9) fires a rocket toward the shot point whether or not an
	 * enemy is there, and damage then comes from drawRocketBullet's blast; other guns damage the
	 * enemy by gun.attack at once, and a miss below ROADLINE leaves an impact effect.
	 */
	static boolean hitEnemy() {
		boolean temp = false;
		if (gun.isDrawShotLine) {
			int x = (int) (aimX + gun.areaRange * Math
					.cos(Tools.SIN[gun.angleTemp]));
			int y = (int) (aimY + gun.areaRange * Math
					.sin(Tools.SIN[gun.angleTemp]));
			int enemyIndex = getHitEnemyIndex(x, y);
			if (enemyIndex == -1) {
				if (y > ROADLINE && gun.id != 9){
					Effect.addEffect(x, y, 2, 0, 0, 2000);
				}
				if(gun.id == 9){
					addRocketBullet(gunX, gunY, x, y, -1);
				}
			} else {
				hitNum++;
				if (gun.id == 9) {
					addRocketBullet(gunX, gunY, x, y, enemyIndex);
					temp = true;
				} else {
					Engine.sprite[enemyIndex].injure(gun.attack);
					Effect.addEffect(x, y, 5, 0, 0, 2000);
					temp = true;
				}
			}
		}
		return temp;
	}

	/**
	 * Each hit takes gun.attack from the shot's hp (element 10), and at 0 or below the shot
	 * explodes and is removed. A hit stops hit() here even when the shot survives.
	 */
	static boolean hitShot() {
		boolean temp = false;
		if (gun.isDrawShotLine && vShot != null && vShot.size() != 0) {
			int x = (int) (aimX + gun.areaRange * Math
					.cos(Tools.SIN[gun.angleTemp]));
			int y = (int) (aimY + gun.areaRange * Math
					.sin(Tools.SIN[gun.angleTemp]));
			int shotIndex = getHitShotIndex(x, y);
			if (shotIndex == -1) {
				temp = false;
			} else {
				float[] temp1 = vShot.elementAt(shotIndex);
				temp1[10] -= gun.attack;
				if (temp1[10] <= 0) {
					Effect.addEffect((int) vShot.elementAt(shotIndex)[0],
							(int) vShot.elementAt(shotIndex)[1], 4, 0, 0, 2000);
					Effect.addEffect((int) vShot.elementAt(shotIndex)[0],
							(int) vShot.elementAt(shotIndex)[1], 3, 2, 0, 2000);
					vShot.removeElementAt(shotIndex);
					SSound.playSound(SSound.effectName[24]);
				}

				Effect.addEffect(x, y, 5, 0, 0, 2000);
				temp = true;
			}
		} else {
			return false;
		}
		return temp;
	}

	/**
	 * Fills the cartridge at level start: from reserve when ammo is limited, e.g. capasity 30 and
	 * reserve 20 give cartridge 20 and reserve 0; for the pistol, or when PPData[3] is 0 (except
	 * the RPG), it is simply full.
	 */
	static void initBulletNum() {
		if (gun.id != 0 && (Message.PPData[3] != 0 || gun.id == 9)) {

			if (gun.bulletNum >= gun.capasity) {
				gun.bulletNum -= gun.capasity;
				gun.cartridge = gun.capasity;
			} else {
				gun.cartridge = gun.bulletNum;
				gun.bulletNum = 0;
			}
		} else {
			gun.cartridge = gun.capasity;
		}
	}

	/**
	 * Starts a banner unless one is already running, in which case the request is dropped;
	 * counters restart, and wave and warning banners play a sound.
	 */
	static void initInfo(int type) {
		if (isInfo) {
			return;
		}
		infoDisIndex = 0;
		infoFromIndex = 0;
		infoWordIndex = 0;
		infoType = type;
		sideIndex = 0;
		isInfo = true;
		infoIndex = 0;
		switch (infoType) {
		case IT_WAVE:
			SSound.playSound(SSound.effectName[45]);
			break;
		case IT_WARNNING:
			SSound.playSound(SSound.effectName[40]);
			break;
		default:
			break;
		}
	}

	/**
	 * Engine.sprite must already exist, since slot 0 receives the carried hp first and
	 * loadSpriteRes walks every slot.
	 */
	static void initRank() {
		for (int i = 0; i < 10; i++) {
			Variable.scriptVar[i] = 0;
		}
		Engine.sprite[0].hp = hp;
		isCheckClear = false;
		isSendMostBulletNum = false;
		vMoney.removeAllElements();
		vShot.removeAllElements();
		vBullet.removeAllElements();
		vRocket.removeAllElements();
		vRocketBullet.removeAllElements();
		vDropList.removeAllElements();
		aimX = 400;
		aimY = 240;
		setStatus(ST_READY);
		if (GCanvas.scaleWidthPercent > 1) {
			sensitivity = 180;
		} else {
			sensitivity = 100;
		}
		reloadTime = 0;
		Tools.loadImages(5);
		Engine.loadGunImage();
		Tools.loadImages(9);
		if (Engine.gameRank != 2 && Engine.gameRank != 19
				&& Engine.gameRank != 29 && Engine.gameRank != 39
				&& Engine.gameRank != 49) {
			int temp = Engine.gameRank;
		}
		SSound.clearMusic();
		SSound.loadMusic(SSound.bgMusic[Map.BGM]);
		SSound.playMusic();
		loadTeachRes();
		loadSpriteRes();
		Map.init();
		rankOver = false;
		pointId = new int[ID_MAX];
		for (int i = 0; i < pointId.length; i++) {
			pointId[i] = -1;
		}
		// Starts on the last slot holding a gun other than the RPG (id 9), e.g. {0, 3, 9, -1, ...}
		// selects slot 1; with none it falls back to slot 0.
		int temp = 0;
		for (int i = 0; i < gunList.length; i++) {
			if (gunList[i] != -1 && gunList[i] != 9) {
				temp = i;
			}
		}
		changeGun(temp);
		initBulletNum();
		killNum = 0;
		hitNum = 0;
		shotNum = 0;
		initStatistics();
		isInfo = false;
		vsMode = false;
		roleHp = 5;
		lockedAll(false);
		playBGM(Map.BGM);
		lossHP = 0;
	}

	/**
	 * Initial y speed for a path under 1 pixel per frame squared from gt to dt in time frames:
	 * -(time * time - 2 * (dt - gt)) / (2 * time). E.g. from 580 to 200 in 24 frames gives -(576 +
	 * 760) / 48, about -27.8.
	 */
	public static float initSpeedY(float gt, float dt, float time) {
		return -((time * time - ((dt - gt) * 2)) / (2 * time));
	}

	/**
	 * One Sprite per data row, then NPCCAR_MAX blank sprites for refreshNPC. Slot 0 is the player,
	 * whose attack and max hp are UI base values plus the current upgrade bonuses; with null data
	 * Engine.sprite stays null.
	 */
	public static void initSprite(short[][] data) {
		Engine.sprite = null;
		if (data == null) {
			System.out.println("Load npc Data Fail");
		} else {
			Engine.sprite = new Sprite[data.length + NPCCAR_MAX];
			for (int i = 0; i < Engine.sprite.length; i++) {
				if (i < Engine.sprite.length - NPCCAR_MAX) {
					Engine.sprite[i] = new Sprite(data[i]);
					if (i == 0) {
						Engine.sprite[i].act = (short) (UI.attack + UI.weaponAdd[UI.weaponLevel]);
						Engine.sprite[i].hp_max = UI.hp
								+ UI.armouredAdd[UI.armouredLevel];
					}
				} else {
					Engine.sprite[i] = new Sprite();
				}
			}
		}
	}

	static void initStatistics() {
		statisticsFromIndex = 0;
		killNumIndex = 0;
		hitNumIndex = 0;
		hpNumIndex = 0;
		starIndex = 0;
		vMiniStar.clear();
		Engine.clearButton();
	}

	/**
	 * Runs each frame from draw(). On the frame injureTime equals 4 it costs one roleHp and shakes
	 * the screen, and at 0 firing stops and the level fails; the side overlays show for all four
	 * frames.
	 */
	static void injure(int z) {
		if (injureTime > 0) {
			if (injureTime == 4) {
				roleHp--;
				roleHp = Math.max(0, roleHp);
				Engine.setShake(5, 4);
				if (roleHp == 0) {
					isFiring = false;
					isHoldGunchange = false;
					setStatus(ST_FAIL);
					SSound.playSound(SSound.effectName[9]);
				}
			}
			if (injureTime > 0) {
				injureTime--;
			}
			Tools.addImage(5, 58, Map.setOffX, Map.setOffY,
					(byte) 13, (byte) 1, z);
			Tools.addImage(5, 58, Map.setOffX + 800 - 210, Map.setOffY,
					(byte) 13, (byte) 0, z);
		}
	}

	/**
	 * Loads image group 0 for each distinct sprite model plus models 8 to 14 that refreshNPC may
	 * spawn later; names are model numbers as strings and duplicates are skipped.
	 */
	public static void loadSpriteRes() {
		Vector names = new Vector();
		for (int i = 0; i < Engine.sprite.length; i++) {
			String name = Engine.sprite[i].model + "";
			if (!names.contains(name)) {
				names.addElement(name);
			}
		}
		for (int i = 8; i < 15; i++) {
			String name = i + "";
			if (!names.contains(name)) {
				names.addElement(name);
			}
		}
		String[] spriteIndex = new String[names.size()];
		names.copyInto(spriteIndex);
		Tools.loadImages(0, spriteIndex);
	}

	/**
	 * Loads tutorial images for ranks 0, 1 and 2 only while the matching teachEvent entry (2, 3 or
	 * 4) is 0.
	 */
	static void loadTeachRes() {
		switch (Engine.gameRank) {
		case 0:
			if (Engine.teachEvent[2] == 0) {
				Tools.loadImages(15, new String[] { "0", "1", "2", "3", "4", "5",
						"6", "7", "8", "10" });
			}
			break;
		case 1:
			if (Engine.teachEvent[3] == 0) {
				Tools.loadImages(15, new String[] { "9" });
			}
			break;
		case 2:
			if (Engine.teachEvent[4] == 0) {
				Tools.loadImages(15, new String[] { "19", "22" });
			}
			break;
		default:
			break;
		}
	}

	static void locked(int id, boolean is) {
		locked[id] = is;
	}

	static void lockedAll(boolean is) {
		for (int i = 0; i < locked.length; i++) {
			locked[i] = is;
		}
		resetAllKey();
	}

	/**
	 * Aim is the aim at press time plus drag * sensitivity / 100, clamped to 0..800 by 0..480,
	 * e.g. sensitivity 180 and a 50 pixel drag right move the aim 90 pixels.
	 */
	static void moveAim(int x, int y) {
		aimX = tempX + (x - pressedX) * sensitivity / 100;
		aimY = tempY + (y - pressedY) * sensitivity / 100;
		aimX = Math.min(aimX, 800);
		aimX = Math.max(aimX, 0);
		aimY = Math.min(aimY, 480);
		aimY = Math.max(aimY, 0);
	}

	static void playBGM(int mapId) {
	}

	/**
	 * If both conditions hold in the same tick, ST_SUCCEED is set last and wins.
	 */
	static void rankEndCheck() {
		if (Engine.sprite[0].hp <= 0) {
			isFiring = false;
			isHoldGunchange = false;
			setStatus(ST_FAIL);
			SSound.playSound(SSound.effectName[9]);
		}
		if (rankOver) {
			isFiring = false;
			isHoldGunchange = false;
			setStatus(ST_SUCCEED);
			SSound.playSound(SSound.effectName[53]);
			SSound.playSound(SSound.effectName[26]);
		}
	}

	/**
	 * Respawns a random model 8 to 14 in the reused slot at a random y between the lanes, 20
	 * pixels plus half of Data.carsType[model][4] beyond the view edge: the left edge with direct
	 * 3 when Map.mapMir is set, otherwise the right edge with direct 1; then its AI starts.
	 */
	static void refreshNPC() {
		int model = Tools.nextInt(8, 14);
		int index = Engine.sprite.length - refreshNpcIndex;
		int y1 = Tools.nextInt(NPC_LANE1, NPC_LANE2);
		int x = 0;
		int direct = 0;
		if (Map.mapMir) {
			direct = 3;
			x = Map.setOffX - 20 - Data.carsType[model][4] / 2;
		} else {
			direct = 1;
			x = Map.setOffX + 800 + 20 + Data.carsType[model][4]
					/ 2;
		}
		Engine.sprite[index].reset(model, model, x, y1, 3,
				direct);
		Engine.sprite[index].runAI = true;
		Engine.sprite[index].visible = true;
	}

	/**
	 * Steps the lowered-gun animation once per run tick while a swap or reload is active.
	 */
	static void reload() {
		if (!ischangeing) {
			return;
		}
		switch (gunisdown) {
		case 0:
			break;
		case 1:
			gunDown();
			break;
		case 2:
			gunBack();
			break;

		default:
			break;
		}
	}

	static void removeGestrue() {
		isGesture = false;
	}

	static void removeTeachArea() {
		teachArea = null;
	}

	/**
	 * Removes only the first image with this id.
	 */
	static void removeTeachImage(int id) {
		if (vTeachImage == null) {
			return;
		}
		for (int i = 0; i < vTeachImage.size(); i++) {
			if (id == vTeachImage.elementAt(i)[0]) {
				vTeachImage.removeElementAt(i);
				i--;
				break;
			}
		}
	}

	/**
	 * Does nothing before initRank has created pointId; otherwise frees every control and stops
	 * firing and reloading.
	 */
	static void resetAllKey() {
		if (pointId == null) {
			return;
		}
		for (int i = 0; i < pointId.length; i++) {
			pointId[i] = -1;
		}
		if (isFiring) {
			isFiring = false;
		}
		if (isReloading) {
			isReloading = false;
		}
	}

	static void resetKey(int pointerID) {
		for (int i = 0; i < pointId.length; i++) {
			if (pointId[i] == pointerID) {
				pointId[i] = -1;
			}
		}
	}

	/**
	 * Damages by gun.attack every visible sprite not on team 1 whose either hit box overlaps the w
	 * by h area around (x, y), with no limit on how many are hit.
	 */
	static void rocketHitEnemy(int x, int y, int w, int h) {
		for (int i = 0; i < Engine.sprite.length; i++) {
			if (Engine.sprite[i] != null) {
				if (Engine.sprite[i].visible) {
					if (Engine.sprite[i].carTeam != 1) {
						int boxX = Engine.sprite[i].x + Engine.sprite[i].dx;
						int boxY = Engine.sprite[i].y + Engine.sprite[i].dy;
						int boxW = Engine.sprite[i].dw;
						int boxH = Engine.sprite[i].dh;
						int box1X = Engine.sprite[i].x + Engine.sprite[i].dx1;
						int box1Y = Engine.sprite[i].y + Engine.sprite[i].dy1;
						int box1W = Engine.sprite[i].dw1;
						int box1H = Engine.sprite[i].dh1;
						if (Tools.hit(x - w / 2, h / 2 + y, w, h, boxX,
								boxY, boxW, boxH)
								|| Tools.hit(x - w / 2, y + h / 2, w, h,
										box1X, box1Y, box1W, box1H)) {
							Engine.sprite[i].injure(gun.attack);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the four corner overlays, each mirrored to its corner, while launchTime counts down.
	 */
	static void rocketLaunch(int z) {
		if (launchTime > 0) {
			if (launchTime > 0) {
				launchTime--;
			}
			Tools.addImage(5, 57, Map.setOffX, Map.setOffY,
					(byte) 13, (byte) 0, z);
			Tools.addImage(5, 57, Map.setOffX + 800 - 1, Map.setOffY,
					(byte) 6, (byte) 1, z);
			Tools.addImage(5, 57, Map.setOffX, Map.setOffY + 480,
					(byte) 2, (byte) 2, z);
			Tools.addImage(5, 57, Map.setOffX + 800 - 1, Map.setOffY + 480,
					(byte) 8,
					(byte) 3, z);
		}
	}

	/**
	 * The script runs during play and the grenade strike; firing, hits, end checks, traffic, the
	 * gun animation and achievement checks run only in ST_RUN. Sprites run except in
	 * ST_STATISTICS2 and ST_BOMB, and shake, the aim target and the clear check run every tick.
	 */
	static void run() {
		if (status == ST_BOMB || status == ST_RUN) {
			Script.runScript();
		}
		switch (status) {
		case ST_RUN:
			shot();
			hit();
			rankEndCheck();
			checkRefresh();
			reload();
			UI.judgeGetAch();
			break;
		default:
			break;
		}
		runSprite();
		Engine.screenShake();
		checkAimPos();
		runCheckClear();
	}

	/**
	 * Waits while isCheckClear is set; once no enemy car is left it plays a sound and finishes the
	 * current event.
	 */
	static void runCheckClear() {
		if (!isCheckClear) {
			return;
		}
		if (checkClear()) {
			isCheckClear = false;
			SSound.playSound(SSound.effectName[49]);
			finish();
		}
	}

	/**
	 * Besides running every sprite, records whether a visible model 15 or 7 (isHelicopter) or
	 * model 6 (isTank) is present and repeats their looping sounds every 96 and 70 ticks.
	 */
	static void runSprite() {
		if (status == ST_STATISTICS2 || status == ST_BOMB) {
			return;
		}
		isHelicopter = false;
		isTank = false;
		for (int i = 0; i < Engine.sprite.length; i++) {
			if (Engine.sprite[i] != null) {
				Engine.sprite[i].run();
				if (Engine.sprite[i].visible
						&& (Engine.sprite[i].model == 15 || Engine.sprite[i].model == 7)) {
					isHelicopter = true;
				}
				if (Engine.sprite[i].visible && Engine.sprite[i].model == 6) {
					isTank = true;
				}
			}
		}
		if (isHelicopter && GCanvas.gameTime % 96 == 0) {
			SSound.playSound(SSound.effectName[42]);
		}
		if (isTank && GCanvas.gameTime % 70 == 0) {
			SSound.playSound(SSound.effectName[49]);
		}
	}

	/**
	 * Registers the script event to be closed by the next finish(), replacing any still pending.
	 */
	public static void sender(Event event, short pathIndex) {
		Rank.event = event;
		Rank.pathIndex = pathIndex;
	}

	/**
	 * Rebases an aim drag at (x, y), like the open-screen press in ctrl_pressed, without taking a
	 * pointer slot.
	 */
	static void setAim(int x, int y) {
		pressedX = x;
		pressedY = y;
		tempX = aimX;
		tempY = aimY;
	}

	static void setAimPos(int x, int y) {
		aimPos = new int[] { x - 20, y - 20, 40, 40 };
	}

	static void setGesture(int x1, int y1, int x2, int y2, int type) {
		gestureType = type;
		gesturePos[0] = x1;
		gesturePos[1] = y1;
		gesturePos[2] = x2;
		gesturePos[3] = y2;
		gestureIndex = 0;
		isGesture = true;
	}

	static void setPiercedMask(int pmx2, int pmy2, int pmw2, int pmh2,
			boolean ischeck) {
		pmx = pmx2;
		pmy = pmy2;
		pmw = pmw2;
		pmh = pmh2;
		isPiercedMask = ischeck;
	}

	static void setStatus(byte newStatus) {
		status = newStatus;
		index = 0;
	}

	static void setTeachArea(int x, int y, int w, int h) {
		teachArea = new int[] { x, y, w, h };
	}

	/**
	 * Fires the current gun each tick the fire button is held, except while the gun is lowered for
	 * a reload or swap.
	 */
	static void shot() {
		if (ischangeing) {
			return;
		}
		if (isFiring) {
			gun.shot();
		}

	}

	/**
	 * Starts a swap: the gun lowers and stays down 4 ticks before gunDown picks the next slot;
	 * ctrl_pressed sets huanqiang first so gunDown knows to advance.
	 */
	static void toChangeGun() {
		ischangeing = true;
		gunisdown = 1;
		gunAngletemp = gunAngle;
		gunYtemp = gunY;
		gunXtemp = gunX;
		SSound.playSound(SSound.effectName[gun.gunReload]);
		reloadTime = 4;
	}

	/**
	 * Automatic reload that records the fire button as held so firing resumes when the gun
	 * returns. It moves a whole capasity out of reserve whatever the cartridge held, e.g. capasity
	 * 30 and reserve 50 leave 20 in reserve and 30 loaded.
	 */
	static void toReload() {
		isHoldGunchange = true;
		isFiring = false;
		ischangeing = true;
		gunisdown = 1;
		gunAngletemp = gunAngle;
		gunYtemp = gunY;
		gunXtemp = gunX;
		SSound.playSound(SSound.effectName[gun.gunReload]);
		reloadTime = gun.reloadTime;
		offTime = reloadTime / 12;
		if (gun.id != 0 && (Message.PPData[3] != 0 || gun.id == 9)) {
			if (gun.bulletNum >= gun.capasity) {
				gun.bulletNum -= gun.capasity;
				gun.cartridge = gun.capasity;
			} else {
				gun.cartridge = gun.bulletNum;
				gun.bulletNum = 0;
			}
		} else {
			gun.cartridge = gun.capasity;
		}
	}
}
