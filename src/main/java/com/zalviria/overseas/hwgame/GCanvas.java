/*
 * Runs the game's screen state machine and routes touch input into it. Each frame, paintAll
 * advances gameTime, steps any pending fade, picks the drawing routine from gameStatus, and then
 * flushes everything queued through Tools with drawAll(batch). setST is the single place that
 * changes state: it keeps a two-deep history and can switch instantly, switch under a fade-in, or
 * defer the switch until a fade-out ends. onTouch scales device coordinates to the 800x480 logical
 * screen and stores them in fixed TouchEvent slots, which touchEvents then hands to Engine's
 * button handlers. All state is static, and the constructor stores the instance in me.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Vector;

public final class GCanvas
{
	/**
	 * Values of onTouch's clickType. These are not the state codes that touch reads back from
	 * TouchEvent.
	 */
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;
	/************** 游戏状态 开始 ****************/
	/** 开头logo */
	protected static final byte ST_OPEN = 0;
	/**
	 * hideNotify and showNotify only pause statuses above zero, so these negative startup statuses
	 * and ST_OPEN are never paused.
	 */
	protected static final byte ST_CP = -3;
	protected static final byte ST_SP = -4;
	protected static final byte ST_ISSOUND = -2;
	protected static final byte ST_LOADOPEN = -1;
	/** 加载状态 */
	protected static final byte ST_LOADING = 1;
	/** 主菜单 */
	protected static final byte ST_MENU = 2;
	/** 子菜单 */
	protected static final byte ST_MIDMENU = 3;
	/** 设置界面 */
	protected static final byte ST_SETUP = 4;
	/** 帮助 */
	protected static final byte ST_HELP = 5;
	/** 关于我们 */
	protected static final byte ST_ABOUT = 6;
	protected static final byte ST_PLAY = 7;
	/** 游戏结束状态 */
	protected static final byte ST_OVER = 8;
	/** 游戏暂停 */
	protected static final byte ST_PAUSE = 9;
	/** 游戏存盘操作 */
	protected static final byte ST_SAVE = 12;
	/** 加载下一个状态 */
	protected static final byte ST_LOADNEXT = 13;
	/** 排行榜 */
	protected static final byte ST_RANK = 14;
	protected static final byte ST_WEAPONANDCAR = 15;

	protected static final byte ST_SHOP = 18;

	protected static final byte ST_FIRSTCG = 19;
	protected static final byte ST_GET = 20;
	protected static final byte ST_WAIT = 21;

	protected static final byte ST_SECONDCG = 22;
	/** 购买信息界面 */
	protected static final byte ST_BUYINFO = 26;
	protected static final byte ST_ACH = 25;

	protected static final byte ST_PAY1 = 24;
	protected static final byte ST_PAY = 23;

	protected static final byte ST_WORLDMAP = 16;

	/**
	 * Selects the overlay that systemEventDraw paints each frame; SYS_INFO is set by setInfo and
	 * cleared when the info popup finishes dismissing.
	 */
	final static byte SYS_NULL = 0;
	final static byte SYS_INFO = 1;
	static byte systemEvent = SYS_NULL;
	public static boolean isInfo;
	public static int infoStatus, infoIndex;
	/**
	 * Phases of the info popup. drawInfo moves from SHOW to WAIT by itself and ends the popup
	 * after DIS, but leaving WAIT needs a setInfoStatus(INFOST_DIS) call.
	 */
	public final static int INFOST_SHOW = 0;
	public final static int INFOST_WAIT = 1;
	public final static int INFOST_DIS = 2;
	public static final int INFO_MAX = 13;
	static int MaxVol;

	static boolean isMusicSinlenced;
	static byte pauseSt;
	static boolean confirmKey;
	static int pressX, pressY;
	static Sprite menuCar;
	static int menuCarHitted;
	/**
	 * Logical resolution used by every coordinate in this class; touch input is divided down into
	 * it.
	 */
	public static final int SCREEN_WIDTH = 800;
	public static final int SCREEN_HEIGHT = 480;
	Engine engine;
	/**
	 * Device size divided by logical size, e.g. a 1600x960 screen gives 2.0 for both, so onTouch
	 * maps a touch at (800,480) to (400,240).
	 */
	static float scaleWidthPercent, scaleHeightPercent;

	/**
	 * Extracts bits 8 to 15 of the action word, e.g. 0x0305 gives 3.
	 */
	public static int getActionIndex(int act) {
		return (0xff00 & act) >> 8;
	}

	int curFps;
	long curTime;

	int disappearTime;

	static boolean isFree = true;

	static byte channel = 0;
	public static final int TOUCH_MAX = 5;
	/**
	 * One slot per pointer id; ids of TOUCH_MAX or more are dropped by onTouch.
	 */
	private TouchEvent[] events;

	public static int strHeight = 30;

	static GCanvas me;

	/**
	 * gameStatus is what paintAll draws, nextStatus is the target of a pending fade, and
	 * lastStatus and lastLastStatus hold the two previous statuses.
	 */
	static byte gameStatus = ST_SP, lastStatus = ST_SP, nextStatus = ST_SP,
			lastLastStatus = ST_SP;
	static String[] infoStr;
	/**
	 * gameTime counts every paintAll call; index is a per-screen frame counter that setST resets
	 * to 0.
	 */
	static int gameTime = 0, index = 0;

	static UI ui = new UI();

	
	int[] bgMoveX = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1, 0, 0 };

	static int ScreenW = 0, ScreenH = 0;
	static byte alfIndex;

	static boolean isSkip;
	static int currentVol = 8;
	static int CurVol = 8;
	/**
	 * Fifteen black ARGB colours with alpha rising from 0x11 to 0xff; a fade uses one per frame,
	 * so it lasts 15 frames.
	 */
	static int[] alfCol = { 0x11000000, 0x22000000, 0x33000000, 0x44000000,
			0x55000000, 0x66000000, 0x77000000, 0x88000000, 0x99000000,
			0xaa000000, 0xbb000000, 0xcc000000, 0xdd000000, 0xee000000,
			0xff000000 };
	static int[] menuCarAppearX = { 580, 530, 500, 480, 470, 464, 461, 460,
			459, 458 };
	static int menuCarIndex = 0;
	
	static byte tempKey = -1;

	/**
	 * Scale factors are computed here, before any onTouch can divide by them. Image group 6 holds
	 * the logo screens that drawSP and drawCP show, and initMenu releases it.
	 */
	public GCanvas()
	{
		me = this;
		engine = new Engine();
		scaleWidthPercent = GMIDlet.screenWidth / 1f / SCREEN_WIDTH;
		scaleHeightPercent = GMIDlet.screenHeight / 1f / SCREEN_HEIGHT;
		msg = new Message();
		initTouchEvent();
		Tools.loadImages(6);
	}

	public void initTouchEvent() {
		events = new TouchEvent[TOUCH_MAX];
		for (int i = 0; i < events.length; i++) {
			events[i] = new TouchEvent();
		}
	}

	/**
	 * Dispatches all slots, including idle ones, and then marks every slot executed.
	 */
	public void touchEvents() {
		touch(events);
		for (int i = 0; i < events.length; i++) {
			events[i].executed();
		}
	}

	/**
	 * TouchEvent state 0 is a press, 1 a move and 2 a release; any other state is ignored.
	 */
	public void touch(TouchEvent[] events) {
		for (int i = 0; i < events.length; i++) {
			int x = events[i].getX();
			int y = events[i].getY();
			int id = events[i].getId();
			switch (events[i].getState()) {
			case 0:
				Engine.buttonPressed(id, x, y);
				break;
			case 1:
				Engine.buttonMove(id, x, y);
				break;
			case 2:
				Engine.buttonReleased(id, x, y);
				break;
			default:
				break;
			}
		}

	}

	void movePoint(int click, int x, int y) {
	}

	void pauseDraw() {
	}

	void addPoint(int click, int x, int y) {
	}

	void removePoint(int click, int x, int y) {
	}

	/**
	 * Ceiling division gives the piece count, e.g. "abcdefg" with len 3 gives (7+2)/3 = 3 pieces:
	 * "abc", "def" and "g". An empty string yields an empty array, and a len of 0 throws
	 * ArithmeticException.
	 */
	public static String[] changeString(String str, int len) {
		byte count = (byte) ((str.length() + len - 1) / len);
		String[] parts = new String[count];
		for (int i = 0; i < count; i++) {
			parts[i] = str.substring(i * len, Math.min(i * len + len, str.length()));
		}
		return parts;
	}

	/**
	 * Unpacks an ARGB int into glClearColor's RGBA floats, e.g. 0xffffffff clears to opaque white.
	 */
	public void drawCleanScreen(int color) {
		Gdx.gl.glClearColor((color >> 16 & 0xff) / 255.0F, (color >> 8 & 0xff) / 255.0F,
				(color & 0xff) / 255.0F, (color >> 24 & 0xff) / 255.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * On its first frame (index 0) it starts Engine.sourceManager(0), then shows the logo for 30
	 * frames before fading into ST_CP; setST resets index for that screen.
	 */
	private void drawSP()
	{
		if (index == 0)
		{
			Engine.sourceManager(0);
		}
		drawCleanScreen(0xffffffff);
		Tools.addImage(6, 0, 400, 240, (byte) 12, (byte) 0, 0);
		
		index++;

		if ( index >= 30)
		{
			setST(ST_CP, 1);
		}
	}

	/**
	 * After 30 frames it keeps redrawing until Engine reports loading complete, then loads all
	 * sounds. It goes to the menu path if UI.haveGet is set, otherwise to the get screen.
	 */
	private void drawCP() {
		drawCleanScreen(0xffffffff);
		Tools.addImage(6, 1, 400, 240,
				(byte) 12, (byte) 0,
				0);
		index++;
		if (index >= 30) {
			if (Engine.loadCompleted) {
				SSound.loadAllSound();
				if(UI.haveGet)
				{
					initMenu();
				}
				else
					
				{
					initGet();
				}
			
			}

		}
	}

	/** 状态切换时的渐变遮罩，渐变结束返回true */
	public static boolean drawChangeStatusEffect()
	{
		// In mode 1 it walks alfCol backwards from opaque to faint, revealing a screen that is
		// already switched. In any other mode it darkens towards opaque over the old screen. It
		// returns true on the 15th frame and rewinds alfIndex.
		boolean change = false;
		if (withStatus == 1)
		{
			Tools.addRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, true, (byte) 13, alfCol[alfCol.length - 1 - alfIndex], 8000);
			alfIndex++;
			

			if (alfIndex >= alfCol.length)
			{
				change = true;
				alfIndex = 0;
			}
		} else
		{
			Tools.addRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, true, (byte) 13, alfCol[alfIndex], 8000);
			alfIndex++;

			if (alfIndex >= alfCol.length)
			{
				change = true;
				alfIndex = 0;
			}
		}
		return change;
	}
	

	/**
	 * The order matters. A finished fade makes nextStatus current before the switch below. In mode
	 * 1 they are already equal, so only the mask ends; in mode 2 the old screen keeps drawing
	 * under the darkening mask until this point. Tools.drawAll runs last, so every routine only
	 * queues draws.
	 */
	protected void paintAll(final SpriteBatch batch) {
		gameTime++;

		UI.drawBuyInfo(8001);
		
		Engine.drawScreenFlash();

		if (isSkip)
		{
			if (drawChangeStatusEffect())
			{
				gameStatus = nextStatus;
				isSkip = false;
				alfIndex = 0;
			}
		}
		
		// Effects and the teach image are suppressed while loading and for the whole of any fade.
		if (gameStatus != ST_LOADNEXT && !isSkip)
		{
			Effect.drawEffect();
			Rank.drawTeachImage(7000);
		}
		
		
		ZZZZ.showAd2(gameStatus);
		switch (gameStatus)
		{
		case ST_MENU:
			menuDraw(0);
			break;
		case ST_LOADNEXT:
			drawLoad();
			if (Engine.loadCompleted) {
				Engine.sourceManager(Engine.SM_type);
			}
			break;
		case ST_SP: // 游戏logo
			drawSP();
			break;
		case ST_CP: // 游戏crop
			drawCP();
			break;
		case ST_HELP:
			ui.drawHelp(0);
			break;
		case ST_PAUSE:
			drawPause(8000);
			break;
		case ST_FIRSTCG:
			ui.drawFirstCg(0);
			break;
		case ST_SECONDCG:
			ui.drawSecondCg(0);
			break;
		case ST_ACH:
			UI.drawAchievement(0);
			break;
		case ST_MIDMENU:
			Rank.draw();
			midMenuDraw(4000);
			break;
		case ST_SHOP:
			ui.drawShop(Map.setOffX, Map.setOffY, 0);
			break;
		case ST_WEAPONANDCAR:
			ui.drawWeaponAndCar();
			Engine.drawButton(0);
			break;
		case ST_WAIT:
			waitDraw(0);
			break;
		case ST_RANK:
			Rank.run();
			Rank.draw();
			break;
		case ST_GET:
			ui.drawGet(0);
			Engine.drawButton(0);
			break;
		case ST_WORLDMAP:
			UI.drawWorldMap(0);
			break;

		case ST_PAY:
			ui.drawPay(0);
			break;

		case ST_PAY1:
			ui.drawPay1(0);
			break;
		}
		

		// While paused the popup is not drawn, and because drawInfo is what advances it, its
		// animation stays frozen.
		if (gameStatus != ST_PAUSE) {
			systemEventDraw();
		}
		Tools.drawAll(batch);
	}

	private void waitDraw(int layer) {
		drawMenuBG();
		Tools.addImage(4, 0, Map.setOffX, Map.setOffY, (byte) 0, (byte) 0, layer);
	}

	/**
	 * The hit box is centred on menuCar.x and sits above menuCar.y, so the sprite is anchored at
	 * bottom-centre. menuCar must have been created by initMenuCar first. The third value is a
	 * lifetime in frames.
	 */
	static void addBulletHole(int x, int y, int time) {

		if (Tools.hit(x, y, menuCar.x - menuCar.w / 2,
				menuCar.y - menuCar.h, menuCar.w, menuCar.h)
				&& menuCar.visible) {

			menuCarHitted++;
		}
		vBulletHole.addElement(new int[] { x, y, time });
	}

	/**
	 * Every press leaves a 48-frame hole and plays effect 11; keyCode is not used.
	 */
	static void ctrl_pressed(int keyCode, int x, int y) {

		addBulletHole(x, y, 48);

		SSound.playSound(SSound.effectName[11]);
	}

	public static void initMenuCar() {
		menuCar = new Sprite();
		menuCar.reset(0, 17, 459, 268, 0, 1);
		menuCar.visible = false;
		menuCar.runAI = false;
	}

	static Message msg;

	public void menuDraw(int layer)
	{
		Tools.addImage(4, 0, Map.setOffX, Map.setOffY, 0, 0, 800, 480,
				(byte) 0, (byte) 0, layer);
		Engine.drawButton(layer);
	}

	/**
	 * More than 5 hits send the car away to x 680. After 120 frames past disappearTime it becomes
	 * visible again, and it slides back in along menuCarAppearX.
	 */
	void menuRun()
	{
		if (menuCarHitted > 5)
		{
			menuCar.setStatus(Sprite.ST_LEAVE);
			menuCar.x = 680;
			menuCarIndex = 0;
			disappearTime = gameTime;
			menuCarHitted = 0;
		}

		if (gameTime - disappearTime > 120) {

			if (!menuCar.visible) {
				menuCar.visible = true;
				menuCar.setStatus(Sprite.ST_STAND);
			}
		}

		// The car slides in along menuCarAppearX, one entry per frame, from the first entry on.
		if (menuCar.x > 459) {
			// From 680 it passes 580, 530 and onward and reaches 459 on the ninth frame. The check
			// above then fails, so menuCarIndex stays below the array length.
			menuCar.x = (short) menuCarAppearX[menuCarIndex];
			menuCarIndex++;

		}

	}

	public void drawMenuBG()
	{
		Engine.drawColorScreenBG(0xffff0000, 0);
	}

	/**
	 * Saves the running status in pauseSt and silences music and sound; statuses at or below zero
	 * are left running.
	 */
	public void hideNotify()
	{
		if (gameStatus != ST_PAUSE && gameStatus > 0)
		{
			pauseSt = gameStatus;
			gameStatus = ST_PAUSE;
			SSound.setMusicSilence(true);
			SSound.setSoundSilence(true);
		}
	}

	/**
	 * Any key resumes the saved status; sound is not restored here.
	 */
	void pauseCtrl(int keyCode)
	{
		gameStatus = pauseSt;
	}

	/**
	 * Tiles image 21 on an 80 by 120 grid of 10 columns and 4 rows to cover 800x480, then draws
	 * the two pause images on top.
	 */
	void drawPause(int layer)
	{
		for (int i = 0; i < 10; i++)
		{
			Tools.addImage(7, 21, Map.setOffX + i * 80, Map.setOffY,
					(byte) 0, (byte) 0, layer);
			Tools.addImage(7, 21, Map.setOffX + i * 80, Map.setOffY + 120,
					(byte) 0, (byte) 0, layer);
			Tools.addImage(7, 21, Map.setOffX + i * 80, Map.setOffY + 240,
					(byte) 0, (byte) 0, layer);
			Tools.addImage(7, 21, Map.setOffX + i * 80, Map.setOffY + 360,
					(byte) 0, (byte) 0, layer);
		}
		Tools.addImage(7, 7, 400, 86, (byte) 12, (byte) 0, layer);

		Tools.addImage(7, 8, 400, 200, (byte) 12, (byte) 0, layer);

	}

	/**
	 * Like hideNotify, but it also skips ST_LOADNEXT and resets Rank keys. It records in
	 * isMusicSinlenced whether music was already silent, and only silences both channels when it
	 * was not.
	 */
	public void showNotify() {
		if (gameStatus != ST_PAUSE && gameStatus > ST_OPEN && gameStatus != ST_LOADNEXT) {
			if (gameStatus == ST_RANK) {
				Rank.resetAllKey();
			}
			pauseSt = gameStatus;
			gameStatus = ST_PAUSE;
			if (SSound.silence_music) {
				isMusicSinlenced = true;
			} else {
				SSound.setMusicSilence(true);
				SSound.setSoundSilence(true);
				isMusicSinlenced = false;
			}
		}
	}

	private void drawLoad()
	{
		int frame = gameTime % 12 * 30;
		Tools.addString("Loading......", Map.setOffX + 400, Map.setOffY + 240,
				(byte) 12, 0xffffffff, 7000);
		index++;
	}

	private void systemEventDraw() {
		switch (systemEvent) {
		case SYS_INFO:
			drawInfo(7000);
			break;

		default:
			break;
		}
	}

	/**
	 * Text is centred at y 239 for one line, otherwise it starts at 227 with 24 pixels per line.
	 * SHOW scales the panel to 50 then 100 over two frames and plays effect 35 on the second. WAIT
	 * bobs the arrow with a 4-frame cycle. DIS fades over three frames with alpha 80, 40 and 0,
	 * then clears the popup.
	 */
	public void drawInfo(int layer) {
		if (isInfo) {
			int y = 0;
			if (infoStr.length == 1) {
				y = 239;
			} else {
				y = 227;
			}
			switch (infoStatus) {
			case INFOST_SHOW:
				int size[] = { 50, 100 };
				Tools.setScale(400, 240, size[infoIndex],
						size[infoIndex]);
				Tools.addImage(7, 0, 400, 240, (byte) 12, (byte) 0, layer);
				infoIndex++;
				if (infoIndex >= size.length) {
					for (int i = 0; i < infoStr.length; i++) {
						Tools.addString(infoStr[i], 310, y + i * 24 - 10,
								(byte) 12, 25, 0,
								0xffffffff, layer);
					}
					// setInfoStatus on the next line sets infoIndex back to 0 anyway.
					infoIndex = size.length - 1;
					setInfoStatus(INFOST_WAIT);
					SSound.playSound(SSound.effectName[35]);
				}
				break;
			case INFOST_WAIT:
				Tools.addImage(7, 0, 400, 240, (byte) 12, (byte) 0, layer);
				for (int i = 0; i < infoStr.length; i++) {
					Tools.addString(infoStr[i], 310, y + i * 24 - 10,
							(byte) 12, 25, 0,
							0xffffffff, layer);
				}

				int[] arrowY = { 0, 1, 2, 1 };
				int arrowIndex = gameTime % arrowY.length;
				Tools.addImage(7, 1, 530, 275 + arrowY[arrowIndex],
						(byte) 0, (byte) 0, layer);

				break;

			case INFOST_DIS:
				int alf[] = { 80, 40, 0 };
				int col[] = { 0xCCFFFFFF, 0x66FFFFFF, 0x00FFFFFF };
				Tools.setAlpha(alf[infoIndex]);
				Tools.addImage(7, 0, 400, 240, (byte) 12, (byte) 0, layer);
				for (int i = 0; i < infoStr.length; i++) {
					Tools.addString(infoStr[i], 310, y + i * 24 - 10,
							(byte) 12, 25, 0,
							col[infoIndex], layer);
				}
				infoIndex++;
				if (infoIndex >= alf.length) {
					infoIndex = alf.length - 1;
					isInfo = false;
					systemEvent = SYS_NULL;
					infoStr = null;
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * A call made while a popup is showing is dropped, not queued.
	 */
	public static void setInfo(String[] info) {
		if (!isInfo) {
			setInfoStatus(INFOST_SHOW);
			infoStr = info;
			isInfo = true;
			systemEvent = SYS_INFO;
		}
	}

	public static void setInfoStatus(int status) {
		GCanvas.infoIndex = 0;
		GCanvas.infoStatus = status;
	}

	/**
	 * Mode 0 switches at once with no mask, mode 1 switches at once and fades in from black, and
	 * mode 2 keeps drawing the old status until the fade-out ends and paintAll switches. Any other
	 * mode only records withStatus. Example: from ST_MENU, setST(ST_HELP, 2) sets lastStatus to
	 * ST_MENU and shows the menu for 15 more frames.
	 */
	public static void setST(byte gameStatus, int withStatus) {
		index = 0;
		// Leaving the loading or pause screen is kept out of the history, so lastStatus still
		// names the real previous screen.
		if (GCanvas.gameStatus != ST_LOADNEXT && GCanvas.gameStatus != ST_PAUSE) {
			lastLastStatus = lastStatus;
			lastStatus = GCanvas.gameStatus;
		}
		GCanvas.withStatus = (byte) withStatus;
		switch (GCanvas.withStatus) {
		case 0:
			GCanvas.gameStatus = gameStatus;
			isSkip = false;
			break;
		case 1:
			GCanvas.gameStatus = gameStatus;
			nextStatus = gameStatus;
			alfIndex = 0;
			isSkip = true;
			break;
		case 2:
			nextStatus = gameStatus;
			alfIndex = 0;
			isSkip = true;
			break;
		default:
			break;
		}
	}

	static byte withStatus;

	void checkImageNull() {
		if (Tools.imgGroup != null) {
			for (int i = 0; i < Tools.imgGroup.length; i++) {
				if (Tools.imgGroup[i] != null) {
					System.out.println("checkImageNull imguse:" + i);
				}
			}
		}
	}

	static Vector<int[]> vBulletHole = new Vector<int[]>();

	/**
	 * Each call draws every hole and counts its life down. During the last 10 frames alpha falls
	 * from 100 to 10. At zero the hole is removed, and i is stepped back so the element shifted
	 * into its place is not skipped.
	 */
	void drawBulletHole(int layer) {
		if (vBulletHole == null || vBulletHole.size() == 0) {
			return;
		}
		for (int i = 0; i < vBulletHole.size(); i++) {
			int[] bullet = vBulletHole.elementAt(i);

			if (bullet[2] <= 10) {
				Tools.setAlpha(bullet[2] * 10);
			}
			Tools.addImage(7, 2, bullet[0], bullet[1],
					(byte) 12, (byte) 0,
					layer);
			bullet[2]--;
			if (bullet[2] == 0) {
				vBulletHole.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * Scans indices 1 to length-2 and returns one less than the highest equipped index, or 0 if
	 * none is equipped. For example, with 8 guns and equips at 2 and 5 it returns 4, which
	 * initWeaponAndCarUI turns into page 4/3 = 1 of three guns.
	 */
	byte getCurBestGun() {
		byte best = 0;
		for (int i = 1; i < Data.gun.length - 1; i++) {
			if (Data.gun[i].isEquip) {
				best = (byte) (i - 1);
			}
		}
		return best;
	}

	/**
	 * Shares the images, fade-in and 16-button set with initWeaponAndCarUI. It starts at gun 0
	 * with isChoosegun off and isDrawWeapon 2, and hides button 17.
	 */
	public void initCarUI() {
		UI.gunIndex = 0;
		UI.gunStart = 0;
		UI.curstatus = 0;
		UI.replaceStatus = new byte[3];
		UI.isChoosegun = false;
		UI.isDrawWeapon = 2;
		Engine.markedWordsDrawIndex = 0;
		Tools.loadImages(10);
		Tools.loadImages(11);
		setST(ST_WEAPONANDCAR, 1);

		Engine.initButton(new short[] { 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
				15, 16, 17, 18, 75 });
		Engine.SetButtonVisible(17, false);

	}

	public void initWeaponAndCarUI() {
		UI.gunIndex = getCurBestGun();
		UI.gunStart = (byte) (UI.gunIndex / 3);
		UI.curstatus = 0;
		UI.replaceStatus = new byte[3];
		UI.isChoosegun = true;
		UI.isDrawWeapon = 0;
		Engine.markedWordsDrawIndex = 0;
		Tools.loadImages(10);
		Tools.loadImages(11);
		setST(ST_WEAPONANDCAR, 1);

		Engine.initButton(new short[] { 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
				15, 16, 17, 18, 75 });

	}

	/**
	 * Loads image group 17, starts rank1.ogg and fades in to the get screen with its eight
	 * buttons.
	 */
	public static void initGet() {
		Tools.loadImages(17);
		SSound.loadMusic("rank1.ogg");
		SSound.playMusic();
		setST(ST_GET, 1);
		Engine.initButton(new short[] { 56, 57, 58, 59, 60, 61, 62, 63 });

	}

	/**
	 * Hands off to ST_PAY1 through Engine and then frees the logo image group 6 loaded in the
	 * constructor.
	 */
	public static void initMenu() {
		Engine.toNextStatus(ST_PAY1);
		Tools.removeImageGroup(6);
	}

	void midMenuDraw(int layer) {

		UI.drawMask(layer); // 背景半黑色，

		Tools.addImage(7, 7, 400, 86, (byte) 12, (byte) 0, layer);

		Engine.drawButton(layer);
	}

	/**
	 * Each action divides x and y by the scale factors into logical coordinates, truncating to
	 * int. A move compares its y with the last press to set gunListPAGEUP to 2 when lower or 1
	 * when higher, and leaves it unchanged when equal. All slots are dispatched even for unknown
	 * actions, which return false.
	 */
	public boolean onTouch(int clickType, int x, int y, int click) {

		boolean isOK = false;
		switch (clickType) {
		case ACTION_DOWN:
			isOK = true;
			x /= scaleWidthPercent;
			y /= scaleHeightPercent;
			pressX = x;
			pressY = y;
			if (click < TOUCH_MAX) {
				events[click].press(click, x, y);
			}
			break;
		case ACTION_MOVE:
			isOK = true;
			x /= scaleWidthPercent;
			y /= scaleHeightPercent;
			if (click < TOUCH_MAX) {
				events[click].move(x, y);
			}
			if (y > pressY) { // down
				UI.gunListPAGEUP = 2;
			} else if (y < pressY) { // up
				UI.gunListPAGEUP = 1;
			}
			break;
		case ACTION_UP:
			isOK = true;
			x /= scaleWidthPercent;
			y /= scaleHeightPercent;
			if (click < TOUCH_MAX) {
				events[click].release(x, y);
			}
			break;
		}
		touchEvents();
		return isOK;
	}

}
