/*
 * Game tables and the pack format. Tables are plain text under data/: one row per line, numbers
 * separated by ",", optional sections opened by a line "[name]"; blank lines and lines starting
 * with "#" are skipped. A pack is a big-endian header (int count, then per entry a UTF name and
 * an int end offset counted from the first byte after the header) followed by the entries.
 */
package com.zalviria.overseas.hwgame;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Vector;

public final class Data {
	static Gun[] gun;
	/** The same guns; the weapon screen reads the part prices from here. */
	static Gun[] gunclip;
	static Achievement[] ach;
	/** Row per button id: x, y, w, h, drawn (1 = Button draws its image). Unused ids are null. */
	static short[][] buttonData;
	/** Row per model: hp, attack, speed, height, width. */
	static short[][] carsType;
	static byte[][][][] effectMotionData;
	static short[][][] effectClipData;
	static short[][][] effectFrameData;
	static byte[][][][] spriteMotionData;
	static short[][][] spriteClipData;
	static short[][] spriteBox;
	static String[] files;
	static int[] offsetArray;

	static void loadDB() {
		short[][] rows = readArray("data/gun.txt", "gun");
		gun = new Gun[rows.length];
		for (int i = 0; i < rows.length; i++) {
			short[] r = rows[i];
			Gun g = new Gun();
			g.id = r[0];
			g.price = r[1];
			g.isBuy = r[2] == 1;
			g.isEquip = r[3] == 1;
			g.spearMax = (byte) r[4];
			g.gunbodyMax = (byte) r[5];
			g.muzzleLevelMax = (byte) r[6];
			g.areaRange_min = r[7];
			g.areaRange_max = r[8];
			g.areaRangereduce = r[9];
			g.capasity = r[10];
			g.capasityadd = r[11];
			g.attack = r[12];
			g.attackadd = r[13];
			g.frequency = (byte) r[14];
			g.reloadTime = (byte) r[15];
			g.sound = (byte) r[16];
			g.gunReload = r[17];
			g.imageIndex = r[18];
			// One muzzle point serves every level of the gun's image.
			g.gunpointx = g.gunpointx1 = g.gunpointx2 = g.gunpointx3 = r[19];
			g.gunpointy = g.gunpointy1 = g.gunpointy2 = g.gunpointy3 = r[20];
			g.cx = r[21];
			g.cy = r[22];
			g.cartridgex = r[23];
			g.cartridgey = r[24];
			g.gunclipPrice = new short[] { r[25], r[26], r[27] };
			g.init();
			gun[i] = g;
		}
		gunclip = gun;

		rows = readArray("data/ach.txt", "ach");
		String[] text = readLines("data/ach.txt", "text");
		ach = new Achievement[rows.length];
		for (int i = 0; i < rows.length; i++) {
			String[] t = splitString(text[i], "|");
			Achievement a = new Achievement();
			a.requireValue = rows[i][0];
			a.money = rows[i][1];
			a.bombNum = rows[i][2];
			a.name = t[0];
			a.condition = t[1];
			ach[i] = a;
		}

		rows = readArray("data/button.txt");
		int max = 0;
		for (int i = 0; i < rows.length; i++) {
			max = Math.max(max, rows[i][0]);
		}
		buttonData = new short[max + 1][];
		for (int i = 0; i < rows.length; i++) {
			buttonData[rows[i][0]] = Arrays.copyOfRange(rows[i], 1, 6);
		}

		carsType = readArray("data/car.txt");

		rows = readArray("data/pay.txt", "pp");
		text = readLines("data/pay.txt", "text");
		Message.PPData = new byte[rows.length];
		Message.reBuy = new byte[rows.length];
		Message.PPName = new String[rows.length];
		Message.PPContext = new String[rows.length];
		Message.PPInfo = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			String[] t = splitString(text[i], "|");
			Message.PPData[i] = (byte) rows[i][0];
			Message.reBuy[i] = (byte) rows[i][1];
			Message.PPName[i] = t[0];
			Message.PPContext[i] = t[1];
			Message.PPInfo[i] = t[2];
		}
	}

	static void loadSpriteData() {
		spriteMotionData = readMotion("data/sprite.txt");
		spriteBox = readArray("data/sprite.txt", "box");
		short[][][] clips = group(readArray("data/sprite.txt", "clip"), 0);
		spriteClipData = new short[clips.length][][];
		for (int i = 0; i < clips.length; i++) {
			if (clips[i] != null) {
				spriteClipData[i] = new short[clips[i].length][];
				for (int j = 0; j < clips[i].length; j++) {
					spriteClipData[i][j] = Arrays.copyOfRange(clips[i][j], 1, 5);
				}
			}
		}
	}

	static void loadEffData() {
		effectMotionData = readMotion("data/effect.txt");
		// Every effect draws its whole group image, so no clips and no frame parts.
		effectClipData = new short[effectMotionData.length][][];
		effectFrameData = new short[effectMotionData.length][][];
	}

	/**
	 * Rows "owner, motion, id, trans, delay, left, right, top, bottom", one per frame in order,
	 * become [owner][motion][frame] 7-byte rows in the layout Tools.getMotionValue reads.
	 */
	private static byte[][][][] readMotion(String path) {
		short[][][] owners = group(readArray(path, "motion"), 0);
		byte[][][][] m = new byte[owners.length][][][];
		for (int i = 0; i < owners.length; i++) {
			if (owners[i] != null) {
				short[][][] motions = group(owners[i], 1);
				m[i] = new byte[motions.length][][];
				for (int j = 0; j < motions.length; j++) {
					if (motions[j] != null) {
						m[i][j] = new byte[motions[j].length][];
						for (int k = 0; k < motions[j].length; k++) {
							m[i][j][k] = frame(motions[j][k]);
						}
					}
				}
			}
		}
		return m;
	}

	/** Byte 0 id, byte 1 trans and a 6-bit delay, bytes 2-6 four 10-bit offsets; signs as bits. */
	private static byte[] frame(short[] r) {
		long off = 0;
		for (int i = 5; i < 9; i++) {
			off = off << 10 | (r[i] < 0 ? 0x200 | -r[i] : r[i]);
		}
		int delay = r[4] < 0 ? 0x20 | -r[4] : r[4];
		return new byte[] { (byte) r[2], (byte) (r[3] | delay << 2), (byte) (off >> 32),
			(byte) (off >> 24), (byte) (off >> 16), (byte) (off >> 8), (byte) off };
	}

	/** Rows grouped by the value in column col, in file order; values without rows stay null. */
	private static short[][][] group(short[][] rows, int col) {
		int n = 0;
		for (int i = 0; i < rows.length; i++) {
			n = Math.max(n, rows[i][col] + 1);
		}
		int[] count = new int[n];
		for (int i = 0; i < rows.length; i++) {
			count[rows[i][col]]++;
		}
		short[][][] g = new short[n][][];
		for (int i = 0; i < n; i++) {
			if (count[i] > 0) {
				g[i] = new short[count[i]][];
			}
		}
		int[] at = new int[n];
		for (int i = 0; i < rows.length; i++) {
			int k = rows[i][col];
			g[k][at[k]++] = rows[i];
		}
		return g;
	}

	/** Reads the pack header into files and offsetArray; the stream is left at the first entry. */
	static void openPack(InputStream in) throws IOException {
		DataInputStream d = new DataInputStream(in);
		int n = d.readInt();
		files = new String[n];
		offsetArray = new int[n];
		for (int i = 0; i < n; i++) {
			files[i] = d.readUTF();
			offsetArray[i] = d.readInt();
		}
	}

	/** Leaves the stream at the named entry and returns its index, or -1 if it is absent. */
	static int searchFile(InputStream in, String name) throws IOException {
		openPack(in);
		for (int i = 0; i < files.length; i++) {
			if (files[i].equals(name)) {
				new DataInputStream(in).skipBytes(i == 0 ? 0 : offsetArray[i - 1]);
				return i;
			}
		}
		return -1;
	}

	/** Indices in all of the names that are wanted, ascending, each once. */
	static int[] strOrder(String[] all, String[] wanted) {
		int[] order = new int[all.length];
		int n = 0;
		for (int i = 0; i < all.length; i++) {
			for (int j = 0; j < wanted.length; j++) {
				if (all[i].equals(wanted[j])) {
					order[n++] = i;
					break;
				}
			}
		}
		return Arrays.copyOf(order, n);
	}

	/** Array size for numbered names: the largest number plus one. */
	static int getPackLen(String[] names) {
		int max = -1;
		for (int i = 0; i < names.length; i++) {
			max = Math.max(max, Integer.parseInt(names[i]));
		}
		return max + 1;
	}

	static String[] splitString(String s, String sep) {
		Vector<String> v = new Vector<String>();
		int start = 0;
		int end;
		while ((end = s.indexOf(sep, start)) != -1) {
			v.addElement(s.substring(start, end));
			start = end + sep.length();
		}
		v.addElement(s.substring(start));
		String[] a = new String[v.size()];
		v.copyInto(a);
		return a;
	}

	static short[][] readArray(String path) {
		return readArray(path, null);
	}

	/** The rows of section name (the whole file when name is null), or null if absent. */
	static short[][] readArray(String path, String name) {
		String[] lines = readLines(path, name);
		if (lines == null) {
			return null;
		}
		short[][] a = new short[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			String[] s = splitString(lines[i], ",");
			a[i] = new short[s.length];
			for (int j = 0; j < s.length; j++) {
				a[i][j] = Short.parseShort(s[j].trim());
			}
		}
		return a;
	}

	private static String[] readLines(String path, String name) {
		Vector<String> v = new Vector<String>();
		boolean found = name == null;
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(GRes.openInputStream(path), "UTF-8"));
			boolean in = found;
			String s;
			while ((s = r.readLine()) != null) {
				s = s.trim();
				if (s.length() == 0 || s.startsWith("#")) {
					continue;
				}
				if (s.startsWith("[")) {
					in = s.equals("[" + name + "]");
					found |= in;
				} else if (in) {
					v.addElement(s);
				}
			}
			r.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (!found) {
			return null;
		}
		String[] a = new String[v.size()];
		v.copyInto(a);
		return a;
	}
}
