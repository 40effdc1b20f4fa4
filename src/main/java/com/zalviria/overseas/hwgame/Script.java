/*
 * Loads scene scripts from binary data files and runs their events. loadScript reads a level
 * package from "scene/sPackage.dat", and loadGlobalScript reads "scene/global.dat"; both parse
 * through loadScriptDat into the tmp fields, copy them to level or global fields, then call
 * freeTemp. Each runScript call either counts down Event.waitTime or runs the level events and
 * then the global events. curEvent and curGEvent hold the live event on each side, and a live
 * event on one side blocks the other side's run. loadScript must come before runScript, since
 * eventIndex and events are used without a null check.
 */
package com.zalviria.overseas.hwgame;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

public final class Script {

	/** * 释放临时内存用 */
	static short[][] resData, tmpDat2;
	static short[] tmpDat1;
	static String[] tmpExp;
	static int[] tmpBInt;
	static short[][] tmpArray;
	/**
	 * events holds every level event; eventIndex lists positions in events of type 1 or 3, and
	 * bEventIndex those of type 2.
	 */
	static Event[] events;
	static byte[] eventIndex;
	static String[] exp;	
	static int[] bInt;	
	static short[][] array;
	static byte[] bEventIndex;
	static byte[] curBattleEvent;	

	static Event[] tmpEvent;
	static byte[] tmpIndex;
	// 初始化脚本
	static int initEventIndex = -1;
	/** * 当前未执行的脚步事件的索引 */
	static int curEvent = -1;

	/** * 是否可以控制角色行动 */
	static boolean isUserCtrl = true;

	/**
	 * Drops the level events and temp arrays; exp, bInt, array and the global fields are kept.
	 */
	static public void free() {
		freeTemp();
		eventIndex = null;
		events = null;
	}

	private static void freeTemp() {
		tmpDat1 = null;
		tmpDat2 = null;
		tmpEvent = null;
		tmpIndex = null;
		tmpExp = null;
		tmpBInt = null;
		tmpArray = null;
	}

	/** * 初始化脚本变量数组 */
	public static void initScriptVar() {
		for (int i = 0; i < Variable.scriptVar.length; i++) {
			Variable.scriptVar[i] = 0;
		}
	}

	/** * 载入全区脚本文件 */
	public static void loadGlobalScript() throws Exception {
		// When the global file is missing the method returns early and the g fields keep whatever
		// they held.
		DataInputStream d = Tools.openFile("scene/global.dat");
		if(d == null){
			return;
		}
		// Three presence flags in fixed order (map, grid, events), where only the byte value 1
		// counts as present.
		boolean haveMap = d.readByte() == 1, haveGrid = d.readByte() == 1, haveEvent = d.readByte() == 1;
		loadScriptDat(d, haveMap, haveGrid, haveEvent);
		// The arrays themselves are kept here before freeTemp clears the tmp fields.
		gExp = tmpExp;
		gBInt = tmpBInt;
		gArray = tmpArray;
		if (haveMap) {
			Engine.initGame(tmpDat1);
		}
		if (haveGrid) {
			// 略过不用
			String[] name = new String[tmpDat2.length]; // name
			short[] value = new short[tmpDat2.length]; // value
			for (int i = 0; i < tmpDat2.length; i++) {
				name[i] = Variable.getString(tmpDat2[i][0], gExp);
				value[i] = (short) Variable.getInt(tmpDat2[i][1], gExp, gBInt);
			}
		}
		if (haveEvent) {
			gEvents = tmpEvent;
			for (int i = 0; i < gEvents.length; i++) {
				// dataType is set before endInit; here it is 1, where loadScript sets 0.
				gEvents[i].dataType = 1;
				gEvents[i].endInit();
			}
			gEventIndex = tmpIndex;
		}
		d.close();
		freeTemp();
	}
	
	/**
	 * Each row is a type followed by arguments; for type 0x4D, a row {0x4D, 5, 7} becomes
	 * Tools.loadImages(0, {"5", "7"}), and other types are ignored.
	 */
	public static void loadRes() {
		for (int i = 0; i < resData.length; i++) {
			int argCount = resData[i].length - 1;
			String[] arg = new String[argCount];
			for (int j = 0; j < argCount; j++) {
				arg[j] = "" + resData[i][j + 1];
			}
			switch (resData[i][0]) {			
			case 0x4D:
				Tools.loadImages(0, arg);
				break;
			}
		}
	}

	/** * 读取脚本 */
	public static void loadScript(int index) throws Exception {
		// Reset first, so that if the index is not found no earlier level's index or init event
		// stays in use.
		isUserCtrl = true;
		eventIndex = null;
		initEventIndex = -1;
		DataInputStream d = Tools.openFile("scene/sPackage.dat");
		// On a match, reading goes on from the same stream; -1 means the index is absent and the
		// stream is only closed.
		if (Data.searchFile(d, "" + index) != -1) {
			byte resCount = d.readByte();
			resData = new short[resCount][];
			for (int i = 0; i < resCount; i++) {
				// Count and lengths are read as signed bytes, so each is limited to 127 and a
				// negative value makes the array allocation throw.
				short resLen = d.readByte();
				resData[i] = new short[resLen];
				for (int j = 0; j < resLen; j++) {
					resData[i][j] = d.readShort();
				}
			}
			// A level package always carries all three sections.
			loadScriptDat(d, true, true, true);
			eventIndex = tmpIndex;
			exp = tmpExp;
			bInt = tmpBInt;
			array = tmpArray;
			for (int i = 0; i < tmpDat1.length; i++) {
			}
			// The map and sprite data are handed over before freeTemp drops the tmp references.
			Map.initMapData(tmpDat1);
			Rank.initSprite(tmpDat2);
			events = tmpEvent;
			for (int i = 0; i < events.length; i++) {
				events[i].dataType = 0;
				events[i].endInit();
			}
			d.close();
			freeTemp();
		} else {
			d.close();
		}
	}

	/** * 读取脚本的基本数据 */
	private static void loadScriptDat(DataInputStream d, boolean haveMap, boolean haveGrid, boolean haveEvents)
			throws Exception {
		if (haveMap) {
			// Layout: the map section is a short count and then that many shorts; the grid section
			// is a short row count and then, for each row, a short length and its shorts.
			short len = d.readShort();
			System.out.println("maplen============================" + len);
			tmpDat1 = new short[len];
			for (int i = 0; i < len; i++) {
				tmpDat1[i] = d.readShort();
			}
		}
		if (haveGrid) {
			tmpDat2 = new short[d.readShort()][];
			for (int i = 0; i < tmpDat2.length; i++) {
				short len = d.readShort();
				tmpDat2[i] = new short[len];
				for (int j = 0; j < tmpDat2[i].length; j++) {
					tmpDat2[i][j] = d.readShort();
				}
			}
		}
		if (haveEvents) {
			short len = d.readShort();
			Vector vctIndex = new Vector(), vctBIndex = new Vector();
			tmpEvent = new Event[len];
			for (int i = 0; i < len; i++) {
				tmpEvent[i] = new Event();
				short l2 = d.readShort();
				tmpEvent[i].prop = new short[l2];
				for (int j = 0; j < l2; j++) {
					tmpEvent[i].prop[j] = d.readShort();
				}
				l2 = d.readShort();
				short[][] tmp = new short[l2][];
				for (int j = 0; j < l2; j++) {
					short l3 = d.readShort();
					tmp[j] = new short[l3];
					for (int k = 0; k < l3; k++) {
						tmp[j][k] = d.readShort();
					}
				}
				tmpEvent[i].init(tmp);
				// The type comes from prop[0]; type 0 sets initEventIndex (a later one overrides
				// an earlier one), 1 and 3 go to tmpIndex, 2 goes to bEventIndex, and any other
				// type stays only in tmpEvent.
				switch (tmpEvent[i].getInt(tmpEvent[i].prop[0])) {
				case 0:
					initEventIndex = i;
					break;
				case 1:
				case 3:
					vctIndex.addElement("" + i);
					break;
				case 2:
					vctBIndex.addElement("" + i);
					break;
				}
			}
			// If no event of type 1 or 3 exists, tmpIndex is empty.
			if (!vctIndex.isEmpty()) {
				tmpIndex = new byte[vctIndex.size()];
				for (int i = 0; i < tmpIndex.length; i++) {
					// Indices are stored as bytes, so Byte.parseByte throws for any event position
					// above 127.
					tmpIndex[i] = Byte.parseByte(vctIndex.elementAt(i).toString());
				}
			} else {
				tmpIndex = new byte[0];
			}
			// With no type-2 event, bEventIndex keeps its previous value.
			if (!vctBIndex.isEmpty()) {
				bEventIndex = new byte[vctBIndex.size()];
				for (int i = 0; i < bEventIndex.length; i++) {
					bEventIndex[i] = Byte.parseByte(vctBIndex.elementAt(i).toString());
				}
			}
		}
		// These three tables come after the optional sections in every file: UTF-8 strings each
		// with a short byte length, then ints, then length-prefixed short rows.
		short len = d.readShort();
		tmpExp = new String[len];
		for (int i = 0; i < len; i++) {
			byte[] b = new byte[d.readShort()];
			d.readFully(b);
			tmpExp[i] = new String(b,"UTF-8");
		}
		len = d.readShort();
		tmpBInt = new int[len];
		for (int i = 0; i < len; i++) {
			tmpBInt[i] = d.readInt();
		}
		len = d.readShort();
		tmpArray = new short[len][];
		for (int i = 0; i < len; i++) {
			short l = d.readShort();
			tmpArray[i] = new short[l];
			for (int j = 0; j < l; j++) {
				tmpArray[i][j] = d.readShort();
			}
		}
	}

	/** * 提取文本文件为String */
	static String loadTxt(String fileName) {
		// Returns null when the file cannot be opened or reading fails; otherwise it reads
		// 2048-byte chunks until read returns -1 and decodes the whole as UTF-8.
		String r = null;
		InputStream is = GRes.openInputStream(fileName);
	    if (is == null) {
	    	r = null;
	    } else {
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	DataOutputStream out = new DataOutputStream(baos);
	    	byte[] buf = new byte[2048];
				
				 int nRead = 0 ;  
				try {
					while ((nRead = is.read(buf)) > 0) {  
						out.write(buf,0,nRead);
			        }
					r = new String(baos.toByteArray(), "UTF-8");

					is.close();
					out.close();
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		return r;
	}

	/** * 初始脚本动作, 主要自动跑剧情用 */
	public static boolean runInitEvent() {
		// With no type-0 event there is nothing to run and the result is true.
		return (initEventIndex == -1) ? true
				: events[initEventIndex].runInitEvent();
	}

	/** * 跑主要剧情脚本 */
	public static void runScript() {
		// In bomb status nothing advances, not even the wait countdown.
		if (Rank.status == Rank.ST_BOMB) {
			return;
		}
		
		// Each call lowers waitTime by one, so a value of 3 skips event processing on the next
		// three calls.
		if (Event.waitTime > 0) {
			Event.waitTime = Event.waitTime - 1;
		} else {
			if (curGEvent == -1) {
				runRankScript();
			}
			if (curEvent == -1) {
				runGlobalScript();
			}
		}
	}

	/** * 跑环境事件, 主要是让随机/重复事件交替动作 */
	private static void runRankScript() {
		
		// curEvent holds a position in eventIndex, not an event index; the first live event in
		// that order runs alone, and with none live every indexed event runs once.
		curEvent = -1;
		for (int i = 0; i < eventIndex.length; i++) {
			if (events[eventIndex[i]].eventIsAlive) {
				curEvent = i;
				break;
			}
		}
		if (curEvent == -1) {
			for (int i = 0; i < eventIndex.length; i++) {
				events[eventIndex[i]].run();
			}
		} else {
			events[eventIndex[curEvent]].run();
		}
	}

	/** * 跑全区脚本事件 */
	private static void runGlobalScript() {
		// Without global events curGEvent is left as it is, so at its initial -1 the level script
		// still runs.
		if (gEvents == null) {
			return;
		}
		curGEvent = -1;
		for (int i = 0; i < gEventIndex.length; i++) {
			if (gEvents[gEventIndex[i]].eventIsAlive) {
				curGEvent = i;
				break;
			}
		}
		if (curGEvent == -1) {
			for (int i = 0; i < gEventIndex.length; i++) {
				gEvents[gEventIndex[i]].run();
			}
		} else {
			gEvents[gEventIndex[curGEvent]].run();
		}
	}
	
	/**
	 * Global counterparts of eventIndex, events, exp, bInt and array, filled by loadGlobalScript
	 * and not cleared by free.
	 */
	static byte[] gEventIndex;

	
	static Event[] gEvents;
	static String[] gExp;
	static int[] gBInt;
	static short[][] gArray;
	/**
	 * Position in gEventIndex of the live global event, or -1; while set, runScript skips the
	 * level script.
	 */
	static int curGEvent = -1;
	
}
