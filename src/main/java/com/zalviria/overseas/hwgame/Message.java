/*
 * In-app purchase items indexed 0 to 8, in the order of the PP_* item constants. send records the
 * index, forwards it to GMIDlet.pay and marks a purchase as pending. sendSucess grants the item,
 * updates whether it can be bought again and saves through Record. sendfaile acts only while a
 * purchase is pending and moves the game to another status. The smsOK, smsCancel and smsFail
 * callbacks replay the stored index. The PP arrays must be filled before send is called.
 */
package com.zalviria.overseas.hwgame;

public class Message
{
    static Message me;
    public static final byte PP_CONTEXT = 0;
    public static final byte PP_REBUY = 1;
    public static final byte PP_NAME = 2;
    public static final byte PP_INFO = 3;
	static final String filename_pp = "PLDRSMS";
    static final byte PP_OPENRANK = 0;
    static final byte PP_GOLD = 1;
    static final byte PP_MOREGOLD = 2;
    static final byte PP_MOSTBULLETNUM = 3;
    static final byte PP_BOMB = 4;
    static final byte PP_ROCKET = 5;
    static final byte PP_SECONDOPEN = 6;
    static final byte PP_THIRDOPEN = 7;
    static final byte PP_OVERCUSTOM = 8;
    /**
     * 1 means the item can be bought, as canSendAgian reads it; sendSucess sets it to 0.
     */
    static byte[] PPData;
    /**
     * A nonzero value makes reSetPP restore PPData to 1 after a purchase.
     */
    static byte[] reBuy;
    static String[] PPName;
    static String[] PPContext;
    static String[] PPInfo;
	/**
	 * Set by send and cleared only by sendfaile; sendSucess leaves it set.
	 */
	static boolean isSend;
	
	/**
	 * Last item handled. Cases 6 and 7 of sendSucess rewrite it to 0.
	 */
	static int index;

	public Message()
	{
		me = this;
	}

    /**
     * @return whether the item can be bought again
     */
    static boolean canSendAgian(int i)
    {
    	return PPData[i]==1;
    }
    
    static void getAndEquipGoldMP5()
    {
        Data.gun[1].updateToLevel(2);
    }
    
    /**
     * Reads index, so it must run after index holds its final value.
     */
    private static void reSetPP() {
		if(reBuy[index]!=0)
			PPData[index]=1;
	}

	public static void send(int i)
    {
		// Stored before pay.send, so a result callback that arrives during the call uses this
		// item.
		index=i;
        GMIDlet.pay.send(i);
        isSend = true;
        byte isbuy = reBuy[i];
        String name = PPName[i];
        String context = PPContext[i];
        String info = PPInfo[i];
    }
    
    public static void sendSucess(int i)
    {
    	index=i;
        switch (index)
        {
            case 0:
            {
                getAndEquipGoldMP5();
                Rank.bombNum+=10;
                Rank.gunList[1] = 1;
                String[] info = {"Get Lvl.3 UMP45" ,"Get 10 Grenades"};
                GCanvas.setInfo(info);
                if (Engine.gameRank == 0)
                {
                    Engine.toNextStatus((byte) 21);
                }
                else
                {
                    Engine.toNextStatus((byte) 28);
                }
                // The value 2 becomes 3; any other value becomes 0.
                if (UI.nowIsbuy == 2)
                    UI.nowIsbuy = 3;
                else
                    UI.nowIsbuy = 0;
                SSound.playSound(SSound.effectName[11]);
                // When Engine.isTeach is set, finishes teachEvent 16 in rank 0 or teachEvent 18
                // otherwise, and only if that event is still 0.
                if (Engine.isTeach)
                {
                    if (Engine.gameRank == 0)
                    {
                        if (Engine.teachEvent[16] == 0)
                            Engine.teachFinished(16, 18);
                    }
                    else if (Engine.teachEvent[18] == 0)
                    {
                        Engine.teachFinished(18, 18);
                    }
                }
                break;
            }
            case 1:
            {
                Rank.money += 5000;
                String[] info = {"Get 5000 Coins"};
                GCanvas.setInfo(info);
                break;
            }
            case 2:
            {
                Rank.money += 15000;
                String[] info = {"Get 15,000 Coins"};
                GCanvas.setInfo(info);
                break;
            }
            case 3:
            {
                String[] info = {"Infinite Bullets"};
                GCanvas.setInfo(info);
                break;
            }
            case 4:
            {
                Rank.bombNum+=10;
                String[] info = {"Get 10 Grenades"};
                GCanvas.setInfo(info);
                break;
            }
            case 5:
            {
                Data.gun[9].bulletNum += 30;
                String[] info = {"Get 30 Rockets"};
                GCanvas.setInfo(info);
                break;
            }
            case 6:
            {
            	System.out.println("disan");
                getAndEquipGoldMP5();
                Rank.bombNum+=10;
                Engine.toNextStatus((byte) 21);
                // Resets to 0, so the PPData update below applies to item 0 rather than to this
                // item.
                index = 0;
                String[] info = {"Get Lvl.3 UMP45" ,"Get 10 Grenades"};
                GCanvas.setInfo(info);
                break;
            }
            case 7:
            {
            	System.out.println("disi");
                getAndEquipGoldMP5();
                Rank.bombNum+=10;
                Engine.toNextStatus((byte) 21);
                index = 0;
                String[] info = {"Get Lvl.3 UMP45" ,"Get 10 Grenades"};
                GCanvas.setInfo(info);
                break;
            }
            case 8:
            {
            	UI.armouredLevel = 3;
            	UI.weaponLevel = 3;
            	String[] info = {"Ultimate Upgraded"};
            	GCanvas.setInfo(info);
            	break;
            }
        }
        // Example: item 1 with reBuy[1]=1 goes to 0 and back to 1. With reBuy[1]=0 it stays 0, and
        // canSendAgian(1) then returns false.
        PPData[index] = 0;
        reSetPP();
		// Saves both the purchase table and the game record after every success.
		Record.writeSmsDB();
		Record.writeDB();
    }
    
    public static void sendfaile(int i)
    {
    	// Without a pending send, nothing happens. Items 1 to 5 only clear the flag.
    	if(!isSend)
    		return;
    	isSend = false;
    	index=i;
        switch (index)
        {
            case 0:
            {
                Engine.toNextStatus((byte) 27);
                break;
            }
            case 1:
            {
                break;
            }
            case 2:
            {
                break;
            }
            case 3:
            {
                break;
            }
            case 4:
            {
                break;
            }
            case 5:
            {
                break;
            }
            case 6:
            {
    			Engine.toNextStatus((byte) 21);
                break;
            }
            case 7:
            {
            	
    			// Item 7: stores the rank score, advances the rank, saves the player's hp and the
    			// record, then moves to status 14.
    			UI.setRankSocre(Rank.getEvaluate());
    			UI.addGameRank();
    			Rank.hp = Engine.sprite[0].hp ;
    			Record.writeDB();
    			Engine.toNextStatus((byte) 14);
                break;
            }
        }
    }

	/**
	 * Both arguments are ignored; the stored index selects the item.
	 */
	public void smsCancel(String arg, int isCancel) {
		sendfaile(index);
	}

	public void smsFail(String arg, int isCancel) {
		sendfaile(index);
	}

	public void smsOK(String arg) {
		sendSucess(index);
	}

	public void toSendState(int code) {
		
	}
}
