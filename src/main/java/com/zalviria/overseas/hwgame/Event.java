package com.zalviria.overseas.hwgame;

/**
 * One event of a stage script. prop[0] is its type (0 the init event, 1 or 3 run by
 * Script.runScript). Its path is a list of commands, each row the command then its values,
 * read through Variable. run() goes down the path until a command waits: for waitTime frames,
 * or for Rank.finish (a banner over, the screen cleared, a tutorial step done), which calls
 * setEnd with the index to go on from.
 */
public class Event {
	/** wait n: no script runs for n frames */
	static final short C_WAIT = 0;
	/** send a b: sprites a to b drive in */
	static final short C_SEND = 1;
	/** the enemies left to kill, shown in the stage */
	static final short C_ENEMYNUM = 2;
	/** info type: a banner (Rank.IT_*), waits till it is over */
	static final short C_INFO = 3;
	/** waits till no enemy is left on the screen */
	static final short C_CLEAR = 4;
	/** the stage is won; the event ends there */
	static final short C_OVER = 5;
	/** image id x y angle: a tutorial hint */
	static final short C_IMAGE = 6;
	/** unimage id */
	static final short C_UNIMAGE = 7;
	/** aim x y: waits till the aim is there */
	static final short C_AIM = 8;
	/** area x y w h: waits till that place is touched */
	static final short C_AREA = 9;
	/** gesture x1 y1 x2 y2 type: the hand showing how */
	static final short C_GESTURE = 10;
	static final short C_UNGESTURE = 11;
	/** lock on id...: locks (on 1) or frees (on 0) the controls */
	static final short C_LOCK = 12;
	/** mask x y w h on */
	static final short C_MASK = 13;
	/** taught type image: the tutorial step is done */
	static final short C_TAUGHT = 14;
	/** skip type index: goes on at index when that tutorial was done before */
	static final short C_SKIP = 15;
	/** bonus kind value x y: a pickup flies to the player (kind as Rank.addBullet) */
	static final short C_BONUS = 16;
	/** story: the second story screen, then the stage goes on */
	static final short C_STORY = 17;

	static int waitTime;
	static boolean isSkiping;
	short[] prop;
	boolean eventIsAlive;
	byte dataType;
	private short[][] path;
	/** next command; -1 while waiting for Rank.finish */
	private int index;
	private boolean over;
	private String[] exp;
	private int[] bInt;

	void init(short[][] path) {
		this.path = path;
	}

	void endInit() {
		if (dataType == 0) {
			exp = Script.exp;
			bInt = Script.bInt;
		} else {
			exp = Script.gExp;
			bInt = Script.gBInt;
		}
		waitTime = 0;
		index = 0;
		over = false;
		eventIsAlive = false;
	}

	int getInt(short v) {
		return Variable.getInt(v, exp, bInt);
	}

	void run() {
		if (over || index == -1) {
			return;
		}
		eventIsAlive = true;
		while (index != -1 && waitTime == 0) {
			if (index >= path.length) {
				over = true;
				eventIsAlive = false;
				return;
			}
			runCommand(path[index++]);
		}
	}

	/**
	 * Runs the init event to its end at once; its waits are skipped, and no effect is shown.
	 */
	boolean runInitEvent() {
		isSkiping = true;
		run();
		waitTime = 0;
		isSkiping = false;
		return over;
	}

	void setEnd(short pathIndex) {
		index = pathIndex;
	}

	private void runCommand(short[] c) {
		switch (c[0]) {
		case C_WAIT:
			waitTime = getInt(c[1]);
			break;
		case C_SEND:
			for (int i = getInt(c[1]); i <= getInt(c[2]); i++) {
				Engine.sprite[i].visible = true;
				Engine.sprite[i].runAI = true;
				Engine.sprite[i].setStatus(Sprite.ST_IN);
			}
			break;
		case C_ENEMYNUM:
			Rank.enemyNum = Rank.getLiveCar();
			break;
		case C_INFO:
			Rank.initInfo(getInt(c[1]));
			hold();
			break;
		case C_CLEAR:
			Rank.isCheckClear = true;
			hold();
			break;
		case C_OVER:
			Rank.rankOver = true;
			index = path.length;
			break;
		case C_IMAGE:
			Rank.addTeachImage(getInt(c[1]), getInt(c[2]), getInt(c[3]), getInt(c[4]));
			break;
		case C_UNIMAGE:
			Rank.removeTeachImage(getInt(c[1]));
			break;
		case C_AIM:
			Rank.setAimPos(getInt(c[1]), getInt(c[2]));
			hold();
			break;
		case C_AREA:
			Rank.setTeachArea(getInt(c[1]), getInt(c[2]), getInt(c[3]), getInt(c[4]));
			hold();
			break;
		case C_GESTURE:
			Rank.setGesture(getInt(c[1]), getInt(c[2]), getInt(c[3]), getInt(c[4]), getInt(c[5]));
			break;
		case C_UNGESTURE:
			Rank.removeGestrue();
			break;
		case C_LOCK:
			for (int i = 2; i < c.length; i++) {
				Rank.locked(getInt(c[i]), getInt(c[1]) != 0);
			}
			break;
		case C_MASK:
			Rank.setPiercedMask(getInt(c[1]), getInt(c[2]), getInt(c[3]), getInt(c[4]), getInt(c[5]) != 0);
			break;
		case C_TAUGHT:
			Engine.teachFinished(getInt(c[1]), getInt(c[2]));
			break;
		case C_SKIP:
			if (Engine.teachEvent[getInt(c[1])] != 0) {
				index = getInt(c[2]);
			}
			break;
		case C_BONUS:
			Rank.addBullet(getInt(c[3]), getInt(c[4]), getInt(c[2]), getInt(c[3]), 0, getInt(c[1]));
			break;
		case C_STORY:
			Engine.toNextStatus(Engine.SM_RANK_SECONDCG);
			break;
		default:
			break;
		}
	}

	/** Waits for Rank.finish, then goes on with the next command. */
	private void hold() {
		Rank.sender(this, (short) index);
		index = -1;
	}
}
