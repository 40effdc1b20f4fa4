/*
 * Queues draw requests during a frame and then replays them onto a SpriteBatch in layer order. It
 * also owns the image groups loaded from per-directory lists or a packed file, and offers
 * fixed-point trig, random, bit-field and geometry helpers. Each add* method passes its data to
 * setDrawData, which fills the slot at curIndex in the parallel arrays and appends that slot to
 * drawObj. drawAll buckets and sorts those slots, calls drawMe on each, then clears the queue and
 * arrayV. setAlpha, setColor, setRotate and setScale write to the slot at curIndex, so they must
 * come before the add* call they modify. Image ids are packed as dirId * MAX + index.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public final class Tools {
	/**
	 * The position of each name is its group id. loadImages builds "images/<name>/" paths from it,
	 * and the D_* constants are positions in this array.
	 */
	public static final String[] dirNames = { "sprite", "effect", "deck", "bg1", "open", "rank", "logo", "public", "gun", "ui", "sysweaponui",
		"gunclip", "worldmap", "shop", "bg2", "teach", "cg", "get", "cg1", "bg3", "bg4", "pay", "pay1", "bg5",
		"help", "achievement", };// 目录
	public static final byte D_SPRITE = 0, D_EFFECT = 1, D_DECK = 2, D_BG1 = 3, D_OPEN = 4, D_RANK = 5, D_LOGO = 6, D_PUBLIC = 7, D_GUN = 8, D_UI = 9, D_SYSWEAPONUI = 10, 
		D_GUNCLIP = 11, D_WORLDMAP = 12, D_SHOP = 13, D_BG2 = 14, D_TEACH = 15, D_GET = 17, D_BG3 = 19, D_BG4 = 20, D_PAY1 = 22, D_BG5 = 23, D_HELP = 24,
		D_ACH = 25;
	/**
	 * Number of extra imgGroup rows after the directory groups, which createImage fills with map
	 * images.
	 */
	private static final int MAX_MAP = 5;
	static final short GRUOP_MAX = 400;
	/** 外部路径的group索引值 **/
	static int mapGroup = dirNames.length;
	/**
	 * Rows are indexed by group and then image index. A row is allocated on first load and stays
	 * null until then; getImage reports a missing image for a null row.
	 */
	public static Texture[][] imgGroup = new Texture[mapGroup + MAX_MAP][];
	static BitmapFont font;

	static {
		// This static initializer loads the font through Gdx.files, so the class must not be first
		// used before the libGDX application has started.
		GraphicsInfo.init();
		// The final true flips glyphs vertically, matching the y-down drawing used by
		// drawClipImage's default flip.
		font = new BitmapFont(Gdx.files.internal("font/zx.fnt"), Gdx.files.internal("font/zx.png"), true);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	/**
	 * drawClipImage uses a value below 4 to anchor with width by height, and 4 or above to anchor
	 * with the two swapped.
	 */
	public static final byte TRANS_NONE = 0, TRANS_HORIZONTAL = 1,
		TRANS_VERTICAL = 2, TRANS_CENTER = 3, TRANS_ROTATE = 4,
		TRANS_ROTATE_H = 5, TRANS_ROTATE_C = 6, TRANS_ROTATE_V = 7;
	private static int[] anthors = new int[] { 1, 2, 3, 3, 6, 3, 5, 5, 7 };

	/**
	 * Stored in type[] and switched on in drawMe. Only STRING, IMG, NUM, FRAME, CLIP and
	 * RESTORE_CLIP have a case there; other types are queued and sorted but produce no output in
	 * drawMe.
	 */
	public static final byte TYPE_ROUND_RECT = 0, TYPE_RECT = 1, TYPE_ARC = 2,
		TYPE_LINE = 3, TYPE_STRING = 4, TYPE_IMG = 5, TYPE_NUM = 6,
		TYPE_PANE = 7, TYPE_FRAME = 8, TYPE_COL_STRING = 9, TYPE_CHARS = 10,
		TYPE_CHARS2 = 12, TYPE_MESH = 13, TYPE_CLIP = 99,
		TYPE_RESTORE_CLIP = 100;

	/**
	 * getX and getY read the anchor values. RIGHT_* shifts left by the full width, HCENTER_* and
	 * CENTER by half, and the *_BOTTOM values shift up by the height. TILE_* and MOTION_* reuse
	 * the same small numbers with unrelated meanings.
	 */
	public static final byte LEFT_TOP = 0, LEFT_VCENTER = 1, LEFT_BOTTOM = 2,
		HCENTER_TOP = 3, HCENTER_VCENTER = 4, HCENTER_BOTTOM = 5,
		RIGHT_TOP = 6, RIGHT_VCENTER = 7, RIGHT_BOTTOM = 8, BOTTOM = 9,
		LEFT = 10, RIGHT = 11, CENTER = 12, TOP = 13, HCENTER = 14,
		VCENTER = 15, TILE_EMPTY = 0, TILE_HIT = 1, TILE_LD_REBOUND = 2,
		TILE_NULL = 3, TILE_RB_PASS_B = 4, TILE_RB_PASS_T = 5,
		TILE_RB_PASS_LR = 6, TILE_RT_PASS_B = 7, TILE_RT_PASS_T = 8,
		TILE_RT_PASS_LR = 9, TILE_LB_PASS_T = 11, TILE_LB_PASS_B = 10,
		TILE_TOP = 14, TILE_PASS_DISPEAR = 12, TILE_PASS = 15,

	ISFILL = 99, MOTION_ID = 0,

	MOTION_TRANS = 1,

	MOTION_DELAY = 2,

	MOTION_OFF_LEFT = 3,

	MOTION_OFF_RIGHT = 4,

	MOTION_OFF_TOP = 5,

	MOTION_OFF_BOTTOM = 6, TILE_DECK = 13;

	/**
	 * Capacity of the slot ring, and also the multiplier in packed image ids. An image index must
	 * stay below 400 for getImage(id / MAX, id % MAX) to recover it.
	 */
	private static final int MAX = 400;

	/**
	 * Next slot to fill. setIndex wraps it to 0 at MAX, and drawAll does not reset it, so slots
	 * are reused round the ring across frames.
	 */
	public static int curIndex = 0;

	/**
	 * Count of slots queued since the last drawAll. drawObj has MAX entries, so at most MAX
	 * requests may be queued per frame.
	 */
	public static short max_obj = 0;

	public static short[] drawObj = new short[MAX];

	/**
	 * The clip arrays hold per-type data. FRAME keeps arrayV indices in clipX and clipY and the
	 * frame row in clipW. NUM keeps the packed image id in clipX, the spacing in clipW and the
	 * digit-cell count in clipH.
	 */
	public static short[] clipX = new short[MAX];

	public static short[] clipY = new short[MAX];

	public static short[] clipW = new short[MAX];

	public static short[] clipH = new short[MAX];

	public static short[] x = new short[MAX];

	public static short[] y = new short[MAX];

	/**
	 * Sort key. sort() picks a bucket from the layer thresholds, then orders by this value inside
	 * the bucket.
	 */
	public static short[] drawLevel = new short[MAX];

	/**
	 * A packed image id for images, frames and meshes; an ARGB colour for strings and rects; the
	 * number itself for NUM.
	 */
	public static int[] imgIndex = new int[MAX];

	public static byte[] anchor = new byte[MAX];

	public static byte[] trans = new byte[MAX];

	public static String[] str = new String[MAX];

	public static byte[] type = new byte[MAX];

	/**
	 * -1 means unset. Otherwise it holds 0..255, which drawMe applies and then sets back to -1.
	 */
	public static short[] alpha = new short[MAX];

	/**
	 * scale, rotate and skew hold -1 or an index into arrayV for the parameters set through
	 * setScale, setRotate or setSkew.
	 */
	public static short[] scale = new short[MAX];

	public static short[] rotate = new short[MAX];

	public static short[] skew = new short[MAX];

	/**
	 * One entry per degree from 0 to 90, with 65536 at index 90. sin() and cos() extend it to the
	 * full circle by symmetry.
	 */
	final static int SIN[] = { 0, 1143, 2287, 3429, 4571, 5711, 6850, 7986, 9120, 10252, 11380, 12504, 13625, 14742,
		15854, 16961, 18064, 19160, 20251, 21336, 22414, 23486, 24550, 25606, 26655, 27696, 28729, 29752, 30767,
		31772, 32767, 33753, 34728, 35693, 36647, 37589, 38521, 39440, 40347, 41243, 42125, 42995, 43852,
		44695, 45525, 46340, 47142, 47929, 48702, 49460, 50203, 50931, 51643, 52339, 53019, 53683, 54331, 54963,
		55577, 56175, 56755, 57319, 57864, 58393, 58903, 59395, 59870, 60326, 60763, 61183, 61583, 61965, 62328, 62672,
		62997, 63302, 63589, 63856, 64103, 64331, 64540, 64729, 64898, 65047, 65176, 65286, 65376, 65446, 65496, 65526,
		65536,};

	/**
	 * -1 means no tint. drawMe clears it back to -1 after applying it.
	 */
	public static int[] color = new int[MAX];
	/**
	 * Per-frame side store for arrays that do not fit into short slots. Indices returned by
	 * addArray are valid only until drawAll empties it.
	 */
	static Vector arrayV = new Vector();

	static {
		// Puts alpha, rotate, scale, skew and color into their unset state (-1) for every slot
		// before any request is queued.
		for (int i = 0; i < MAX; i++) {
			reset(i);
		}
	}

	/**
	 * The fill flag travels in the trans slot as ISFILL (99) or -1.
	 */
	public static void addARC(int x, int y, int w, int h, int clipX, int clipY,
		boolean isFill, byte anthor, int id, int layer) {
		if (isDraw(x, y, w, h, anthor))
			setDrawData(TYPE_ARC, x, y, clipX, clipY, w, h, layer, id, anthor,
				getIsFill(isFill), null);
	}

	@SuppressWarnings("unchecked")
	private static int addArray(Object o) {
		arrayV.addElement(o);
		return arrayV.size() - 1;
	}

	public static void addChars(char[] chr, int x, int y, int w,
		int h, int trans, byte anthor, int layer) {
		// The character count is kept in clipY and the arrayV index of the characters in imgIndex.
		int i = addArray(chr);
		setDrawData(TYPE_CHARS, x, y, 0, chr.length, w, h, layer, i, anthor,
			trans, null);
	}

	public static void addChars(char[] chr, int x, int y, int w, int h,
		int clipX, int clipY, int trans, byte anthor, int layer) {

		int i = addArray(chr);
		setDrawData(TYPE_CHARS, x, y, clipX, clipY, w, h, layer, i, anthor,
			trans, null);
	}

	private static int clipCount;

	/**
	 * Only one clip may be open at a time. If one is already open, a stack trace is printed but
	 * the clip is still queued. The closing restore() needs a drawLevel that sorts after the
	 * clipped items, and this one a level that sorts before them.
	 */
	public static void addClip(int x, int y, int w, int h, int layer) {
		if (clipCount != 0)
			try {
				throw new Exception("addClip() error ****************** clipCount : "
					+ clipCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
		clipCount++;
		setDrawData(TYPE_CLIP, x, y, 0, 0, w, h, layer, 0, (byte) 0, 0, null);
	}

	public static void addColorString(String s, int x, int y, byte anthor,
		int clipX, int id, int layer) {

		// Slots are shorts, so the 32-bit value is split: the high 16 bits go to clipX and the low
		// 16 bits to clipY. For 0xFFF6E09D, clipX receives 0xFFF6 and clipY 0xE09D.
		setDrawData(TYPE_COL_STRING, x, y, (short) ((clipX >> 16) & 0xffff),
			(short) (clipX & 0xffff), 0, 0, layer, id, anthor, 0, s);
	}

	public static void addFrame(int dirId, int frameId, short[][] cliprect,
		short[][] frame, int x, int y, int trans, boolean isMirror,
		byte anthor, int layer) {

		// Both arrays go to arrayV, and their indices land in clipX and clipY. The trans argument
		// lands in clipW, which drawMe reads as the frame row to draw. The mirror flag goes into
		// trans as 1 or 0.
		setDrawData(TYPE_FRAME, x, y, addArray(cliprect), addArray(frame),
			trans, 0, layer, dirId * MAX + frameId, anthor, isMirror ? 1 : 0,
			null);
	}

	/**
	 * The image is cut into an h_num by v_num grid, and one cell is drawn. A 200x100 image with
	 * h_num 4, v_num 2, h_index 1 and v_index 1 gives a 50x50 cell at (50, 50). The image must
	 * already be loaded, because its size is read here.
	 */
	public static void addGridImage(int dirId, int id, int x, int y, int h_num,
		int v_num, int h_index, int v_index, byte anthor, byte trans, int layer) {
		id = dirId * MAX + id;
		int w = getImage(id).getWidth();
		int h = getImage(id).getHeight();
		int clipW = w / h_num;
		int clipH = h / v_num;

		int clipX = clipW * h_index;
		int clipY = clipH * v_index;
		if (isDraw(x, y, clipW, clipH, anthor)) {
			setDrawData(TYPE_IMG, x, y, clipX, clipY, clipW, clipH, layer, id,
				anthor, trans, null);
		}
	}

	/**
	 * Draws the whole image, using the texture size as the clip size.
	 */
	public static void addImage(int dirId, int id, int x, int y, byte anthor,
		byte trans, int layer) {
		id = dirId * MAX + id;
		int w = getImage(id).getWidth();
		int h = getImage(id).getHeight();
		if (isDraw(x, y, w, h, anthor))
			setDrawData(TYPE_IMG, x, y, 0, 0, w, h, layer, id, anthor, trans,
				null);
	}

	public static void addImage(int dirId, int id, int x, int y, int clipX,
		int clipY, int w, int h, byte anthor, byte trans, int layer) {
		id = dirId * MAX + id;

		if (isDraw(x, y, w, h, anthor))
			setDrawData(TYPE_IMG, x, y, clipX, clipY, w, h, layer, id, anthor,
				trans, null);
	}

	/**
	 * bToi reads each byte as 0..255, so this overload limits the clip rectangle to that range.
	 */
	public static void addImage(int dirId, int id, int x, int y, byte[] rect,
		byte anthor, byte trans, int layer) {
		id = dirId * MAX + id;
		int clipX = bToi(rect[0]);
		int clipY = bToi(rect[1]);
		int w = bToi(rect[2]);
		int h = bToi(rect[3]);
		if (isDraw(x, y, w, h, anthor))
			setDrawData(TYPE_IMG, x, y, clipX, clipY, w, h, layer, id, anthor,
				trans, null);
	}

	public static void addImage(int dirId, int id, int x, int y, int[] rect,
		byte anthor, byte trans, int layer) {
		id = dirId * MAX + id;
		int clipX = rect[0];
		int clipY = rect[1];
		int w = rect[2];
		int h = rect[3];
		if (isDraw(x, y, w, h, anthor))
			setDrawData(TYPE_IMG, x, y, clipX, clipY, w, h, layer, id, anthor,
				trans, null);
	}

	public static void addImage(int dirId, int id, int x, int y, short[] rect,
		byte anthor, byte trans, int layer) {
		id = dirId * MAX + id;
		short clipX = rect[0];
		short clipY = rect[1];
		short w = rect[2];
		short h = rect[3];
		if (isDraw(x, y, w, h, anthor))
			setDrawData(TYPE_IMG, x, y, clipX, clipY, w, h, layer, id, anthor,
				trans, null);
	}

	public static void addLine(int x, int y, int clipX, int clipY, byte anthor,
		int id, int layer) {
		setDrawData(TYPE_LINE, x, y, 0, 0, clipX, clipY, layer, id, anthor, 0,
			null);
	}

	/**
	 * Splits s into chunks of maxSize characters and gives each row a step of clipX + 5 pixels,
	 * since clipX becomes the font size. With a length of 10 and maxSize 4, the chunks are 0-4,
	 * 4-8 and 8-10. With a length of 8, a third, empty chunk is still queued.
	 */
	public static void addLineString(String s, int x, int y, byte anthor,
		int clipX, int clipY, int id, int layer, int maxSize) {
		int max = s.length() / maxSize + 1;
		String[] str = new String[max];
		for (int i = 0; i < max; i++) {
			str[i] = s.substring(maxSize * i, s.length() < maxSize * (i + 1) ? s.length() : maxSize * (i + 1));
			addString(str[i], x, y + (clipX + 5) * i, anthor, clipX, clipY, id, layer);
		}
	}

	public static void addMesh(int dirId, int id, int x, int y, float[] vertex,
		int vertexSize, int[] index, int indexSize, int layer) {
		// The vertex and index arrays go to arrayV. Their indices and sizes occupy clipX, clipY,
		// clipW and clipH.
		setDrawData(TYPE_MESH, x, y, addArray(vertex), vertexSize,
			addArray(index), indexSize, layer, dirId * MAX + id, (byte) 0, 0,
			null);
	}

	public static void addNum(int num, int dirId, int id, int x, int y,
		int clipX, int clipY, byte anthor, int layer) {
		// The value is stored in imgIndex and the packed digit image id in clipX. clipY becomes
		// the spacing between digits (clipW) and clipX the number of digit cells in the image
		// (clipH), matching drawNum's parameters.
		setDrawData(TYPE_NUM, x, y, dirId * MAX + id, 0, clipY, clipX, layer,
			num, anthor, 0, null);
	}

	public static void addPane(int dirId, int id, int x, int y, int w, int h,
		boolean isFill, int layer) {
		setDrawData(TYPE_PANE, x, y, 0, 0, w, h, layer, dirId * MAX + id,
			(byte) 0, getIsFill(isFill), null);

	}

	/**
	 * The colour is carried in imgIndex and the fill flag in trans.
	 */
	public static void addRect(int x, int y, int w, int h, boolean isFill,
		byte anthor, int color, int layer) {
		if (isDraw(x, y, w, h, anthor))
			setDrawData(TYPE_RECT, x, y, 0, 0, w, h, layer, color, anthor,
				getIsFill(isFill), null);
	}

	public static void addRoundRect(int x, int y, int w, int h, int clipX,
		int clipY, boolean isFill, byte anthor, int color, int layer) {
		if (isDraw(x, y, w, h, anthor))
			setDrawData(TYPE_ROUND_RECT, x, y, clipX, clipY, w, h, layer,
				color, anthor, getIsFill(isFill), null);
	}

	public static void addString(String s, int x, int y, byte anthor,
		int clipX, int clipY, int id, int layer) {
		// drawMe passes clipX to drawString as the font size and imgIndex (id) as the ARGB colour.
		// clipY is not read there.
		setDrawData(TYPE_STRING, x, y, clipX, clipY, 0, 0, layer, id, anthor,
			0, s);
	}

	/**
	 * A size of 0 leaves the font's current scale unchanged in drawString.
	 */
	public static void addString(String s, int x, int y, byte anthor, int color, int layer) {
		setDrawData(TYPE_STRING, x, y, 0, 0, 0, 0, layer, color, anthor, 0, s);
	}

	/**
	 * 反正弦，按方向返回角度
	 */
	public static int arcsin(int value, int dx, int dy) {
		// Finds the first table angle whose sine is at least |value|, then places it in a quadrant
		// by the signs of dx and dy. For value 32767, dx 1 and dy 1, the angle is 30 and the
		// result is 330. It returns 0 when dy is 0 or when |value| exceeds 65536.
		if (value < 0)
			value = -value;
		for (int i = 0; i < SIN.length; i++) {
			if (value <= SIN[i]) {
				if (dx > 0 && dy < 0)
					return i;
				if (dx > 0 && dy > 0)
					return 360 - i;
				if (dx <= 0 && dy < 0)
					return 180 - i;
				if (dx <= 0 && dy > 0)
					return i + 180;
			}
		}
		return 0;
	}

	/**
	 * Reads a signed byte as unsigned, so -1 becomes 255.
	 */
	public static int bToi(int i) {
		return i < 0 ? i + 256 : i;
	}

	/**
	 * Copies each string into its own char array. A null element would throw.
	 */
	public static char[][] changeString(String[] str) {
		char[][] c = new char[str.length][];
		for (int i = 0; i < c.length; i++) {
			c[i] = new char[str[i].length()];
			for (int j = 0; j < c[i].length; j++) {
				c[i][j] = str[i].charAt(j);
			}
		}
		return c;
	}

	/**
	 * Maps each anchor number to one bit of src: 0 to bit 2, 1 to bit 4, 2 to bit 0, 3 to bit 5, 4
	 * to bit 1 and 5 to bit 3. Any other value gives false.
	 */
	private static boolean checkAnthor(int src, int otherAnthor) {
		boolean is = true;
		switch (otherAnthor) {
		case 0:
			if (((src >> 2) & 0x01) != 1)
				is = false;
			break;
		case 1:
			if (((src >> 4) & 0x01) != 1)
				is = false;
			break;
		case 2:
			if (((src) & 0x01) != 1)
				is = false;
			break;
		case 3:
			if (((src >> 5) & 0x01) != 1)
				is = false;
			break;
		case 4:
			if (((src >> 1) & 0x01) != 1)
				is = false;
			break;
		case 5:
			if (((src >> 3) & 0x01) != 1)
				is = false;
			break;
		default:
			is = false;
			break;
		}
		return is;
	}


	/**
	 * 切图
	 * 
	 * @param out 图形
	 * @param x x坐标
	 * @param y y坐标
	 * @param width 切图宽度
	 * @param height 切图高度
	 * 
	 * @return true 成功 false 失败
	 */
	@SuppressWarnings("unchecked")
	public static boolean clipBegin(SpriteBatch out, float x, float y, float width, float height) {
		// Rectangle.tmp is a shared scratch object, so the bounds are valid only for this call.
		// The scissor comes from the pool and stays on the ScissorStack until clipEnd pops and
		// frees it. If the push fails, the scissor is freed at once.
		final Rectangle tableBounds = Rectangle.tmp;
		tableBounds.x = x;
		tableBounds.y = y;
		tableBounds.width = width;
		tableBounds.height = height;
		final Rectangle scissor = Pools.obtain(Rectangle.class);
		
		ScissorStack.calculateScissors(GMIDlet.camera, out.getTransformMatrix(), tableBounds, scissor);
		if (ScissorStack.pushScissors(scissor)) {
			return true;
		}
		Pools.free(scissor);
		return false;
	}
	
	/** One bit for each open clip, the newest lowest: 1 when clipBegin pushed its scissor. */
	static long clipPushed;

	/** 结束切图 */
	public static void clipEnd() {
		// Pops the rectangle pushed by clipBegin and returns it to the pool.
		Pools.free(ScissorStack.popScissors());
	}

	public static int conversionRatio(int c_value, int c_percent) {
		// Integer percentage, truncated and clamped at 0. Values 250 and 40 give 100; -50 and 10
		// give 0.
		return Math.max(0, c_value * c_percent / 100);
	}

	public static int cos(int angle) {
		int cos;
		// Folds the angle onto the table through sin. For 120 the result is -sin(30), which is
		// -32767.
		if (angle <= 90) {
			cos = sin(90 - angle);
		} else if (angle <= 180) {
			cos = -sin(angle - 90);
		} else if (angle <= 270) {
			cos = -sin(270 - angle);
		} else {
			cos = sin(angle - 270);

		}
		return cos;
	}

	/**
	 * 生成指定图片
	 * 
	 * @param map 图片名
	 */
	@SuppressWarnings("unchecked")
	static void createImage(String[][] map) throws IOException {
		// Collects each distinct name once, then allocates one texture row per map at mapGroup +
		// i.
		Vector v = new Vector();
		for (int i = 0; i < map.length; i++) {
			// 存储图片名并创建
			int len = map[i].length;
			imgGroup[mapGroup + i] = new Texture[len];
			for (int j = 0; j < len; j++) {
				String s = map[i][j];
				if (!v.contains(s))
					v.addElement(s);
			}
		}

		String[] imgName = new String[v.size()];
		v.copyInto(imgName);
		// The pack is read in a single forward pass. Each entry spans from the previous entry's
		// end offset to its own, so with offsets {100, 250, 400}, index 2 is read as 150 bytes
		// starting at 250.
		DataInputStream input = openFile("images/tile.pak");
		Texture img;
		int[] order;
		int lastEnd = 0;
		byte[] d;
		try {
			Data.openPack(input);
			order = Data.strOrder(Data.files, imgName);

			for (int i = 0; i < order.length; i++) {
				int index = order[i];
				int offset = index == 0 ? 0 : Data.offsetArray[index - 1];
				d = new byte[Data.offsetArray[index] - offset];
				// Skips from where the last read ended. A lower index than the previous one gives
				// a negative count, which skip() ignores, so the read would start at the wrong
				// place.
				skip(input, offset - lastEnd);
				readArray(input, d);
				img = GRes.decodeByteArrayToTexture("createImage", index, d);

				// Within a row only the first cell with a matching name receives the texture, but
				// every row containing the name does.
				setMapImage(map, Data.files[order[i]], img);
				lastEnd = Data.offsetArray[order[i]];
			}
			input.close();
		} finally {
			StreamUtils.closeQuietly(input);
		}
	}

	public static int distance(int sx, int sy, int ex, int ey) {
		// Squared distance, so compare it against a squared radius. (0,0) to (3,4) gives 25.
		return (sx - ex) * (sx - ex) + (sy - ey) * (sy - ey);
	}

	static void drawAll(SpriteBatch g) {
		// Buckets and sorts the queued slots before drawing, then empties the buckets, the count
		// and arrayV for the next frame.
		sort();
		for (int j = 0; j < group.length; j++)
			for (int i = 0; i < gIndex[j]; i++) {
				drawMe(g, group[j][i]);

			}
		for (int i = 0; i < gIndex.length; i++) {
			gIndex[i] = 0;

		}
		max_obj = 0;
		arrayV.removeAllElements();

	}
	public static void drawArc(SpriteBatch g, int centerX, int centerY,
		int radiusA, int radiusB, boolean isFill) {

	}

	public static void drawClipImage(SpriteBatch g, int id, int x, int y, int offX, int offY,
		int width, int height, byte anthor, int transform) {
		Texture img = getImage(id);
		// Zero sizes or negative offsets draw nothing, and a clip that runs past the texture edge
		// is shortened to fit.
		if (img != null && width > 0 && height > 0 && offX >= 0 && offY >= 0) {
			if (offX + width > img.getWidth())
				width = img.getWidth() - offX;
			if (offY + height > img.getHeight())
				height = img.getHeight() - offY;
			x = getX(x, transform < 4 ? width : height, anthor);
			y = getY(y, transform < 4 ? height : width, anthor);
			boolean isTurnX = false;
			// Flipping Y by default makes textures appear upright under the y-down camera.
			// Transforms 1 to 3 change the two flip flags; other values keep the default.
			boolean isTurnY = true;
			switch (transform) {
			case 1:// 左右
				isTurnX = true;
				isTurnY = true;
				break;
			case 2:// 上下
				isTurnX = false;
				isTurnY = false;
				break;

			case 3:// 左右和上下
				isTurnX = true;
				isTurnY = false;
				break;
			}
			GraphicsInfo info = GraphicsInfo.getInfo();
			// Applies the tint, scale, rotation and origin from GraphicsInfo, then restores white
			// so later draws are untinted.
			g.setColor(info.red, info.green, info.blue, info.alpha);
			g.draw(img, x, y, info.ox - x, info.oy - y, width, height, info.scaleX, info.scaleY, info.angle, offX, offY, width, height, isTurnX,
				isTurnY);
			g.setColor(1, 1, 1, 1);
		}

	}
	public static void drawColorString(SpriteBatch g, String s, int x, int y,
		byte anthor, int offY) {

	}
	/**
	 * 绘制帧装
	 * 
	 * @param mirror 方向
	 */
	private static void drawFrame(SpriteBatch g, int id, short[][] frameRect, short[][] frame_data,
		int x, int y, int index, boolean mirror) {
		// After two size entries, each part takes 9 shorts. They are: clip index into frame_data,
		// x, y, mirrored x, packed trans and angle, width, height, colour high half (alpha in bits
		// 8-15) and colour low half.
		short[] frame_item = frameRect[index];
		short cx, cy;
		int ctrans;
		int rotate;
		short cw, ch;
		short alpha = 255;
		for (int i = 2; i < frame_item.length; i += 9) {
			cx = frame_item[i + (mirror ? 3 : 1)];
			cy = frame_item[i + 2];
			ctrans = getTransMode(frame_item[i + 4]);
			rotate = getAngle(frame_item[i + 4]);
			cw = frame_item[i + 5];
			ch = frame_item[i + 6];
			int color = getARGB(frame_item[i + 7], frame_item[i + 8]);
			alpha = (short) getAlpha(frame_item[i + 7]);
			int clipX = bToi(frame_data[frame_item[i]][0]);
			int clipY = bToi(frame_data[frame_item[i]][1]);
			int clipW = bToi(frame_data[frame_item[i]][2]);
			int clipH = bToi(frame_data[frame_item[i]][3]);
			// For rotated transforms the target size is given the other way round, so it is
			// swapped before being compared with the clip size.
			if (ctrans >= 4) {
				short s = cw;
				cw = ch;
				ch = s;
			}
			boolean isScaleRotate = !(rotate == 0 && cw == clipW && ch == clipH);
			if (isScaleRotate) {
				GraphicsInfo.save();
				if (rotate != 0)
					GraphicsInfo.setRotate(x + cx + cw / 2, y + cy + ch / 2, rotate);
				if (cw != clipW || ch != clipH)
					GraphicsInfo.setScale(x + cx, y + cy, cw * 100 / clipW, ch * 100 / clipH);

			}
			if (mirror)
				ctrans ^= 1;
			GraphicsInfo.setAlpha(alpha);
			drawClipImage(g, id, x + cx, y + cy, clipX, clipY, clipW, clipH, (byte) 0, ctrans);
			if (isScaleRotate) {
				GraphicsInfo.restore();
			}

		}
	}

	public static void drawMe(SpriteBatch g, int index) {

		GraphicsInfo.getInfo().reset();
		// Map.setOffX and Map.setOffY shift world coordinates into screen coordinates. The
		// setScale and setRotate pivots are shifted the same way below.
		int curX = x[index] - Map.setOffX, curY = y[index] - Map.setOffY;
		short[] temp;
		// Graphics state is saved, and the slot reset afterwards, only when scale, rotate or skew
		// was set. Colour and alpha are cleared as soon as they are applied.
		boolean isReset = !(scale[index] == -1 && rotate[index] == -1 && skew[index] == -1);
		if (isReset)
			GraphicsInfo.save();
		if (color[index] != -1) {
			GraphicsInfo.setColor(color[index]);
			color[index] = -1;
		}
		if (alpha[index] != -1) {
			GraphicsInfo.setAlpha(alpha[index]);
			alpha[index] = -1;
		}
		if (scale[index] != -1) {

			temp = (short[]) arrayV.elementAt(scale[index]);
			GraphicsInfo.setScale(temp[0] - Map.setOffX, temp[1] - Map.setOffY, temp[2], temp[3]);
		}
		if (rotate[index] != -1) {
			temp = (short[]) arrayV.elementAt(rotate[index]);

			GraphicsInfo.setRotate(temp[0] - Map.setOffX, temp[1] - Map.setOffY, temp[2]);
		}

		switch (type[index]) {
		case Tools.TYPE_STRING:
			drawString(g, str[index], curX, curY, clipX[index], imgIndex[index]);
			str[index] = null;
			break;
		case Tools.TYPE_IMG:
			drawClipImage(g, imgIndex[index], curX, curY, clipX[index], clipY[index], clipW[index], clipH[index],
				anchor[index], trans[index]);
			break;
		case Tools.TYPE_NUM:
			drawNum(g, imgIndex[index], clipX[index], curX, curY, clipW[index], clipH[index], anchor[index]);
			break;
		case Tools.TYPE_FRAME:
			short[][] clipRect = (short[][]) arrayV.elementAt(clipX[index]);
			short[][] frame_Data = (short[][]) arrayV.elementAt(clipY[index]);
			short id = clipW[index];
			boolean isMirror = trans[index] == 1;
			short[] size = getFrameSize(clipRect[id]);
			int frame_X = getX(curX, size[0], anchor[index]);
			int frame_Y = getY(curY, size[1], anchor[index]);
			drawFrame(g, imgIndex[index], clipRect, frame_Data, frame_X, frame_Y, id, isMirror);
			break;
		case Tools.TYPE_CLIP:
			// Ending and restarting the batch draws sprites already queued before the scissor
			// takes effect.
			g.end();
			g.begin();
			clipPushed = clipPushed << 1 | (clipBegin(g, curX, curY, clipW[index], clipH[index]) ? 1 : 0);
			break;
		case Tools.TYPE_RESTORE_CLIP:
			// The batch is flushed while the scissor is still pushed, so pending clipped sprites
			// stay clipped. Only a scissor that clipBegin pushed is popped.
			g.end();
			if ((clipPushed & 1) != 0) clipEnd();
			clipPushed >>>= 1;
			g.begin();
			break;
		}

		if (isReset) {
			reset(index);
			GraphicsInfo.restore();
		}
	}

	private static void drawNum(SpriteBatch g, int i, int imgId, int x, int y,
		int space, int count, byte anthor) {
		// Collects digits from least significant to most. For 305 this gives {5, 0, 3} with index
		// 3. A value of 0 still yields one digit.
		int index = 0;
		int[] arry = new int[10];
		int n = i;
		do {
			int l = n % 10;
			n /= 10;
			arry[index] = l;
			index++;

		} while (n > 0);

		// The image is a horizontal strip of count equal cells. Digit d is cut at x = d * w.
		int w = getImage(imgId).getWidth() / count;
		int h = getImage(imgId).getHeight();
		switch (anthor) {
		case LEFT_TOP:
		case LEFT_VCENTER:
		case LEFT_BOTTOM:
		case TOP:
			for (int j = index - 1; j >= 0; j--) {
				drawClipImage(g, imgId, x, y, arry[j] * w, 0, w, h, anthor, 0);
				x += space + w;
			}
			break;
		case HCENTER_TOP:
		case HCENTER_VCENTER:
		case HCENTER_BOTTOM:
		case CENTER:
			// Starts left of x by half the total advance so the digits centre on x. Three digits
			// of width 10 with space 2 start 12 pixels left of x.
			int sx = x - ((w + space) * (index - 1) / 2);
			for (int j = index - 1; j >= 0; j--) {
				drawClipImage(g, imgId, sx, y, arry[j] * w, 0, w, h, anthor, 0);
				sx += space + w;
			}

			break;
		case RIGHT_TOP:
		case RIGHT_VCENTER:
		case RIGHT_BOTTOM:
			// Right anchors draw the least significant digit first and step leftwards.
			for (int j = 0; j <= index - 1; j++) {
				drawClipImage(g, imgId, x, y, arry[j] * w, 0, w, h, anthor, 0);
				x -= space + w;
			}

			break;
		}
	}

	/**
	 * 绘制挖空
	 */
	public static void drawPiercedMask(int x, int y, int clipX, int clipY, int w, int h) {

	}
	public static void drawRect(SpriteBatch g, int x, int y, int w, int h, boolean isfill) {
	}

	public static void drawRect(SpriteBatch g, int curX, int curY, int width, int height, boolean isFill,
		byte anthor, int color, int clipX, int clipY, int layer) {
		// Moves the corner by the anchor in the same way getX and getY do, for anchors 2, 4, 6, 8,
		// 9, 11 and 12.
		if (width <= 0 || height <= 0)
			return;
		switch (anthor) {
		case BOTTOM:
		case LEFT_BOTTOM:
			curY -= height;
			break;
		case HCENTER_VCENTER:
		case CENTER:
			curX -= width / 2;
			curY -= height / 2;
			break;
		case RIGHT_TOP:
			curX -= width;
			break;
		case 11:
		case RIGHT_BOTTOM:
			curX -= width;
			curY -= height;
			break;
		}

	}
	public static void drawString(SpriteBatch g, String s, int x, int y) {
		font.draw(g, s, x, y);
	}

	public static void drawString(SpriteBatch g, String s, int x, int y, int size, int color) {
		// Unpacks an ARGB int into 0..1 components. The font is shared, so the colour, and the
		// scale when size is not 0, persist for later calls.
		font.setColor(((color & 0x00ff0000) >>> 16) / 255f, ((color & 0x0000ff00) >>> 8) / 255f,
			(color & 0x000000ff) / 255f, ((color & 0xff000000) >>> 24) / 255f);
		if (size != 0) {
			// The scale is relative to a size of 16, so a size of 24 gives 1.5.
			font.getData().setScale(size / 16f);
		}
		font.draw(g, s, x, y);
	}

	public static int fac(int i, int a) {
		// Rounds to the nearest multiple of a, with halves rounded away from zero. i=17 and a=5
		// give 15, 18 gives 20; -17 gives -15.
		int s = Math.abs(i) / a;
		int b = Math.abs(i) % a * 2 >= a ? 1 : 0;
		int c = s + b;
		c *= a;
		c = i <= 0 ? -1 * c : c;
		return c;
	}

	public static int getARGB(short i, short j) {
		// i becomes the high 16 bits and j the low ones. i=0x00FF and j=0x1234 give 0x00FF1234.
		return i << 16 | (j & 0xffff);
	}
	public static int getAlpha(short i) {
		return ((i >> 8) & 0x000000ff);
	}

	/**
	 * 获得旋转角度
	 */
	public static int getAngle(short i) {
		// The low 12 bits hold the angle, 0..4095. getTransMode reads bits 12-14.
		return i & 0x00000fff;
	}
	public static void getChangeString(String s, char[][] c) {
		// Each '#' takes its following code character out of the text, so the output is shorter by
		// two per '#'.
		int i = s.length(), cIndex = i;
		for (int j = 0; j < i; j++) {
			char chr = s.charAt(j);
			if (chr == '#') {
				cIndex -= 2;
			}
		}
		c[0] = new char[cIndex];
		c[1] = new char[cIndex];
		int a = 0;
		char num = 'A';
		// Characters before any '#' get code 'A'. "ab#Ycd" yields text "abcd" with codes "AAYY".
		for (int k = 0; k < i; k++) {
			char chr = s.charAt(k);
			if (chr == '#') {
				k++;
				num = s.charAt(k);
			} else {
				c[0][a] = chr;
				c[1][a++] = num;
			}
		}
	}

	public static int getColor(char c) {
		// 'A' and 'T' return -1, which drawMe treats as no tint. Unknown codes fall back to the
		// default colour.
		int color = -1;
		switch (c) {
		case 'Y':
			color = 0xFFF6E09D;
			break;
		case 'A':
			break;
		case 'W':
			color = 0xFFE6E8FA;
			break;
		case 'B':
			color = 0xFFFF0000;
			break;
		case 'T':
			break;
		case 'G':
			color = 0xFF00FF00;
			break;
		case 'C':
			color = 0xFFFF6F18;
			break;
		default:
			color = 0xFF6DFFFC;
			break;
		}
		return color;
	}
	public static int getDigitCounter(int val) {
		// 305 gives 3. Zero and negative values give 0.
		int c = 0;
		while (val > 0) {
			val /= 10;
			c++;
		}
		return c;
	}
	public static int getDirId(short i) {
		// Bits 10-15 give 0..63. getTileId reads the low 10 bits, 0..1023.
		return (i >> 10) & 0x3f;
	}

	private static short[] getFrameSize(short[] frame) {
		short[] size = new short[2];
		size[0] = frame[0];
		size[1] = frame[1];
		return size;
	}

	private static Texture getImage(int id) {
		// Unpacks dirId * MAX + index. 3612 gives group 9, index 12.
		return getImage(id / MAX, id % MAX);
	}

	public static Texture getImage(int id, int num) {
		Texture img;
		// Returns null and logs when the group row is not loaded. An index past the row length
		// throws.
		if ((img = imgGroup[id] != null ? imgGroup[id][num] : null) != null) {
		} else {
			img = null;
			System.out.println("no image:  " + id + " , " + num);
		}
		return img;
	}

	private static byte getIsFill(boolean isFill) {
		// ISFILL (99) marks filled shapes, and -1 marks outlines.
		return isFill ? ISFILL : -1;
	}

	static int getMotionValue(byte[] data, int flag) {
		int res = Integer.MAX_VALUE;
		switch (flag) {
		// Layout: data[0] is an unsigned id; data[1] holds trans in bits 0-1 and delay in bits
		// 2-7.
		case MOTION_ID:
			res = bToi(data[0]);
			break;
		case MOTION_TRANS:
			res = data[1] & 0x03;
			break;
		case MOTION_DELAY:
			res = (data[1] >> 2) & 0x3f;
			// The 6-bit delay is sign-magnitude, with bit 5 the sign. 0x23 gives -3.
			res = ((res >> 5) & 0x01) != 0 ? -1 * (res & 0x1f) : res & 0x1f;
			break;
		case MOTION_OFF_LEFT:
		case MOTION_OFF_RIGHT:
		case MOTION_OFF_TOP:
		case MOTION_OFF_BOTTOM:

			// Bytes 2 to 6 form a 40-bit big-endian value holding four 10-bit offsets.
			long D3 = bToi(data[2]);
			D3 *= 0x100000000L;
			long D2 = bToi(data[3]);
			D2 *= 0x1000000;
			long D1 = bToi(data[4]);
			D1 <<= 16;
			long D0 = bToi(data[5]);
			D0 <<= 8;

			long motionOff = 0 | D3 | D2 | D1 | D0 | bToi(data[6]);
			// LEFT, RIGHT, TOP and BOTTOM shift by 30, 20, 10 and 0. Each 10-bit field is
			// sign-magnitude, so 0x205 gives -5. An unknown flag returns Integer.MAX_VALUE.
			int dirc = 30 - (flag - MOTION_OFF_LEFT) * 10;

			int off = (int) (motionOff >> dirc & 0x03ff);
			res = (off & 0x0200) != 0 ? -1 * (off & 0x01ff) : off & 0x01ff;
			break;
		default:
			System.out.println("getMotionValue error!");
		}
		return res;
	}

	public static boolean getProperties(short num, byte bit) {
		return ((num >> bit) & 0x01) == 1;
	}

	/**
	 * 象限
	 * @return 1 右下角 2左下角 3 左上角 4右上角
	 */
	static byte getQD(int x, int y, int sx, int sy) {
		byte b;
		// sx beyond x gives 4 or 1; otherwise 3 or 2. Either way, sy beyond y picks the first of
		// the pair.
		if (sx > x)
			b = (byte) (sy > y ? 4 : 1);
		else
			b = (byte) (sy > y ? 3 : 2);

		return b;
	}

	public static int getRotate(int i) {
		// Adding 3600 keeps the modulo non-negative for inputs down to -3600. -90 gives 270.
		i += 3600;
		i %= 360;
		i = Math.abs(i);
		return i;
	}

	public static int getTileId(short i) {
		return i & 0x3ff;
	}

	public static int getTransMode(short i) {

		return (i >> 12) & 0x07;
	}

	private static int getX(int x, int w, int type) {
		// Left anchors and unlisted values leave x unchanged.
		switch (type) {
		case RIGHT_TOP:
		case RIGHT_VCENTER:
		case RIGHT_BOTTOM:
			x -= w;
			break;
		case HCENTER_TOP:
		case HCENTER_VCENTER:
		case HCENTER_BOTTOM:
		case CENTER:
			x -= w / 2;
			break;
		}
		return x;
	}

	private static int getY(int y, int h, int type) {
		switch (type) {
		case LEFT_BOTTOM:
		case HCENTER_BOTTOM:
		case RIGHT_BOTTOM:
		case BOTTOM:
			y -= h;
			break;
		case LEFT_VCENTER:
		case HCENTER_VCENTER:
		case RIGHT_VCENTER:
		case CENTER:
			y -= h / 2;
			break;
		}
		return y;
	}

	public static boolean hit(int sx, int sy, int dx, int dy, int dw, int dh) {
		// Point test with edges included.
		if (sx >= dx && sx <= dx + dw && sy >= dy && sy <= dy + dh)
			return true;
		return false;
	}

	/**
	 * 矩形碰撞
	 */
	public static boolean hit(int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
		// Both y values are bottom edges, so the heights are subtracted to get the tops. Edges
		// that only touch do not count as a hit.
		sy -= sh;
		dy -= dh;

		return sx < dx + dw && dx < sx + sw && sy < dy + dh && dy < sy + sh;
	}

	public static boolean inArea(int[] area, int[] point) {
		// Point test with edges excluded; area is {x, y, w, h}.
		if (point[0] > area[0] && point[0] < (area[0] + area[2]) &&
			point[1] > area[1] && point[1] < (area[1] + area[3])) {
			return true;
		} else {
			return false;
		}

	}

	public static final boolean isDraw(int x, int y, int w, int h, byte anthor) {
		// Always true, so every add* call is queued.
		return true;
	}

	/**
	 * 限制值
	 */
	public static byte limit(int p) {
		// Clamps to 0..100. 150 gives 100 and -5 gives 0.
		return (byte) Math.max(0, Math.min(p, 100));
	}

	/**
	 * 加载group
	 * @param groupId
	 */
	public static void loadImages(int groupId) {
		DataInputStream input = null;
		String[] imgAll = null;

		// 读取文件名列表表
		System.out.println("images/" + dirNames[groupId] + "/head.txt");
		try {
			// head.txt starts with a big-endian int length, followed by that many UTF-8 bytes of
			// '|'-separated image numbers.
			input = openFile("images/" + dirNames[groupId] + "/head.txt");
			int l = input.readInt();
			System.out.println("name  " + l);
			byte[] b = new byte[l];
			input.readFully(b);
			String all = new String(b, "UTF-8");

			imgAll = Data.splitString(all, "|");
			for (int i = 0; i < imgAll.length; i++) {
				System.out.println("file: " + imgAll[i]);
			}

			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(input);
		}

		if (input != null) {
			try {
				// The row is allocated only when missing, so a partly loaded row is filled in
				// rather than replaced.
				if (imgGroup[groupId] == null) {
					int max = Data.getPackLen(imgAll);
					imgGroup[groupId] = new Texture[max];
				}
				// 循环读取图片
				for (int i = 0; i < imgAll.length; i++) {
					// 获得图片名 索引值
					int index = Integer.parseInt(imgAll[i]);
					// Each entry is a PNG named by its number and stored at that index. A failing
					// image stops the loop for the remaining entries.
					Texture img = GRes.loadTexture("images/" + dirNames[groupId] + "/" + index + ".png");
					System.out.println(dirNames[groupId] + "/" + index + ".png");
					img.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					imgGroup[groupId][index] = img;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 初始化图片获得
	 * @return 失败：false
	 */
	public static boolean loadImages(int groupId, String[] imgName) {

		Texture img;
		int[] order;
		DataInputStream input = null;
		String[] imgAll = null;
		// 读取文件名列表表
		try {
			input = openFile("images/" + dirNames[groupId] + "/head.txt");
			int l = input.readInt();
			System.out.println("name  " + l);
			byte[] b = new byte[l];
			input.readFully(b);
			String all = new String(b, "UTF-8");

			imgAll = Data.splitString(all, "|");
			for (int i = 0; i < imgAll.length; i++) {
				System.out.println("file: " + imgAll[i]);
			}

			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(input);
		}

		if (input == null) {
			return false;
		}
		// 存储图片名并创建
		try {
			if (imgGroup[groupId] == null) {
				int max = Data.getPackLen(imgAll);
				imgGroup[groupId] = new Texture[max];
			}

			order = Data.strOrder(imgAll, imgName);
			// 循环读取图片
			if (order.length == 0) {
				return false;
			}
			for (int i = 0; i < order.length; i++) {
				// 获得图片名 索引值
				int index = Integer.parseInt(imgAll[order[i]]);
				img = GRes.loadTexture("images/" + dirNames[groupId] + "/" + index + ".png");

				img.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				imgGroup[groupId][index] = img;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	static Random rnd = new Random();

	/**
	 * 随机数
	 */
	public static int nextInt(int num) {
		// Gives 0..num inclusive, so 9 gives 0..9.
		return Math.abs(rnd.nextInt()) % (num + 1);
	}

	public static int nextInt(int start, int end) {

		// The range is inclusive on both ends and its ends are swapped if given in reverse. Equal
		// ends return start.
		if (start != end) {
			if (start > end) {
				int i = start;
				start = end;
				end = i;
			}
			start += (Math.abs(rnd.nextInt()) % (end - start + 1));
		}
		return start;
	}

	/**
	 * 加载文件 openFile
	 */
	public static DataInputStream openFile(String name) {
		InputStream input = GRes.openInputStream(name);
		return input == null ? null : new DataInputStream(input);
	}
	public static boolean percent(int num) {
		// Draws from 0..99, so 30 succeeds in 30 of 100 values. 0 never succeeds and 100 always
		// does.
		return nextInt(0, 99) < num;
	}

	/**
	 * 读取
	 */
	public static void readArray(DataInputStream fis, byte[] a)
		throws IOException {
		int totalRead = 0;
		int remaining = a.length;
		// read may return fewer bytes than asked, so the loop continues until the array is full.
		do {
			int cin = fis.read(a, totalRead, remaining);
			totalRead += cin;
			remaining -= cin;
		} while (remaining > 0);
	}

	/**
	 * 判断矩形与圆的关系
	 * @param r 矩形
	 * @param c 圆
	 */
	public static boolean rectAndCircle(int[] r, int[] c) {

		// The four corners and the centre of r ({x, y, w, h}) are tested against circle c ({cx,
		// cy, radius}), with the boundary excluded.
		int[][] rectAllPoint = {
			{r[0],r[1]},
			{r[0] + r[2],r[1]},
			{r[0],r[1] + r[3]},
			{r[0] + r[2],r[1] + r[3]},
			{r[0] + r[2] / 2 ,r[1] + r[3] / 2}

		};

		for (int i = 0; i < rectAllPoint.length; i++) {
			if ((c[0] - rectAllPoint[i][0]) * (c[0] - rectAllPoint[i][0]) + (c[1] - rectAllPoint[i][1]) * (c[1] - rectAllPoint[i][1]) < c[2] * c[2])
				return true;
		}

		return false;
	}

	public static void removeImage(int group, int index) {
		// The group row must be loaded; a null row throws.
		if (group < imgGroup.length) {
			if (index < imgGroup[group].length) {
				if (imgGroup[group][index] != null)
					imgGroup[group][index].dispose();
				imgGroup[group][index] = null;
			}
		}
	}

	public static void removeImageGroup(int id) {
		// Disposes every texture and nulls the row, so the next loadImages allocates it again.
		if (imgGroup[id] != null) {
			int len = imgGroup[id].length;
			for (int i = 0; i < len; i++) {
				if (imgGroup[id][i] != null)
					imgGroup[id][i].dispose();
				imgGroup[id][i] = null;
			}
			imgGroup[id] = null;
		}
	}

	public static void reset(int i) {
		alpha[i] = -1;
		rotate[i] = -1;
		scale[i] = -1;
		skew[i] = -1;
		color[i] = -1;
	}

	public static void restore(int layer) {

		// Pairs with addClip. A count other than 1 prints a stack trace, but the restore is still
		// queued.
		if (clipCount != 1)
			try {
				throw new Exception("restore() error ****************** clipCount : "
					+ clipCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
		clipCount--;

		setDrawData(TYPE_RESTORE_CLIP, 0, 0, 0, 0, 0, 0, layer, 0, (byte) 0, 0,
			null);
	}

	public static void setAlpha(int alpha) {
		// Takes a percent and stores 0..255, so 50 gives 127. 100 leaves the slot unset, which
		// draws opaque.
		if (alpha == 100)
			return;
		Tools.alpha[curIndex] = (short) (alpha * 255 / 100);
	}

	public static void setColor(int color) {
		Tools.color[curIndex] = color;
	}

	private static void setDrawData(byte type, int x, int y, int clipX,
		int clipY, int clipW, int clipH, int drawLevel, int img_Index,
		byte anthor, int trans, String str) {
		// Values are cast to short, so coordinates and clip values must fit in -32768..32767.
		Tools.type[curIndex] = type;
		Tools.clipX[curIndex] = (short) clipX;
		Tools.clipY[curIndex] = (short) clipY;
		Tools.clipW[curIndex] = (short) clipW;
		Tools.clipH[curIndex] = (short) clipH;
		Tools.x[curIndex] = (short) x;
		Tools.y[curIndex] = (short) y;
		Tools.drawLevel[curIndex] = (short) drawLevel;
		Tools.imgIndex[curIndex] = img_Index;
		Tools.anchor[curIndex] = anthor;
		Tools.trans[curIndex] = (byte) trans;
		Tools.str[curIndex] = str;
		setIndex();
	}

	private static void setIndex() {
		// Records the slot in draw order, then advances curIndex round the ring.
		drawObj[max_obj++] = (short) curIndex;
		curIndex++;
		if (curIndex == MAX)
			curIndex = 0;
	}
	private static void setMapImage(String[][] map, String name, Texture img) {
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (name.equals(map[i][j])) {
					imgGroup[mapGroup + i][j] = img;
					break;
				}
			}
		}
	}

	public static void setRotate(int x, int y, int r) {
		// Stores the pivot and angle in arrayV and links them to the pending slot. Call this
		// before the add* it applies to.
		rotate[curIndex] = (short) addArray(new short[] { (short) x, (short) y,
			(short) r });
	}
	public static void setScale(int x, int y, int w, int h) {
		scale[curIndex] = (short) addArray(new short[] { (short) x, (short) y,
			(short) w, (short) h });
	}
	public static void setSkew(int x, int y, int w, int h) {
		skew[curIndex] = (short) addArray(new short[] { (short) x, (short) y,
			(short) w, (short) h });
	}

	public static int simpleFormula(int a, int b, int c) {
		return a + b * c;
	}

	public static int sin(int i) {
		i += 3600;
		// Folds any angle down to -3600 onto 0..359, then onto the 0..90 table. sin(210) and
		// sin(-30) both give -SIN[30].
		i %= 360;
		return i <= 90 ? SIN[i] : i <= 180 ? SIN[180 - i] : i <= 270 ? -SIN[i - 180] : -SIN[360 - i];

	}
	public static void skip(DataInputStream fis, long i) throws IOException {

		// skip may skip fewer bytes than asked, so the loop repeats until the count is used up.
		while (i > 0) {
			i -= fis.skip(i);
		}
	}

	static int square(int a, int b) {
		// Integer power by repeated multiplication. b of 0 or less gives 1.
		int s = 1;
		for (int i = 0; i < b; i++) {
			s *= a;
		}
		return s;
	}

	static float PPDistance(float[] p1, float[] p2) {
		// Squared distance between two points, given as float arrays.
		return (p1[0] - p2[0]) * (p1[0] - p2[0]) + (p1[1] - p2[1]) * (p1[1] - p2[1]);
	}

	public short setProperties(short num, int bit) {

		// Sets one bit. Bit 3 on 0 gives 8.
		num |= 0x0001 << bit;
		return num;
	}

	// 牛顿迭代，返回 val * 10000 的平方根
	public final static long sqrt(long val) {

		long g = 0;
		if (val > 0) {
			// Gives floor(sqrt(val) * 100); val 2 gives 141. The iteration starts at val * 100,
			// which is never below the root. Zero or negative values give 0.
			long xh = val * 10000;
			long temp = val * 100;
			do {
				g = temp;
				temp = (xh / temp + temp) / 2;
			} while (temp < g);
		}
		return g;
	}

	/**
	 * A slot goes to the highest bucket whose threshold is at most its drawLevel, so 2500 goes to
	 * the bucket for 2000. A negative level matches no bucket and is not drawn.
	 */
	static short[] layer = new short[] {
		0,
		1000,
		1500,
		2000,
		3000,
		4000,
		5000,
		6000,
		7000,
		8000,
		};

	static short[][] group;

	static short[] gIndex;

	static {
		// Each bucket has room for MAX + 300 slots.
		group = new short[layer.length][MAX + 300];
		gIndex = new short[layer.length];
	}
	private static void sort() {
		for (int i = 0; i < max_obj; i++) {
			for (int j = layer.length - 1; j >= 0; j--) {
				if (drawLevel[drawObj[i]] >= layer[j]) {
					group[j][gIndex[j]] = drawObj[i];
					gIndex[j]++;
					break;
				}
			}
		}
		for (int i = 0; i < group.length; i++) {
			// Each bucket is then ordered by exact drawLevel.
			sortIngroup(group[i], gIndex[i]);
		}

	}

	private static void sortIngroup(short[] index, int size) {

		for (int i = 1; i < size; i++) {
			int u;
			// Insertion sort that shifts only on strictly smaller levels, so equal levels keep the
			// order they were added in.
			if (drawLevel[index[i]] < drawLevel[index[i - 1]]) {
				short temp = index[i];
				u = i - 1;
				do {
					index[u + 1] = index[u];
				} while (--u >= 0
					&& drawLevel[temp] < drawLevel[index[u]]);

				index[u + 1] = temp;

			}
		}
	}
}
