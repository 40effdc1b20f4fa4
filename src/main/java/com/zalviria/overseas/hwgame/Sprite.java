package com.zalviria.overseas.hwgame;

/**
 * A vehicle of a stage: slot 0 the player's car, then the enemies of the level script, then
 * the traffic cars. x is its centre and y its bottom. Its status says what it does: 0 stands at
 * its place, 1 drives in to it, 2 attacks, 3 drives across the screen, 4 drives off, 5 is a
 * wreck falling behind. Its AI type says how it attacks.
 */
public class Sprite {
	static final byte ST_STAND = 0;
	static final byte ST_IN = 1;
	static final byte ST_ATTACK = 2;
	static final byte ST_CROSS = 3;
	static final byte ST_LEAVE = 4;
	static final byte ST_DEAD = 5;
	/** never attacks */
	static final byte AI_TARGET = 0;
	/** fires at the player directly */
	static final byte AI_GUN = 1;
	/** as AI_GUN, moving to and fro */
	static final byte AI_WEAVE = 2;
	/** fires shells (shot type 0) that can be shot down */
	static final byte AI_SHELL = 3;
	/** fires rockets (shot type 2) */
	static final byte AI_ROCKET = 4;
	/** a helicopter: moves to and fro, fires missiles (shot type 1) */
	static final byte AI_FLY = 5;
	static final int SHOT_HP = 20;
	static final int HP_LINE_W = 60;

	short model;
	short x, y, w, h;
	short dx, dy, dw, dh, dx1, dy1, dw1, dh1;
	int hp, hp_max;
	short act;
	byte carTeam, AIType;
	boolean visible, runAI, isLock, isRocketLock;
	int lockIndex;
	private byte status;
	/** 1 faces and drives left, 3 right */
	private int dir;
	/** the place it drives in to */
	private int tx;
	/** frames in the status, or till the next attack */
	private int time;
	private int frame, frameTime;
	/** its shot on the way, till it lands or is shot down */
	private float[] shot;
	/** a traffic car's own speed (against the road going by) */
	private int speed;

	public Sprite() {
		carTeam = 1;
	}

	public Sprite(short[] row) {
		model = row[0];
		x = row[1];
		y = row[2];
		hp = hp_max = row[3];
		act = row[4];
		carTeam = (byte) row[5];
		AIType = (byte) row[6];
		visible = row[7] != 0;
		runAI = row[8] != 0;
		tx = x;
		dir = Map.mapMir ? 1 : 3;
		setBox();
		time = -40;
	}

	/**
	 * Traffic and the menu car: type is its row in Data.carsType; it has no hp, so it neither
	 * counts nor can be hit.
	 */
	void reset(int model, int type, int x, int y, int status, int dir) {
		this.model = (short) model;
		speed = Data.carsType[type][2];
		AIType = AI_TARGET;
		this.x = (short) x;
		this.y = (short) y;
		this.dir = dir;
		tx = x;
		hp = hp_max = 0;
		act = 0;
		carTeam = 1;
		isLock = isRocketLock = false;
		shot = null;
		setBox();
		setStatus((byte) status);
	}

	private void setBox() {
		short[] box = Data.spriteBox[model];
		dx = box[0];
		dy = box[1];
		dw = box[2];
		dh = box[3];
		dx1 = box[4];
		dy1 = box[5];
		dw1 = box[6];
		dh1 = box[7];
		w = dw;
		h = dh;
	}

	void run() {
		if (shot != null && !Rank.vShot.contains(shot)) {
			// Gone: shot down (no hp left) or landed.
			if (shot[10] > 0) {
				hurtPlayer(act);
			}
			shot = null;
		}
		if (!runAI) {
			return;
		}
		if (carTeam == 1 && act > 0) {
			fireCarGun();
		}
		if (!visible) {
			return;
		}
		time++;
		switch (status) {
		case ST_IN:
			if (Math.abs(tx - x) <= 10) {
				x = (short) tx;
				setStatus(ST_STAND);
				time = -Tools.nextInt(20, 60);
			} else {
				x += tx > x ? 10 : -10;
			}
			break;
		case ST_STAND:
			if (AIType == AI_WEAVE || AIType == AI_FLY) {
				int p = (GCanvas.gameTime + model * 7) % 80;
				x = (short) (tx + 2 * (p < 40 ? p - 20 : 60 - p));
			}
			if (carTeam != 1 && AIType != AI_TARGET && Rank.status == Rank.ST_RUN && x > 0 && x < GCanvas.SCREEN_WIDTH
					&& time >= 0) {
				setStatus(ST_ATTACK);
			}
			break;
		case ST_ATTACK:
			if (time == 6) {
				attack();
			}
			if (time >= 12) {
				setStatus(ST_STAND);
				// Shells and rockets come seldom: the player has to shoot them down.
				time = AIType == AI_SHELL || AIType == AI_ROCKET ? -Tools.nextInt(150, 250)
						: -Tools.nextInt(60, 120);
			}
			break;
		case ST_CROSS:
		case ST_LEAVE:
			x += (dir == 3 ? 1 : -1) * (status == ST_CROSS ? Math.abs(Map.scrollSpeed) + speed : 12);
			if (x < -w || x > GCanvas.SCREEN_WIDTH + w) {
				visible = false;
				runAI = false;
			}
			break;
		case ST_DEAD:
			x -= Map.scrollSpeed;
			if (time > 40) {
				visible = false;
				runAI = false;
			}
			break;
		default:
			break;
		}
	}

	private void attack() {
		switch (AIType) {
		case AI_GUN:
		case AI_WEAVE:
			Effect.addEffect(x, y - h / 2, Effect.EFF_ENEMYFIRE, 0, dir == 3 ? 1 : 0, y + 1001);
			hurtPlayer(act);
			break;
		case AI_SHELL:
			fire(0);
			break;
		case AI_ROCKET:
			fire(2);
			break;
		case AI_FLY:
			Effect.addEffect(x, y - h / 2, Effect.EFF_APAQIFIRE, 0, dir == 3 ? 1 : 0, 1401);
			fire(1);
			break;
		default:
			break;
		}
	}

	/**
	 * One shot on the way at a time; it hurts when it lands (see run). It comes down at the
	 * player: Rank.drawShot lands a shot only while it falls.
	 */
	private void fire(int type) {
		if (shot == null) {
			int sy = y - h / 2;
			Rank.addShot(x, sy, Tools.nextInt(150, 650), Tools.nextInt(Math.max(sy + 40, 300), 440), type,
					SHOT_HP);
			shot = Rank.vShot.lastElement();
		}
	}

	private void hurtPlayer(int damage) {
		if (Rank.status != Rank.ST_RUN) {
			return;
		}
		Engine.sprite[0].hp = Math.max(0, Engine.sprite[0].hp - damage);
		Rank.lossHP += damage;
		Engine.setShake(4, 3);
		Effect.addEffect(Tools.nextInt(200, 600), Tools.nextInt(200, 400), Effect.EFF_ROLEISINJURE, 0, 0,
				1900);
		SSound.playSound(SSound.effectName[SSound.ROLEINJURE]);
	}

	/** The player's car fires its own gun (its attack comes from the car upgrades). */
	private void fireCarGun() {
		if (Rank.status != Rank.ST_RUN || GCanvas.gameTime % 24 != 0) {
			return;
		}
		for (int i = 1; i < Engine.sprite.length; i++) {
			Sprite s = Engine.sprite[i];
			if (s.visible && s.carTeam != 1 && s.hp > 0 && s.x > 0 && s.x < GCanvas.SCREEN_WIDTH) {
				Effect.addEffect(s.x, s.y - s.h / 2, Effect.EFF_SPARKS, 0, 0, s.y + 1001);
				s.injure(act);
				return;
			}
		}
	}

	void paint(int z) {
		byte[][] motion = Data.spriteMotionData[model][status == ST_DEAD ? 2 : status == ST_ATTACK ? 1 : 0];
		if (frame >= motion.length) {
			frame = 0;
		}
		byte[] f = motion[frame];
		boolean mirror = dir == 3;
		int trans = Tools.getMotionValue(f, Tools.MOTION_TRANS);
		if (mirror) {
			trans ^= 1;
		}
		int offx = -Tools.getMotionValue(f, mirror ? Tools.MOTION_OFF_RIGHT : Tools.MOTION_OFF_LEFT);
		int offy = -Tools.getMotionValue(f, Tools.MOTION_OFF_TOP);
		// Running engines shake a little.
		int shake = status == ST_DEAD ? 0 : (GCanvas.gameTime + model) / 2 % 2;
		Tools.addImage(0, model, x + offx, y + offy + shake,
				Data.spriteClipData[model][Tools.getMotionValue(f, Tools.MOTION_ID)], Tools.LEFT_BOTTOM,
				(byte) trans, z);
		if (++frameTime >= Tools.getMotionValue(f, Tools.MOTION_DELAY)) {
			frameTime = 0;
			frame = (frame + 1) % motion.length;
		}
		if (hp > 0 && hp < hp_max) {
			drawHpLine(x, y - h - 12, hp, hp_max, z);
		}
		if (isLock) {
			// The grenade's lock closes in on the target.
			int s = Math.max(100, 300 - lockIndex * 25);
			lockIndex++;
			Tools.setScale(x, y - h / 2, s, s);
			Tools.addImage(5, 27, x, y - h / 2, Tools.CENTER, (byte) 0, z + 1);
		}
		if (isRocketLock && Rank.gun.id == 9) {
			// The RPG's aim marks the whole target, as the pistol's aim marks its spread.
			int l = x - w / 2, r = x + w / 2, t = y - h;
			Tools.addImage(5, 26, l, t, (byte) 8, (byte) 0, z + 1);
			Tools.addImage(5, 26, l, y, (byte) 6, (byte) 2, z + 1);
			Tools.addImage(5, 26, r, y, (byte) 0, (byte) 3, z + 1);
			Tools.addImage(5, 26, r, t, (byte) 2, (byte) 1, z + 1);
		}
	}

	void injure(int damage) {
		if (hp <= 0) {
			return;
		}
		// A grenade's rocket has hit.
		isLock = false;
		hp -= damage;
		if (hp > 0) {
			SSound.playSound(SSound.effectName[SSound.HIT_METAL1 + Tools.nextInt(3)]);
			return;
		}
		hp = 0;
		Rank.killNum++;
		if (carTeam == 0 && Rank.enemyNum > 0) {
			Rank.enemyNum--;
		}
		Effect.addEffect(x, y - h / 2, Effect.EFF_BOOM1, 0, 0, y + 1001);
		Effect.addEffect(x, y - h / 3, Effect.EFF_BOOM2, 0, 0, y + 1002);
		int[] boom = { SSound.EXPLODE1, SSound.EXPLODE2, SSound.EXPLODE3 };
		SSound.playSound(SSound.effectName[boom[Tools.nextInt(2)]]);
		Engine.setShake(5, 3);
		drop();
		isRocketLock = false;
		// A wreck no longer takes the player's bullets.
		dw = dh = dw1 = dh1 = 0;
		setStatus(ST_DEAD);
	}

	/** Half the drops are coins, the rest bullets, repairs or a grenade. */
	private void drop() {
		int r = Tools.nextInt(99);
		int kind, value;
		if (r < 50) {
			kind = Rank.TYPE_MONEYBOX;
			value = 10 + hp_max / 20;
		} else if (r < 75) {
			kind = Rank.TYPE_BULLETNUM;
			value = 30;
		} else if (r < 90) {
			kind = Rank.TYPE_HPNUM;
			value = 100;
		} else {
			kind = Rank.TYPE_BOMBNUM;
			value = 1;
		}
		Rank.addDropList(x, y - h / 2, 0, kind, 0, 60, 60, value);
	}

	void setStatus(byte status) {
		this.status = status;
		time = 0;
		frame = 0;
		frameTime = 0;
		if (status == ST_IN) {
			x = (short) (dir == 3 ? -w : GCanvas.SCREEN_WIDTH + w);
			if (AIType != AI_FLY) {
				SSound.playSound(SSound.effectName[SSound.ENEMY_CAR]);
			}
		}
	}

	/** A bar as wide as HP_LINE_W, its left part as long as the hp left, centred on x. */
	static void drawHpLine(int x, int y, int hp, int max, int z) {
		Tools.setAlpha(30);
		Tools.addImage(9, 22, x - HP_LINE_W / 2, y, 0, 0, HP_LINE_W, 6, (byte) 0, (byte) 0, z);
		Tools.addImage(9, 22, x - HP_LINE_W / 2, y, 0, 0, HP_LINE_W * Math.max(0, hp) / max, 6, (byte) 0,
				(byte) 0, z);
	}
}
