/*
 * Engine is a static hub for the game's screen changes and touch input. toNextStatus stores an SM_
 * code in SM_type and puts GCanvas into state 13. sourceManager then runs the matching sm_ method,
 * which frees and loads image groups, swaps music, sets the next GCanvas state through setST and
 * rebuilds the button array bn from rows of Data.buttonData. Touch events pass through
 * buttonPressed, buttonMove and buttonReleased: each first hands the touch to the active screen's
 * own handler, then routes it to the button first hit on press, tracked in pressButtonId. Tutorial
 * steps lock every button but one and show a hint, recording completion in teachEvent; screen
 * shake, flash and a scrolling tip line are also driven from here.
 */
package com.zalviria.overseas.hwgame;

import java.util.Calendar;

public final class Engine {
    /**
     * Sprite slots. sm_weapon_rank writes the max hp and attack of slot 0, so this array must be
     * filled before that transition runs.
     */
    static Sprite[] sprite;
    static int spriteIndex;
    static final byte F_MAP = 0;
    static final byte F_SPRITE = 1;
    static final byte F_BOMB = 2;
    static final byte F_EFF = 3;
    static final byte F_FG = 4;
    /**
     * Transition codes for sourceManager, read as FROM_TO screen pairs. SM_FIRSTCG_RANK and
     * SM_RANK_RANK have no case there, so passing them only toggles loadCompleted.
     */
    static final byte SM_OPEN = 0;
    static final byte SM_GET_MENU = 1;
    static final byte SM_WAIT_MENU = 2;
    static final byte SM_MENU_WORLDMAP = 3;
    static final byte SM_WORLDMAP_MENU = 4;
    static final byte SM_WORLDMAP_WEAPON = 5;
    static final byte SM_WEAPON_WORLDMAP = 6;
    static final byte SM_WEAPON_SHOP = 7;
    static final byte SM_SHOP_WEAPON = 8;
    static final byte SM_WEAPON_FIRSTCG = 9;
    static final byte SM_WEAPON_RANK = 10;
    static final byte SM_FIRSTCG_RANK = 11;
    static final byte SM_RANK_RANK = 12;
    static final byte SM_RANK_WEAPON = 13;
    static final byte SM_RANK_MENU = 14;
    static final byte SM_TO_RANK = 15;
    static final byte SM_RANK_SECONDCG = 16;
    static final byte SM_SECONDCG_RANK = 17;
    static final byte SM_SHOP_RANK = 18;
    static final byte SM_RANK_SHOP = 19;
    static final byte SM_RANK_PAY = 20;
    static final byte SM_PAY_RANK = 21;
    static final byte SM_WAIT_GET = 22;
    static final byte SM_GET_WORLDMAP = 23;
    static final byte SM_TO_MENU = 24;
    static final byte SM_SECONDCG_PAY = 25;
    static final byte SM_WEAPON_PAY = 26;
    static final byte SM_PAY_WEAPON = 27;
    static final byte SM_PAYTO_RANK = 28;
    static final byte SM_RANK_CAR = 29;
    static final byte SM_MENU_HELP = 30;
    static final byte SM_HELP_MENU = 31;
    static final byte SM_PAYTO_FIRSTCG = 32;
    static final byte SM_MENU_ACH = 33;
    static final byte SM_ACH_MENU = 34;
    /**
     * False while sourceManager is loading a transition and true once it returns, so a loop
     * polling it can tell when the new screen's resources are ready.
     */
    static boolean loadCompleted;
    static boolean[] layer = new boolean[10];
    /**
     * Passed to Script.loadScript by sm_rank and sm_payto_rank to choose which stage script is
     * loaded.
     */
    static int gameRank = 0;
    public static boolean gameFinish = false;
    /**
     * Holds twice the requested flash length. Because it is a byte, setScreenFlash wraps any time
     * above 63; for example, 70 becomes 140, which is stored as -116.
     */
    static byte screenFlashTime = 0;
    static int screenFlashColor = 0xff000000;
    /**
     * Frames of shake left, counted down by screenShake; shakeWave is the vertical offset in
     * pixels applied during the shake.
     */
    static int shakeTime;
    static int shakeWave = 2;
    /**
     * Last touch position. dragx and dragy are updated on press and move, px and py only on press,
     * and only while buttons exist.
     */
    static int dragx;
    static int dragy;
    static int px;
    static int py;
    /**
     * Index of the tip being shown, its scroll offset in pixels, and its length in characters, all
     * used by drawMarkedWords.
     */
    static int markedWordsIndex;//句子下表
    static int markedWordsDrawIndex;//滚动偏移,初始为0
    static int markedWordLen;//句子长度
    /**
     * Tips for the ticker in drawMarkedWords; a new one is picked at random each time the scroll
     * offset is back at 0.
     */
    static String[] markedWords = {
        "Bonus Gold for First Highest Rating",
        "Equipe Guns to Use it in Secenes",
        "Repeat Easy Scenes to Get Gold",
        "Too Hard? Upgrade you Weapons or Vehicles!",
        "Always Watch Your Bullets and Vehicles!",
        "Changing Gun is Faster than Loading Bullets!",
        "Calculate your Missile,it is Powerful!",
        "Always Upgrade your Weapons First",
        "Blasting Bullets drops Hit Rate, Rememeber to Upgrade Weapon Accurate",
        "Hit Rate and Damage Take Affect Ratings"
    };

    /**
     * Publishes this instance as Engine.me and takes its canvas from GCanvas.me, so GCanvas.me has
     * to be set before this runs.
     */
    public Engine() {
        me = this;
canvas = GCanvas.me;
    }

    /**
     * Every touch routine and button helper checks bn for null, so clearing it turns off all
     * button handling until initButton builds a new set. Each sm_ transition calls it before
     * loading the next screen.
     */
    public static void clearButton() {
        bn = null;
    }

    /**
     * Fills the whole 800x480 screen, the logical size also used for the flash and the pause-touch
     * area.
     */
    static void drawColorScreenBG(int colorNum, int layer) {
        Tools.addRect(0, 0, 800, 480, true, (byte) 0, colorNum, layer);
    }

    /**
     * Replaces bn with one Button per id. Each id selects a row of Data.buttonData holding x, y,
     * width and height. The id is kept on the button so that SetButtonVisible, lockedButton and
     * getButtonIndex can find it later. pressButtonId is not reset here.
     */
    public static void initButton(short ids[])//添加按钮数组
    {
        bn = new Button[ids.length];
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            int x = Data.buttonData[id][0];
            int y = Data.buttonData[id][1];
            int width = Data.buttonData[id][2];
            int height = Data.buttonData[id][3];
            bn[i] = new Button((short) id, (short) x, (short) y, (short) width, (short) height);
        }
    }

    /**
     * Handles a touch-down in a fixed order of priority. An open purchase info dialog takes the
     * touch first. Otherwise state 9 resumes on any touch. Otherwise a pending system info message
     * is acknowledged. Only when none of these applies does the active screen get the touch,
     * followed by the buttons.
     */
    static void buttonPressed(int id, int x, int y) {
        if (UI.isShowInfo) {
            UI.ctrl_BuyInfoPressed(x, y);
        } else {
            if (GCanvas.gameStatus == GCanvas.ST_PAUSE) {
                {
                    // pArea spans the full 800x480 screen, so practically any touch leaves state 9
                    // and restores GCanvas.pauseSt.
                    int pArea[] = new int[4];
                    pArea[2] = 800;
                    pArea[3] = 480;
                    if (Tools.inArea(pArea, new int[]{x, y})) {
                        GCanvas.gameStatus = GCanvas.pauseSt;
                        // Music and sound are both set from the same isMusicSinlenced flag when
                        // play resumes.
                        SSound.setMusicSilence(GCanvas.isMusicSinlenced);
                        SSound.setSoundSilence(GCanvas.isMusicSinlenced);
                    }

                }

            } else if (GCanvas.SYS_INFO == GCanvas.systemEvent) {
                // Only an info message in status 1 reacts. It moves to status 2, runs toSend to
                // act on the message text, and plays sound effect 35.
                if (GCanvas.infoStatus == GCanvas.INFOST_WAIT)
                {
                    GCanvas.setInfoStatus(GCanvas.INFOST_DIS);
                    toSend();
                    SSound.playSound(SSound.effectName[35]);
                }
            } else {
                // The screen handler runs first, and the button pass below still runs afterwards,
                // so one touch can reach both a screen and a button.
                switch (GCanvas.gameStatus) {
                    case GCanvas.ST_RANK:

                        Rank.ctrl_pressed(id, x, y);
                        break;
                    case GCanvas.ST_WORLDMAP: //世界地图选择关卡的界面

                        UI.ctrlPressed_worldMap(x, y);
                        break;
                    case GCanvas.ST_SHOP: //购买界面

                        UI.ctrlPressed_shop(x, y);
                        break;
                    case GCanvas.ST_WAIT:
                        GCanvas.ctrl_pressed(id, x, y);
                        break;
                    case GCanvas.ST_ACH: //成就主界面
                        UI.ach_Pressed(id, x, y);
                        break;
                    default:
                        break;
                }
                // Buttons are tested in array order and the first hit wins, so when buttons
                // overlap the earlier one takes the touch. Its id is stored in pressButtonId so
                // that move and release can check they are still on it. A miss stores -1.
                if (bn != null) {
                    dragx = x;
                    px=x;
                    dragy = y;
                    py=y;
                    for (int i = 0; i < bn.length; i++) {
                        pressButtonId = bn[i].getButtonId(x, y);
                        if (pressButtonId != -1) {
                            bn[i].pressedEvent(id, x, y);
                            return;
                        }
                    }
                    pressButtonId = -1;
                }
            }
        }
    }
    /**
     * Id returned by Button.getButtonId for the button hit on touch-down, or -1 when none was hit.
     * buttonMove and buttonReleased compare against it.
     */
    static byte pressButtonId = -1;

    /**
     * Skipped while in state 9, during a system event, or while the info dialog is open. A move
     * reaches a button only while the finger is still over the button that was pressed, so
     * dragging onto another button does nothing.
     */
    static void buttonMove(int id, int x, int y) {
        if (GCanvas.gameStatus != GCanvas.ST_PAUSE && GCanvas.systemEvent == GCanvas.SYS_NULL && !UI.isShowInfo) {
            switch (GCanvas.gameStatus) {
                case GCanvas.ST_RANK:
                    Rank.ctrl_move(id, x, y);
                    break;
                case GCanvas.ST_WEAPONANDCAR:
                    if (!isTeach) {
                        // Screen 15 drags from the touch-down point GCanvas.pressX/pressY to the
                        // current point, but not while a tutorial step is running.
                        UI.checkUIclip(GCanvas.pressX, GCanvas.pressY, x, y);
                    }
                    break;
                case GCanvas.ST_WORLDMAP:
                    UI.ctrlMove_worldMap(x, y);
                    break;// 世界地图的拖动

                case GCanvas.ST_SHOP:
                    UI.ctrlMove_shop(x, y);
                    break;// 商店界面的拖动
                case GCanvas.ST_ACH:
                    UI.ach_Move(id, x, y);
                    break; //成就系统

                default:
                    break;
            }
            if (bn != null) {
                dragx = x;
                dragy = y;
                for (int i = 0; i < bn.length; i++) {
                    byte btnid = bn[i].getButtonId(x, y);
                    if (btnid != -1 && btnid == pressButtonId) //如果点中了按下的按钮
                    {
                        bn[i].moveEvent(id, x, y);
                        return;
                    }
                }

            }
        }

    }

    /**
     * Uses the same gating as buttonMove. A release fires releasedEvent only over the button that
     * was pressed. Releasing anywhere else resets that button's status to 0 so it no longer looks
     * pressed. pressButtonId is cleared either way, except after a successful release, which
     * returns early.
     */
    static void buttonReleased(int id, int x, int y) {
        if (UI.isShowInfo) {
            UI.ctrl_BuyInfoReleased(x, y);
        } else {
            if (GCanvas.gameStatus != GCanvas.ST_PAUSE && GCanvas.systemEvent == GCanvas.SYS_NULL) {
                switch (GCanvas.gameStatus) {
                    case GCanvas.ST_RANK:
                        Rank.ctrl_released(id, x, y);
                        break;
                    case GCanvas.ST_WEAPONANDCAR:
                        if (!isTeach) {
                            GCanvas.ui.releasePressed();
                        }
                        break;
                    case GCanvas.ST_WORLDMAP:
                        UI.ctrlReleased_worldMap(x, y);
                        break;
                    case GCanvas.ST_SHOP:
                        UI.ctrlReleased_shop(x, y);
                        break;
                    case GCanvas.ST_ACH:
                        UI.ach_released(id, x, y);
                        break;
                    default:
                        break;
                }
                if (bn != null) {
                    for (int i = 0; i < bn.length; i++) {
                        byte btnid = bn[i].getButtonId(x, y);
                        if (btnid != -1 && btnid == pressButtonId) //如果点中了按下的按钮
                        {
                            bn[i].releasedEvent(id, x, y);
                            return;
                        }
                    }
                    // For example, pressing button 46, sliding off and releasing elsewhere finds
                    // no match in the loop. getButtonIndex(46) then gives its slot, and that
                    // slot's status is reset.
                    if (pressButtonId != -1) {
                        int index = getButtonIndex(pressButtonId);
                        if (index != -1) {
                            bn[index].status = 0;
                        }
                    }
                    pressButtonId = -1;
                }

            }
        }

    }

    /**
     * Draws one step of a right-to-left ticker inside the given box. The text's x is x + width -
     * offset, so it enters at the right edge and moves 2 px per call (24/12). It keeps scrolling
     * while the offset is at most length*24 + width, allowing up to 24 px per character. For a
     * 35-character tip in a 400 px box, that limit is 1240, about 620 calls. After that nothing is
     * drawn until the offset is 0 again.
     */
    static void drawMarkedWords(int x, int y, int width, int height, int imageBuffer) {
        int bit = 24;
        if ((markedWordsDrawIndex) <= markedWordLen * bit + width) {
            if (markedWordsDrawIndex == 0) {
                markedWordsIndex = Tools.nextInt(0, markedWords.length - 1);
                markedWordLen = markedWords[markedWordsIndex].length();
            }
            // The clip keeps the text inside the box and restore removes it again. The text is
            // placed at the box's vertical middle, y + height/2.
            Tools.addClip(x, y, width, height, imageBuffer);
         Tools.addString(markedWords[markedWordsIndex], x+width-markedWordsDrawIndex, height/2+y, (byte) 0, 15, 0, -1, imageBuffer);
            Tools.restore(imageBuffer);
            markedWordsDrawIndex += bit/12;
        }
    }

    public static void drawButton(int imageBuffer) {
        if (bn != null) {
            for (int i = 0; i < bn.length; i++) {
                bn[i].drawButton(imageBuffer);
            }
        }

    }

    /**
     * Called once per frame. Map.setOffY alternates with the parity of the frames left and returns
     * to 0 when they run out. For example, setShake(4, 3) gives +3, -3, +3 and then 0 over four
     * calls.
     */
    static void screenShake() {
        if (shakeTime > 0) {
            shakeTime--;
            if (shakeTime <= 0) {
                shakeTime = 0;
                Map.setOffY = 0;
            } else {
                if (shakeTime % 2 == 0) {
                    Map.setOffY = -shakeWave;
                } else {
                    Map.setOffY = shakeWave;
                }
            }
        }
    }

    /**
     * The sign follows the parity of GMIDlet.gameIndex and does not depend on whether a shake is
     * running.
     */
    public static int getShakeY() {
        if (GMIDlet.gameIndex % 2 == 0) {
            return shakeWave;
        } else {
            return -shakeWave;
        }
    }

    /**
     * Overwrites any shake already running rather than adding to it.
     */
    static void setShake(int time, int shakeWave) {
        Engine.shakeTime = time;
        Engine.shakeWave = shakeWave;
    }

    /**
     * color indexes a six-entry opaque ARGB palette (white, red, blue, yellow, green, black); any
     * other index throws ArrayIndexOutOfBoundsException. The time is doubled because
     * drawScreenFlash paints only on odd counts. For example, time 3 stores 6 and paints at counts
     * 5, 3 and 1, giving three flashes.
     */
    static void setScreenFlash(int time, int color) {
        screenFlashTime = (byte) (time * 2);
        int cs[] = {0XFFFFFFFF, 0XFFFF0000, 0XFF0000FF, 0XFFFFFF00, 0XFF00FF00, 0XFF000000};
        screenFlashColor = cs[color];
    }

    /**
     * Counts down and paints the full-screen colour on odd values, giving a blink every other
     * frame. A negative count is never decremented, so an odd negative count keeps painting on
     * every call.
     */
    static void drawScreenFlash() {
        if (screenFlashTime != 0) {
            if (screenFlashTime > 0) {
                screenFlashTime--;
            }
            if (screenFlashTime % 2 != 0) {
                Tools.addRect(0, 0, 800, 480, true, (byte) 0, screenFlashColor, 4000);
            }
        }
    }

    /**
     * Fills a full 360-degree arc of the given width and height centred on x, y.
     */
    static void drawShandow(int x, int y, int width, int height, int dir, int imageBuffer) {
        Tools.addARC(x - width / 2, y - height / 2, width, height, 0, 360, true, (byte) 0, dir, imageBuffer);
    }

    /**
     * Loads the image of the first gun in Rank.gunList from slot 1 onward that is neither -1 nor
     * 9; slot 0 is never looked at. The image name is that gun's imageIndex plus its level. For
     * example, imageIndex 3 at level 2 loads "5". Images "0" and "25" of group 8 are always
     * loaded, and the extra one only when the sum is above 0.
     */
    static void loadGunImage() {
        int gunnumber = 0;
        if (Rank.gunList != null) {
            for (int i = 1; i < Rank.gunList.length; i++) {
                if (Rank.gunList[i] != -1 && Rank.gunList[i] != 9) {
                    gunnumber = Data.gun[Rank.gunList[i]].imageIndex + Data.gun[Rank.gunList[i]].level;
                    break;
                }
            }
        }
        Tools.loadImages(8, new String[]{"0", "25"});
        if (gunnumber > 0) {
          Tools.loadImages(8, new String[]{String.valueOf(gunnumber)});
        }
    }

    /**
     * Sets visibility on every button carrying this id, not just the first one.
     */
    static void SetButtonVisible(int id, boolean visible) {
        if (bn != null) {
            for (int i = 0; i < bn.length; i++) {
                if (bn[i].id == id) {
                    bn[i].visible = visible;
                }

            }

        }
    }

    /**
     * Sets the hold flag on every button. The tutorial uses this together with lockedButton to
     * leave one button usable.
     */
    static void lockedButtonAll(boolean isHold) {
        if (bn != null) {
            for (int i = 0; i < bn.length; i++) {
                bn[i].isHold = isHold;
            }

        }
    }

    static void lockedButton(int id, boolean isHold) {
        if (bn != null) {
            for (int i = 0; i < bn.length; i++) {
                if (bn[i].id == id) {
                    bn[i].isHold = isHold;
                }
            }

        }
    }

    static void free() {
    }

    /**
     * Returns the array position of the first button with this id, or -1 when there is none or bn
     * is null. The result is a byte, so positions above 127 would wrap.
     */
    static byte getButtonIndex(int id) {
        if (bn != null) {
            for (int i = 0; i < bn.length; i++) {
                if (bn[i].id == id) {
                    return (byte) i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Refills the current gun (slot UI.gunIndex + 1) up to 999 when adding 200 would pass that
     * cap. It then deducts half of the rounds actually added from Rank.money, using integer
     * division. For example, 900 rounds gives 999 and deducts 49. It returns false and changes
     * nothing when 200 more still fits, leaving the normal refill to the caller.
     */
    static boolean isBulletTop() {
        boolean isTop = true;
        if (Data.gun[UI.gunIndex + 1].bulletNum + 200 > 999) {
            Rank.money -= (999 - Data.gun[UI.gunIndex + 1].bulletNum) / 2;
            Data.gun[UI.gunIndex + 1].bulletNum = 999;
            GCanvas.setInfo(new String[]{"Maxed Bullets!"});
        } else {
            isTop = false;
        }
        return isTop;
    }

    /**
     * Same cap as isBulletTop, but it charges one coin per round added. For example, 900 rounds
     * gives 999 and deducts 99.
     */
    static boolean isBulletTop2() {
        boolean isTop = true;
        if (Data.gun[UI.gunIndex + 1].bulletNum + 200 > 999) {
            Rank.money -= 999 - Data.gun[UI.gunIndex + 1].bulletNum;
            Data.gun[UI.gunIndex + 1].bulletNum = 999;
            GCanvas.setInfo(new String[]{"Maxed Bullets!"});
        } else {
            isTop = false;
        }
        return isTop;
    }

    /**
     * Runs once at start-up: loads the base image groups, data tables, saved records and the
     * object table used by Map.
     */
    public static void sm_open() {
        Tools.loadImages(4);
        Tools.loadImages(7);
        Tools.loadImages(1);
        Data.loadSpriteData();
        Data.loadEffData();
        Data.loadDB();
        Record.readDB();
        Record.readSmsDB();
        Map.objData = Data.readArray("data/Def_Obj.dat");
        // checkDay compares the current calendar with the last saved date. Two or more means the
        // 7-entry isGet array is cleared and haveGet is false. Exactly one means haveGet is false
        // but isGet is kept. Zero or less means haveGet is true.
        if (GMIDlet.checkDay(GMIDlet.c, GMIDlet.lastYear, GMIDlet.lastMonth, GMIDlet.lastDay) >= 2) {
            UI.haveGet = false;
            UI.isGet = new int[7];
        } else {
            if (GMIDlet.checkDay(GMIDlet.c, GMIDlet.lastYear, GMIDlet.lastMonth, GMIDlet.lastDay) > 0) {
                UI.haveGet = false;
            } else {
                UI.haveGet = true;
            }
        }
        // The current date is saved afterwards. Calendar.MONTH counts from 0, hence the +1, so the
        // stored month runs from 1 to 12.
        GMIDlet.lastYear = GMIDlet.c.get(Calendar.YEAR);
        GMIDlet.lastMonth = GMIDlet.c.get(Calendar.MONTH) + 1;
        GMIDlet.lastDay = GMIDlet.c.get(Calendar.DATE);
    }

    /**
     * Saves the records before leaving and frees group 17, which sm_wait_get loaded. Channel 0
     * gets one button list and any other channel gets a list with 54 placed second as well.
     */
    public static void sm_get_menu() {
        Record.writeDB();
        Engine.clearButton();
        Tools.removeImageGroup(17);
        GCanvas.setST(GCanvas.ST_MENU, 1);
        if (GCanvas.channel ==0) {
        initButton(new short[]{0, 1, 52, 53, 54, 76, 77});
}else{
 initButton(new short[]{0, 54, 1, 52, 53, 54, 76, 77});
}
    }

    public static void sm_weapon_worldMap() {
        Engine.clearButton();
        Tools.removeImageGroup(10);
        Tools.removeImageGroup(11);
        Tools.loadImages(12);
        UI.initWorldMap();
        GCanvas.setST(GCanvas.ST_WORLDMAP, 1);
    }

    public static void sm_to_menu() {
        Engine.clearButton();
        SSound.clearMusic();
        SSound.loadMusic("rank1.ogg");
        SSound.playMusic();
        GCanvas.setST(GCanvas.ST_MENU, 1);
        initButton(new short[]{0, 1, 52, 53, 54, 76, 77});
    }

    public static void sm_get_worldMap() {
        // Clears bullet holes and running effects and frees image groups 4, 17 and 0 before
        // loading the world map group 12.
        Record.writeDB();
        Engine.clearButton();
        GCanvas.vBulletHole.clear();
        Effect.EffectV.removeAllElements();
        Tools.removeImageGroup(4);
        Tools.removeImageGroup(17);
        Tools.removeImageGroup(0);
        Tools.loadImages(12);
        UI.initWorldMap();
        GCanvas.setST(GCanvas.ST_WORLDMAP, 1);
    }

    public static void sm_wait_menu() {
        Engine.clearButton();
        GCanvas.vBulletHole.clear();
        Effect.EffectV.removeAllElements();
        GCanvas.setST(GCanvas.ST_MENU, 1);
        // Channel 0 shows button 76 as well, while other channels show only the first five.
        if (GCanvas.channel == 0) {
        initButton(new short[]{0, 1, 52, 53, 54, 76});
}else{
 initButton(new short[]{0, 1, 52, 53, 54});
}
    }

    /**
     * No setST call here, unlike most transitions; the shop starts at item index 1.
     */
    public static void sm_weapon_shop() {
        Engine.clearButton();
        Tools.removeImageGroup(10);
        Tools.removeImageGroup(11);
        Tools.loadImages(13);
        UI.startItemIndex = 1;
        GCanvas.ui.initShop();
    }

    public static void sm_weapon_rank() {
        Engine.clearButton();
        Tools.removeImageGroup(10);
        Tools.removeImageGroup(11);
        Tools.loadImages(5);
        loadGunImage();
        Tools.loadImages(9);
        // Sprite 0's max hp is the base UI.hp plus the armour bonus at the current armour level,
        // and its attack is UI.attack plus the weapon bonus. For example, hp 100 with a bonus of
        // 50 gives 150.
        sprite[0].hp_max = UI.hp + UI.armouredAdd[UI.armouredLevel];
        sprite[0].act = (short) (UI.attack + UI.weaponAdd[UI.weaponLevel]);
        // The button set depends on Rank.status. Any value other than 4 or 5 leaves bn null after
        // clearButton.
        switch (Rank.status) {
            case Rank.ST_STATISTICS:
                initButton(new short[]{
                    46, 47,
                    48, 49
                });

                break;
            case Rank.ST_STATISTICS2:

                initButton(new short[]{
                    46, 73,
                    50, 49
                });

                break;

        }
        GCanvas.setST(GCanvas.ST_RANK, 0);
    }

    public static void sm_pay_rank1() {
        Engine.clearButton();
        Tools.removeImageGroup(22);
        Rank.initRank();
        GCanvas.setST(GCanvas.ST_RANK, 0);
    }

    /**
     * A player whose gun 1 is already above level 0 has tutorial 9 marked done and skips it.
     * Otherwise the hint images of group 15 are loaded and tutorial 9 starts.
     */
    public static void sm_rank_weapon() {
        Engine.clearButton();
        Rank.free();
        SSound.loadMusic("rank1.ogg");
        GCanvas.me.initWeaponAndCarUI();
        if (Data.gun[1].level > 0) {
            teachEvent[9] = 1;
        }
        if (teachEvent[9] == 0) {
            Tools.loadImages(15, new String[]{"11", "12", "13", "14", "15", "16", "17", "18", "21"});
            toTeach(9);
        }
        SSound.playMusic();
    }

    public static void sm_rank() {
        Engine.clearButton();
        Tools.removeImageGroup(11);
        Tools.removeImageGroup(4);
        Tools.removeImageGroup(6);
        Tools.removeImageGroup(12);

        Tools.removeImageGroup(10);
        Tools.removeImageGroup(16);
        SSound.clearMusic();
        // A failed script load is only printed, so initRank still runs with whatever Script
        // currently holds.
        try {
            Script.loadScript(gameRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Rank.initRank();
        // Busy-waits on the calling thread, with no timeout, until every init event of the script
        // has run.
        while (!Script.runInitEvent()) {
        }
        GCanvas.setST(GCanvas.ST_RANK, 1);
    }

    /**
     * Same as sm_rank, but it frees the pay screen's group 22 and leaves the current music
     * playing.
     */
    public static void sm_payto_rank() {
        Engine.clearButton();
        Tools.removeImageGroup(4);
        Tools.removeImageGroup(6);
        Tools.removeImageGroup(22);
        try {
            Script.loadScript(gameRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Rank.initRank();
        while (!Script.runInitEvent()) {
        }
        GCanvas.setST(GCanvas.ST_RANK, 1);
    }

    /**
     * Loads group 17, which sm_get_menu and sm_get_worldMap free again, and shows the eight
     * buttons 56 to 63.
     */
    public static void sm_wait_get() {
        Engine.clearButton();
        Tools.loadImages(17);
        GCanvas.setST(GCanvas.ST_GET, 1);
        initButton(new short[]{56, 57, 58, 59,
                    60, 61, 62, 63
                });
    }

    public static void sm_shop_weapon() {
        Engine.clearButton();
        Tools.removeImageGroup(13);
        GCanvas.me.initWeaponAndCarUI();
    }

    public static void sm_worldMap_weapon() {
        Engine.clearButton();
        Tools.removeImageGroup(12);
        GCanvas.me.initWeaponAndCarUI();
        // Tutorial 7 here loads only hint images 12 and 18. sm_rank_car uses the same tutorial id,
        // so whichever runs first marks it done for both.
        if (teachEvent[7] == 0) {
            Tools.loadImages(15, new String[]{"12", "18"});
            toTeach(7);
        }
    }

    /**
     * Reloads groups 5, 9 and 8, which sm_rank_secondCg freed.
     */
    public static void sm_secondCg_rank() {
        Engine.clearButton();
        Tools.removeImageGroup(18);
        Tools.loadImages(5);
        Tools.loadImages(9);
        loadGunImage();

        GCanvas.setST(GCanvas.ST_RANK, 0);
    }

    /**
     * No clearButton here, but initButton replaces bn anyway.
     */
    public static void sm_payto_cg() {
        Tools.removeImageGroup(22);
        UI.initFirstCGData();
        GCanvas.setST(GCanvas.ST_FIRSTCG, 1);
        initButton(new short[]{
            55
        });
    }

    public static void sm_weapon_cg() {
        Tools.removeImageGroup(10);
        Tools.removeImageGroup(11);
        UI.initFirstCGData();
        GCanvas.setST(GCanvas.ST_FIRSTCG, 1);
        initButton(new short[]{
            55
        });
    }

    public static void sm_rank_car() {
        Engine.clearButton();
        Rank.free();
        GCanvas.me.initCarUI();
        SSound.clearMusic();
        SSound.loadMusic("rank1.ogg");
        if (teachEvent[7] == 0) {
            Tools.loadImages(15, new String[]{"11", "12", "13", "14", "15", "16", "17", "18", "21"});
            toTeach(7);
        }
        SSound.playMusic();
    }

    public static void sm_menu_help() {
        Engine.clearButton();
        Tools.removeImageGroup(4);
        Tools.loadImages(24);
        GCanvas.setST(GCanvas.ST_HELP, 0);
        initButton(new short[]{
            83
        });
    }

    public static void sm_help_menu() {
        Engine.clearButton();
        Tools.removeImageGroup(24);
        Tools.loadImages(4);
        GCanvas.setST(GCanvas.ST_MENU, 1);
        initButton(new short[]{0, 1, 52, 53, 54, 76, 77});
    }

    /**
     * Like sm_weapon_rank, except that status 5 gets button 47 instead of 73 and sprite 0's stats
     * are not reset.
     */
    public static void sm_shop_rank() {
        Engine.clearButton();
        Tools.removeImageGroup(13);
        loadGunImage();
        Tools.loadImages(5);
        Tools.loadImages(9);
        switch (Rank.status) {
            case Rank.ST_STATISTICS:
                initButton(new short[]{
                    46, 47,
                    48, 49
                });

                break;
            case Rank.ST_STATISTICS2:

                initButton(new short[]{
                    46, 47,
                    50, 49
                });

                break;
        }
        GCanvas.setST(GCanvas.ST_RANK, 0);
    }

    /**
     * Key state is reset before leaving the stage. The shop starts at item 1 when
     * Message.PPData[3] is 0 and at item 0 otherwise.
     */
    public static void sm_rank_shop() {
        Rank.resetAllKey();
        Engine.clearButton();
        Tools.removeImageGroup(8);
        Tools.removeImageGroup(5);
        Tools.removeImageGroup(9);
        Tools.loadImages(13);
        if (Message.PPData[3] == 0) {
            UI.startItemIndex = 1;
        } else {
            UI.startItemIndex = 0;
        }
        GCanvas.ui.initShop();
    }

    /**
     * All three transitions into the pay screen load group 22, which sm_pay_rank, sm_pay_weapon,
     * sm_payto_rank and sm_payto_cg free again.
     */
    public static void sm_secondcg_pay() {
        Engine.clearButton();
        Tools.removeImageGroup(18);
        Tools.loadImages(22);
        GCanvas.ui.initPay();
        ZZZZ.testLog("sm_secondcg_pay");
    }

    public static void sm_weapon_pay() {
        Engine.clearButton();
        Tools.removeImageGroup(11);
        Tools.removeImageGroup(10);
        Tools.loadImages(22);
        GCanvas.ui.initPay();
        ZZZZ.testLog("sm_weapon_pay");
    }

    public static void sm_pay_weapon() {
        Engine.clearButton();
        Tools.removeImageGroup(22);
        GCanvas.me.initWeaponAndCarUI();
    }

    public static void sm_rank_secondCg() {
        Engine.clearButton();
        Tools.removeImageGroup(8);
        Tools.removeImageGroup(5);
        Tools.removeImageGroup(9);
        GCanvas.ui.initAndIntoCg2();
    }

    public static void sm_menu_worldMap() {
        Engine.clearButton();
        Tools.removeImageGroup(4);
        Tools.removeImageGroup(0);
        Tools.loadImages(12);
        UI.initWorldMap();
        GCanvas.setST(GCanvas.ST_WORLDMAP, 1);
        if (teachEvent[T_WORLDMAP] == 0) {
            Tools.loadImages(15, new String[]{"20"});
            toTeach(T_WORLDMAP);
        }
    }

    public static void sm_worldMap_menu() {
        Engine.clearButton();
        Tools.removeImageGroup(12);
        Tools.loadImages(4);
        GCanvas.setST(GCanvas.ST_MENU, 1);
        initButton(new short[]{0, 1, 52, 53, 54, 76, 77});
    }

    public static void sm_menu_ach() {
        Tools.removeImageGroup(4);
        Tools.loadImages(25);
        Engine.clearButton();
        GCanvas.setST(GCanvas.ST_ACH, 1);
        initButton(new short[]{
            78,
            79,
            80,
            81,
            82
        });
    }

    public static void sm__ach_menu() {
        Tools.removeImageGroup(25);
        Tools.loadImages(4);
        Engine.clearButton();
        GCanvas.setST(GCanvas.ST_MENU, 1);
        initButton(new short[]{
            0,
            1,
            52,
            53,
            54,
            76,
            77
        });
    }

    public static void sm_pay_rank() {
        Engine.clearButton();
        Tools.removeImageGroup(22);
        Tools.loadImages(5);
        Tools.loadImages(9);
        loadGunImage();
        GCanvas.setST(GCanvas.ST_RANK, 0);
    }

    public static void sm_rank_pay() {
        Engine.clearButton();
        Tools.removeImageGroup(8);
        Tools.removeImageGroup(5);
        Tools.removeImageGroup(9);
        Tools.loadImages(22);
        GCanvas.ui.initPay();
        ZZZZ.testLog("sm_rank_pay");
    }

    /**
     * Only records the transition and switches GCanvas to state 13. The work is done when
     * sourceManager is later called with SM_type.
     */
    public static void toNextStatus(byte type) {
        GCanvas.setST(GCanvas.ST_LOADNEXT, 0);
        SM_type = type;
    }

    /**
     * Acts on the acknowledged info message only when Message.PPData[0] is 0. It matches the
     * trimmed first line exactly and case-sensitively, so the bullets text must read "Lack of
     * bullets!". That one sends request 3 at most once while Rank.isSendMostBulletNum stays set,
     * and only if Message.canSendAgian(3) allows it.
     */
    private static void toSend() {
        if (Message.PPData[0] == 0) {
            if (GCanvas.infoStr[0].trim().equals("Lack of Coins!")) {
                Message.send(1);
            }
            if (GCanvas.infoStr[0].trim().equals("Mission Success!")) {
            toNextStatus(SM_RANK_MENU);
}
            if (GCanvas.infoStr[0].trim().equals("Lack of Grenades!")) {
                Message.send(4);
            }
            if (GCanvas.infoStr[0].trim().equals("Lack of Rockets!")) {
                Message.send(5);
            }
            if (GCanvas.infoStr[0].trim().equals("Lack of bullets!") &&
                    !Rank.isSendMostBulletNum && Message.canSendAgian(3)) {
                Rank.isSendMostBulletNum = true;
                Message.send(3);
            }
        }
    }

    /**
     * Runs the sm_ method for the given code between the two loadCompleted writes. An unknown code
     * still sets loadCompleted to true without changing anything else.
     */
    public static void sourceManager(int type) {
        loadCompleted = false;
        switch (type) {
            case SM_OPEN:
                Engine.sm_open();
                break;
            case SM_GET_MENU:
                Engine.sm_get_menu();
                break;
            case SM_WAIT_MENU:
                Engine.sm_wait_menu();
                break;
            case SM_GET_WORLDMAP:
                Engine.sm_get_worldMap();
                break;
            case SM_WAIT_GET:
                Engine.sm_wait_get();
                break;
            case SM_WEAPON_RANK:
                Engine.sm_weapon_rank();
                break;
            case SM_RANK_MENU:
                Engine.sm_rank_menu();
                break;
            case SM_RANK_PAY:
                Engine.sm_rank_pay();
                break;
            case SM_PAY_RANK:
                Engine.sm_pay_rank();
                break;
            case SM_WEAPON_FIRSTCG:
                Engine.sm_weapon_cg();
                break;
            case SM_WORLDMAP_MENU:
                Engine.sm_worldMap_menu();
                break;
            case SM_WORLDMAP_WEAPON:
                Engine.sm_worldMap_weapon();
                break;
            case SM_MENU_WORLDMAP:
                Engine.sm_menu_worldMap();
                break;
            case SM_SHOP_WEAPON:
                Engine.sm_shop_weapon();
                break;
            case SM_WEAPON_SHOP:
                Engine.sm_weapon_shop();
                break;
            case SM_WEAPON_WORLDMAP:
                Engine.sm_weapon_worldMap();
                break;
            case SM_WEAPON_PAY:
                Engine.sm_weapon_pay();
                break;
            case SM_RANK_CAR:
                Engine.sm_rank_car();
                break;
            case SM_MENU_HELP:
                Engine.sm_menu_help();
                break;
            case SM_HELP_MENU:
                Engine.sm_help_menu();
                break;
            case SM_RANK_SECONDCG:
                Engine.sm_rank_secondCg();
                break;
            case SM_SECONDCG_RANK://17
                 Engine.sm_secondCg_rank();
                break;
            case SM_RANK_SHOP:
                Engine.sm_rank_shop();
                break;
            case SM_SHOP_RANK://18
                Engine.sm_shop_rank();
                break;
            case SM_MENU_ACH:
                Engine.sm_menu_ach();
                break;
            case SM_ACH_MENU:
                Engine.sm__ach_menu();
                break;
            case SM_RANK_WEAPON:
                Engine.sm_rank_weapon();//13
                break;
            case SM_PAYTO_RANK:
                Engine.sm_payto_rank();
                break;
            case SM_PAY_WEAPON:
                Engine.sm_pay_weapon();
                break;
            case SM_SECONDCG_PAY:
                Engine.sm_secondcg_pay();
                break;
            case SM_TO_RANK:
                Engine.sm_rank();
                break;
            case SM_PAYTO_FIRSTCG:
                Engine.sm_payto_cg();
                break;
            case SM_TO_MENU:
                Engine.sm_to_menu();
                break;
        }
        loadCompleted = true;
    }

    private static byte nextState;
    /**
     * Transition code stored by toNextStatus for the next sourceManager call.
     */
    public static byte SM_type;
    static void initSprite(short[][] sps) {
    }

    static void initGame(short[] data)
    {
        gameFinish = false;
    }

    final static byte T_WORLDMAP = 0; //世界地图

    final static byte T_WEAPON = 1;

    final static byte T_RANK1 = 2;

    final static byte T_RANK2 = 3;

    final static byte T_RANK3 = 4;

    final static byte T_TO_WEAPON = 5; //转武器

    final static byte T_SELECT_MP5 = 6; //选择MP5

    final static byte T_BUY = 7;

    final static byte T_EQUIP = 8; //前往装备

    final static byte T_UPDATEUI = 9; //更新UI

    final static byte T_CHECK_GUN1 = 10;

    final static byte T_BUY_GUN1 = 11;

    final static byte T_CHECK_GUN2 = 12;

    final static byte T_BUY_GUN2 = 13;

    final static byte T_CHECK_GUN3 = 14;

    final static byte T_BUY_GUN3 = 15;

    final static byte T_TO_RANK = 16;

    final static byte T_BUYBULLET = 17;

    final static byte T_TO_RANKA = 18;
    /**
     * Shows tutorial step teachType. Most steps lock every button, then free the single button the
     * hint points at, add a hint image and place effect 11 near it. Step 5 also adds 1200 to
     * Rank.money, and step 8 leaves the buttons unlocked. Steps 7, 11, 13 and 15 are identical, as
     * are 16 and 18. Types without a case show nothing, although toTeach has already set isTeach.
     */
    static void teach() {
        switch (teachType) {
            case 0:
                lockedButtonAll(true);
                lockedButton(26, false);
                Rank.addTeachImage(20, 6, 71, 0);
                Effect.addEffect(85, 215, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 1:
                lockedButtonAll(true);
                lockedButton(10, false);
                Rank.addTeachImage(18, 680, 260, 0);
                Effect.addEffect(720, 300, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 5:
                Rank.money += 1200;

                lockedButtonAll(true);
                lockedButton(48, false);
                Rank.addTeachImage(10, 380, 220, 0);
                Effect.addEffect(520, 380, 11, 0, 0, 7000, -1, 0, 0, 0);

                break;
            case 6:
                lockedButtonAll(true);
                lockedButton(15, false);
                Rank.addTeachImage(11, 292, 15, 0);
                Effect.addEffect(467, 79, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 7:

                lockedButtonAll(true);
                lockedButton(12, false);
                Rank.addTeachImage(12, 440, 160, 0);
                Effect.addEffect(525, 295, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 8:

                Rank.addTeachImage(13, 240, 60, 0);
                Effect.addEffect(321, 216, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 9:

                lockedButtonAll(true);
                lockedButton(7, false);
                Rank.addTeachImage(14, 200, 190, 0);
                Effect.addEffect(285, 345, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 10:

                lockedButtonAll(true);
                lockedButton(15, false);
                Rank.addTeachImage(15, 492, 55, 0);
                Effect.addEffect(667, 89, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 11:

                lockedButtonAll(true);
                lockedButton(12, false);
                Rank.addTeachImage(12, 440, 160, 0);
                Effect.addEffect(525, 295, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 12:

                lockedButtonAll(true);
                lockedButton(16, false);
                Rank.addTeachImage(16, 492, 130, 0);
                Effect.addEffect(667, 180, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 13:

                lockedButtonAll(true);
                lockedButton(12, false);
                Rank.addTeachImage(12, 440, 160, 0);
                Effect.addEffect(525, 295, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 14:

                lockedButtonAll(true);
                lockedButton(17, false);
                Rank.addTeachImage(17, 492, 230, 0);
                Effect.addEffect(667, 268, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 15:

                lockedButtonAll(true);
                lockedButton(12, false);
                Rank.addTeachImage(12, 440, 160, 0);
                Effect.addEffect(525, 295, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 16:

                lockedButtonAll(true);
                lockedButton(10, false);
                Rank.addTeachImage(18, 600, 300, 0);
                Effect.addEffect(680, 420, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 17:

                lockedButtonAll(true);
                lockedButton(11, false);
                Rank.addTeachImage(21, 350, 310, 0);
                Effect.addEffect(430, 450, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
            case 18:

                lockedButtonAll(true);
                lockedButton(10, false);
                Rank.addTeachImage(18, 600, 300, 0);
                Effect.addEffect(680, 420, 11, 0, 0, 2000, -1, 0, 0, 0);

                break;
        }
    }

    /**
     * isTeach is true while a tutorial step is showing. It stops toTeach from starting another
     * step and blocks drags and releases on screen 15.
     */
    static boolean isTeach;
    static int teachType;
    static int teachIndex;
    /**
     * One flag per tutorial type, where 1 means done. Types must stay below 20.
     */
    static int[] teachEvent = new int[20];

    /**
     * Marks the step done, clears isTeach, removes effect 0 and the hint image unless imageIndex
     * is -1. Buttons locked by teach are not unlocked here.
     */
    static void teachFinished(int event, int imageIndex) {
        teachEvent[event] = 1;
        isTeach = false;
        Effect.removeEff(0);
        if (imageIndex != -1) {
            Rank.removeTeachImage(imageIndex);
        }
    }

    /**
     * Returns from a stage to the main menu: frees the stage and the pay group 22, restarts the
     * menu music, reloads group 4 and shows the seven menu buttons.
     */
    public static void sm_rank_menu() {
        Engine.clearButton();
        Rank.free();
        Tools.removeImageGroup(22);
        SSound.loadMusic("rank1.ogg");
        SSound.playMusic();
        Tools.loadImages(4);
        GCanvas.setST(GCanvas.ST_MENU, 1);
        initButton(new short[]{0, 1, 52, 53, 54, 76, 77});
    }

    /**
     * Starts a step only when none is running and that type has not been completed, resetting
     * teachIndex to 0.
     */
    static void toTeach(int type) {
        if (!isTeach && teachEvent[type] == 0) {
            isTeach = true;
            teachType = type;
            teachIndex = 0;
            teach();
        }
    }

    public static Engine me;
    GCanvas canvas;
    /**
     * The current screen's buttons. null means none, and every routine here checks for it.
     */
    static Button bn[];
}
