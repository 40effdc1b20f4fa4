/*
 * Holds one achievement's id, texts, required value, progress and reward amounts; no behaviour.
 */
package com.zalviria.overseas.hwgame;

public class Achievement
{
	public byte	id;
	boolean isGet;
	int     isShow;
	public String	condition;		//成就达成条件
	public String	reward;			//成就达成奖励说明
	public short	requireValue;	//达成此成就的要求值
	public String	name;
	
	short value;
	short money;
	short bombNum;

	
	
	public Achievement() {}
}
