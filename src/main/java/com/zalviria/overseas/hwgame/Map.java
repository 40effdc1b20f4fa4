/*
 * Static scrolling scenery for one level. initMapData reads the map fields from script values,
 * then getMapData may override the background set, mirroring and loop width from fileName. init
 * loads the background folder and the decoration data. Each frame, drawMap queues the parallax
 * background layers and the decorations through Tools.addImage and advances scrollIndex. All state
 * is static, so the constructor only records the screen size and zeroes the offset. mapMir
 * reverses the scroll direction by making scrollSpeed -12 instead of 12.
 */
package com.zalviria.overseas.hwgame;

import java.util.Vector;

public final class Map {

	static byte BGM;// bg music
	static byte mapBGIndex; // index of map bg
	static byte mapID; // id of map
	static String mapName; // name of map
	static String fileName;
	/**
	 * Width in pixels after which the decoration pattern repeats; it divides the scroll offset in
	 * drawDecorations.
	 */
	static int loopMapW;
	/**
	 * decData rows are read through the ITEM_* columns and objData rows through the OBJ_* columns.
	 * objData must be non-null before decorations are loaded or drawn, because getObjIndex
	 * iterates it.
	 */
	static short[][] decData;
	static short[][] objData;
	static int mapW;
	static int mapH;
	static int screenWidth;
	static int screenHeight;
	/**
	 * Frame counter. init resets it to 0 and drawDecorations increments it; the scroll offset in
	 * pixels is scrollIndex times a speed.
	 */
	static int scrollIndex;
	static int scrollSpeed;
	static int setOffX;
	static int setOffY;

	static int mapSize_hight;
	static int mapSize_width;
	static byte tileWidth;
	static byte tileHight;

	/**
	 * Image folder for each background set, indexed by mapBGIndex BG1 to BG5 (0 to 4).
	 */
	static byte[] folder={
		3,14,19,20,23
	};
	static final byte BG1=0;
	static final byte BG2=BG1+1;
	static final byte BG3=BG2+1;
	static final byte BG4=BG3+1;
	static final byte BG5=BG4+1;
	
	static boolean mapMir=false;

	static final byte SS_STOP = 0;
	static final byte SS_MOVE = 1;
	static byte sceneState;

	public Map(int sw, int sh) {
		screenWidth = sw;
		screenHeight = sh;
		setOff(0, 0);
	}

	/**
	 * Collects the distinct image ids of the decoration types that exist in objData and loads each
	 * one once into slot 2. Types with no objData row are skipped.
	 */
	static void loadDeckImg() {
		if (decData == null)
			return;
		Vector uselist = new Vector();
		for (int i = 0; i < decData.length; i++) {
			int j = getObjIndex(decData[i][Map.ITEM_TYPE]);
			if (j >= 0) {
				// Converted to a String so that Vector.contains removes duplicates by value.
				String imgId = objData[j][OBJ_IMG] + "";
				if (!uselist.contains(imgId))
					uselist.addElement(imgId);
			}
		}
		
		String[] loadList = new String[uselist.size()];
		uselist.copyInto(loadList);
		Tools.loadImages(2, loadList);
	}

	public static void setOff(int offx, int offy) {
		setOffX = offx;
		setOffY = offy;
	}

	static void loadDecorationDat(String datID) {
		decData = null;
		decData = Data.readArray("data/deck.dat", datID);
		loadDeckImg();
	}

	/**
	 * Overrides the values from initMapData. Names "000" to "014" always match. "015" to "030"
	 * match only when mapMir was false on entry. Any unmatched name keeps the script's values, but
	 * scrollSpeed is always recomputed at the end.
	 */
	static void getMapData()
	{
		if(fileName.equals("000"))
		{
			mapBGIndex=BG1;
			mapMir=false;
			loopMapW=1900;
		}
		else if(fileName.equals("001"))
		{
			mapBGIndex=BG1;
			mapMir=false;
			loopMapW=1500;
		}
		else if(fileName.equals("002"))
		{
			mapBGIndex=BG1;
			mapMir=false;
			loopMapW=1242;
		}
		else if(fileName.equals("003"))
		{
			mapBGIndex=BG1;
			mapMir=true;
			loopMapW=1548;
		}
		else if(fileName.equals("004"))
		{
			mapBGIndex=BG1;
			mapMir=true;
			loopMapW=1664;
		}
		else if(fileName.equals("005"))
		{
			mapBGIndex=BG1;
			mapMir=true;
			loopMapW=1670;
		}
		else if(fileName.equals("006"))
		{
			mapBGIndex=BG2;
			mapMir=false;
			loopMapW=1869;
		}
		else if(fileName.equals("007"))
		{
			mapBGIndex=BG2;
			mapMir=false;
			loopMapW=1863;
		}
		else if(fileName.equals("008"))
		{
			mapBGIndex=BG2;
			mapMir=false;
			loopMapW=1843;
		}
		else if(fileName.equals("009"))
		{
			mapBGIndex=BG2;
			mapMir=true;
			loopMapW=1872;
		}
		else if(fileName.equals("010"))
		{
			mapBGIndex=BG2;
			mapMir=true;
			loopMapW=1872;
		}
		else if(fileName.equals("011"))
		{
			mapBGIndex=BG2;
			mapMir=true;
			loopMapW=1408;
		}
		else if(fileName.equals("012"))
		{
			mapBGIndex=BG4;
			mapMir=false;
			loopMapW=2082;
		}
		else if(fileName.equals("013"))
		{
			mapBGIndex=BG4;
			mapMir=false;
			loopMapW=1700;
		}
		else if(fileName.equals("014"))
		{
			mapBGIndex=BG4;
			mapMir=false;
			loopMapW=2070;
		}
		else if(!mapMir)
		{
			if(fileName.equals("015"))
			{
				mapBGIndex=BG4;
				mapMir=true;
				loopMapW=2110;
			}
			else if(fileName.equals("016"))
			{
				mapBGIndex=BG4;
				mapMir=true;
				loopMapW=2103;
			}
			else if(fileName.equals("017"))
			{
				mapBGIndex=BG4;
				mapMir=true;
				loopMapW=1765;
			}
			else if(fileName.equals("018"))
			{
				mapBGIndex=BG3;
				mapMir=false;
				loopMapW=2958;
			}
			else if(fileName.equals("019"))
			{
				mapBGIndex=BG3;
				mapMir=false;
				loopMapW=2958;
			}
			else if(fileName.equals("020"))
			{
				mapBGIndex=BG3;
				mapMir=false;
				loopMapW=2958;
			}
			else if(fileName.equals("021"))
			{
				mapBGIndex=BG3;
				mapMir=true;
				loopMapW=2958;
			}
			else if(fileName.equals("022"))
			{
				mapBGIndex=BG3;
				mapMir=true;
				loopMapW=2958;
			}
			else if(fileName.equals("023"))
			{
				mapBGIndex=BG3;
				mapMir=true;
				loopMapW=2958;
			}
			else if(fileName.equals("024"))
			{
				mapBGIndex=BG5;
				mapMir=false;
				loopMapW=1800;
			}
			else if(fileName.equals("025"))
			{
				mapBGIndex=BG5;
				mapMir=false;
				loopMapW=2538;
			}
			else if(fileName.equals("026"))
			{
				mapBGIndex=BG5;
				mapMir=false;
				loopMapW=2538;
			}
			else if(fileName.equals("027"))
			{
				mapBGIndex=BG5;
				mapMir=true;
				loopMapW=2538;
			}
			else if(fileName.equals("028"))
			{
				mapBGIndex=BG5;
				mapMir=true;
				loopMapW=2538;
			}
			else if(fileName.equals("029"))
			{
				mapBGIndex=BG5;
				mapMir=true;
				loopMapW=2538;
			}
			else if(fileName.equals("030"))
			{
				mapBGIndex=BG5;
				mapMir=false;
				loopMapW=1800;
			}
		}
		// Sign only: for example "003" sets mapMir true, which gives -12.
		scrollSpeed=mapMir? -12:12;
	}
	
	/**
	 * Needs fileName and a mapBGIndex in 0 to 4, so it must be called after initMapData. free()
	 * here only requests garbage collection.
	 */
	static void init() 
	{
		free();
		Tools.loadImages(folder[mapBGIndex]);
		loadDecorationDat(fileName);
		scrollIndex=0;
	}
	
	
	/**
	 * sp holds seven script values in this order: id, name, file, background, music, loop width
	 * and mirror flag. A nonzero mirror value means mirrored.
	 */
	public static void initMapData(short[] sp)
	{
		mapID=(byte)Variable.getInt(sp[0], Script.exp, Script.bInt);
		mapName=Variable.getString(sp[1], Script.exp);
		fileName=Variable.getString(sp[2], Script.exp);
		mapBGIndex=(byte)Variable.getInt(sp[3], Script.exp, Script.bInt);
		BGM=(byte)Variable.getInt(sp[4], Script.exp, Script.bInt);
		loopMapW=Variable.getInt(sp[5], Script.exp, Script.bInt);
		mapMir=Variable.getInt(sp[6], Script.exp, Script.bInt)!=0;
		getMapData();
	}
	
	public static void free() {
		
		System.gc();
	}

	public static final byte ITEM_TYPE = 0;
	public static final byte ITEM_X = 1;
	public static final byte ITEM_Y = 2;
	public static final byte ITEM_TR = 3;
	public static final byte ITEM_LEV = 4;

	/**
	 * Ids 0, 1 and 2 map to 0, 1000 and 2000; any other id maps to 8000.
	 */
	public static short getLayer(int id) {
		short layer;
		switch (id) {
		case 0:
			layer = 0;
			break;
		case 1:
			layer = 1000;
			break;
		case 2:
			layer = 2000;
			break;
		default:
			layer = 8000;
			break;
		}
		return layer;
	}

	public static final byte OBJ_ID = 0;
	public static final byte OBJ_IMG = 1;
	public static final byte OBJ_ADDX = 3;
	public static final byte OBJ_ADDY = 4;
	public static final byte OBJ_W = 5;
	public static final byte OBJ_H = 6;
	
	/**
	 * Linear search that returns the first row whose OBJ_ID equals objType, or -1.
	 */
	static int getObjIndex(int objType) {
		for (int i = 0; i < objData.length; i++) {
			if (objData[i][Map.OBJ_ID] == objType) {
				return i;
			}
		}
		return -1;
	}
	
	public static void drawDecorations() {
		if (decData == null)
			return;

		// Counts the whole loops scrolled so far; Java division truncates toward zero.
		int start=(scrollIndex*scrollSpeed)/loopMapW;
		int sPos=0;
		int ePos=0;
		int addj=0;
		// draw two consecutive copies of the looping decoration strip
		if(mapMir)
		{
			sPos=start-2;
			ePos=start;
			addj=loopMapW-scrollIndex*scrollSpeed;
		}
		else
		{
			sPos=start;
			ePos=start+2;
			addj=-scrollIndex*scrollSpeed;
		}
		
		for (int j=sPos;j<ePos;j++)
		{
			for (int i = 0; i < decData.length; i++) {
				short type = decData[i][Map.ITEM_TYPE];
				short x = decData[i][Map.ITEM_X];
				short y = decData[i][Map.ITEM_Y];
				byte tr = (byte) decData[i][Map.ITEM_TR];
				int objIndex = Map.getObjIndex(type);
				if (objIndex == -1)
					continue;
				int addx = objData[objIndex][Map.OBJ_ADDX];
				int addy = objData[objIndex][Map.OBJ_ADDY];
				short imgId = objData[objIndex][Map.OBJ_IMG];
				addy = objData[objIndex][Map.OBJ_ADDY];
				Tools.addImage(2, imgId, x+ addx + loopMapW * j + addj, setOffY + y + addy, (byte) 2, tr,
						100);
			}
		} 
		
		// The only place scrollIndex advances. If decData is null, the early return also stops the
		// backgrounds from scrolling, because drawLoopBG reads the same counter.
		scrollIndex++;
	}
	
	/**
	 * Tiles image index, w pixels wide, horizontally. ((800/w)+1)*2 copies cover 800 pixels twice;
	 * for example w=428 gives (1+1)*2=4. The mirrored branch uses the same start-and-offset scheme
	 * as drawDecorations, but with 800 in place of the loop width.
	 */
	static void drawLoopBG(int index,int w,int x,int y,int skip,int layer)
	{
		int num=((800/w)+1)*2;
		int start=(scrollIndex*skip)/w;
		int sPos=0;
		int ePos=0;
		int addj=0;
		int dxw=800;
		if(mapMir)
		{
			sPos=start-num;
			ePos=start;
			addj=dxw-scrollIndex*skip;
		}
		else
		{
			sPos=start;
			ePos=start+num;
			addj=-scrollIndex*skip;
		}
		for(int g=sPos;g<ePos;g++)
		{
			Tools.addImage(folder[mapBGIndex], index, x + addj + g* w, y, (byte) 13, (byte) 0, layer);
		}
	}
	
	/**
	 * Layers move at full speed, half speed or five sixths of scrollSpeed to give parallax. A
	 * speed of 12 gives 12, 6 and 10; -12 gives -12, -6 and -10. The order of the calls is the
	 * order in which the images are queued.
	 */
	static void drawMapBG() {
		switch (mapBGIndex) {
		case BG1:
			drawLoopBG(0, 428, setOffX, setOffY+249, scrollSpeed, 0);
			drawLoopBG(1, 256, setOffX, setOffY, scrollSpeed/2, 0);
			drawLoopBG(2, 815, setOffX, setOffY, scrollSpeed*5/6, 0);
			break;
		case BG2:
			drawLoopBG(2, 128, setOffX, setOffY+120, scrollSpeed, 0);
			drawLoopBG(0, 500, setOffX, setOffY+170, scrollSpeed, 0);
			drawLoopBG(1, 500, setOffX, setOffY, scrollSpeed/2, 0);
			drawLoopBG(3, 512, setOffX+50, setOffY+83, scrollSpeed*5/6, 0);
			break;
		case BG3:
			drawLoopBG(0, 423, setOffX, setOffY, scrollSpeed, 0);
			break;
		case BG4:
			drawLoopBG(0, 500, setOffX, setOffY+210, scrollSpeed, 0);
			drawLoopBG(1, 500, setOffX, setOffY, scrollSpeed/2, 0);
			drawLoopBG(2, 799, setOffX, setOffY+34, scrollSpeed*5/6, 0);
			drawLoopBG(3, 500, setOffX, setOffY+142, scrollSpeed, 0);
			break;
		case BG5:
			drawLoopBG(2, 512, setOffX, setOffY, scrollSpeed/2, 0);
			drawLoopBG(1, 665, setOffX, setOffY, scrollSpeed*5/6, 0);
			drawLoopBG(0, 512, setOffX, setOffY+164, scrollSpeed, 0);
			break;
		}
	}

	/**
	 * The background is queued first, so it reads scrollIndex before drawDecorations increments
	 * it.
	 */
	static void drawMap() {
		drawMapBG();
		drawDecorations();
	}
}
