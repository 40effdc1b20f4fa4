/*
 * Keeps short animated effects as 11-int rows in the shared static list EffectV. The addEffect
 * overloads pack group and index into one type number, fill the next row of the tempEffect ring
 * and append it to EffectV. Each drawEffect call walks the list, waits out delays, queues the
 * current motion frame through Tools and advances frame timers. finish then loops, restarts or
 * removes a row, and removeEff drops rows by their delete flag.
 */
package com.zalviria.overseas.hwgame;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * 特效管理类
 */
public final class Effect
{

	static final int	   EFFECTMAX	= 400;
	/**
	 * Packs group and index into one type: group 3, index 2 gives 602. Index must stay below 200
	 * so that division and modulo in drawEffect recover both.
	 */
	static final short	   GROUP_MAX	= 200;

	public static final byte	EFF_DIS	            = 0;			                                                     // 无特效
	public static final byte	EFF_FIRE	        = 0;
	/**
	 * finish passes EFF_BOOM1 and EFF_BOOM2 as group numbers.
	 */
	public static final byte	EFF_CARTRIDGE	    = EFF_DIS + 1;	                                                     // 弹出的子弹壳
	public static final byte	EFF_DUST	        = EFF_CARTRIDGE + 1;	                                             // 尘土
	public static final byte	EFF_BOOM1	        = EFF_DUST + 1;	                                                     // 爆炸
	public static final byte	EFF_BOOM2	        = EFF_BOOM1 + 1;	                                                     // 爆炸
	public static final byte	EFF_SPARKS	        = EFF_BOOM2 + 1;	                                                     // 火花
	public static final byte	EFF_DesertEagleCARTRIDGE	= EFF_SPARKS + 1;		                          // 沙鹰枪弹壳
	public static final byte	EFF_DesertEagleFIRE  		= EFF_DesertEagleCARTRIDGE + 1;		          	  // 沙鹰枪火焰
	public static final byte	EFF_ROLEISINJURE	= EFF_DesertEagleFIRE + 1;	                            		  // 人物受击
	public static final byte	EFF_ENEMYFIRE	    = EFF_ROLEISINJURE+1;		                              		  // 敌方子弹
	public static final byte	EFF_APAQIFIRE  	    = EFF_ENEMYFIRE+1;		                                		  // 阿巴齐子弹
	public static final byte	EFF_TEACHRING	    = EFF_APAQIFIRE + 1;	                                             // 教学关动态提示
	public static final byte	EFF_GETMONEY  		= EFF_TEACHRING + 1;		                                      // 击中敌人后爆出钱币
	public static final byte	EFF_GETITEM  		= EFF_GETMONEY + 1;		                                          // 捡到其他道具后的捡到动画
	public static final byte	EFF_SPEEDLINE    	= EFF_GETITEM + 1;	
	
	/**
	 * Column indexes into each effect row, 0 through 10.
	 */
	public static final byte	EFT_X	= 0;			// 坐标X
	public static final byte	EFT_Y	= EFT_X + 1;	// 坐标Y
	
	public static final byte	EFT_INDEX	= EFT_Y + 1;				// 特效动作编号
	public static final byte	EFT_TYPE	= EFT_INDEX + 1;			// 特效类型
	public static final byte	EFT_TRANS	= EFT_TYPE + 1;				// 转换标记
	public static final byte	EFT_LEVEL	= EFT_TRANS + 1;			// 绘制层级
	
	/**
	 * Ticks left on the current motion frame.
	 */
	public static final byte	EFT_FRAME	= EFT_LEVEL + 1;			// 特效动作帧间隔
	/**
	 * Plays left; -1 repeats forever.
	 */
	public static final byte EFT_COUNT = EFT_FRAME + 1;             // 特效动作播放次数
	/**
	 * Tag matched by removeEff; the six-argument overload stores -1.
	 */
	public static final byte EFT_DELFLAG = EFT_COUNT + 1;           // 删除标记
	public static final byte EFT_DELAY = EFT_DELFLAG + 1;           // 播放延时
	/**
	 * Minimum step count; a value above the motion length keeps the row alive, undrawn, past its
	 * last frame.
	 */
	public static final byte EFT_TIME = EFT_DELAY + 1;              // 播放时间

	public static Vector<int[]>	EffectV	= new Vector<int[]>();		// 记录特效的数组头指针
	/**
	 * Ring of EFFECTMAX rows, 11 ints each; a row that EffectV still holds is replaced by a new
	 * one instead of being reused.
	 */
	static int[][]	tempEffect	= (int[][]) Array.newInstance(int.class, new int[] { EFFECTMAX, 11 });	        // 特效信息
	/**
	 * Next ring row to fill.
	 */
	static int	curEffect;					    // 当前正在使用的特效序号


	/** 添加同组编号的特效 group 特效组序号 index 动作序号 trans 转换标记 level 绘制层级 */
	public static void addEffect(int posX, int posY, int group, int index, int trans, int level)
	{
		// Plays once, with delete flag -1, no delay and time 0, so the effect ends when its motion
		// frames run out.
		addEffect(posX, posY, group * GROUP_MAX + index, trans, level, 1, -1, 0, 0);
	}

	/** type 特效类型，使用group*GROUP_MAX+index组合的方式增加特效,使用特效类型号码添加时效 */
	private static void addEffect(int posX, int posY, int effType, int trans, int level, int count, int delFlag, int delay, int time)
	{
		if (Event.isSkiping == true) return;
		// Vector.contains compares arrays by reference, so only a row still held by EffectV is
		// replaced.
		if (EffectV.contains(tempEffect[curEffect])) tempEffect[curEffect] = new int[11];
		tempEffect[curEffect][EFT_X] = posX;
		tempEffect[curEffect][EFT_Y] = posY;
		tempEffect[curEffect][EFT_INDEX] = 0;
		tempEffect[curEffect][EFT_TYPE] = effType;
		tempEffect[curEffect][EFT_TRANS] = trans;
		tempEffect[curEffect][EFT_LEVEL] = level;
		tempEffect[curEffect][EFT_FRAME] = 0;
		tempEffect[curEffect][EFT_COUNT] = count;
		tempEffect[curEffect][EFT_DELFLAG] = delFlag;
		tempEffect[curEffect][EFT_DELAY] = delay;
		tempEffect[curEffect][EFT_TIME] = time;
		
		EffectV.addElement(tempEffect[curEffect]);
		// Wraps to row 0 after row 399.
		curEffect++;
		if (curEffect >= EFFECTMAX)
		{
			curEffect = 0;
		}
	}
	
	public static void addEffect(int posX, int posY, int group, int index, int trans, int level, int count, int delFlag, int delay, int time)
	{
		addEffect(posX, posY, group * GROUP_MAX + index, trans, level, count, delFlag, delay, time);
	}
	
	/**
	 * 绘制特效 effectFrameData==null时绘制单帧，无切图动作 effectFrameData!=null时绘制多帧动作
	 */
	public static void drawEffect()
	{
		int group, index;
		byte t[][];
		for (int i = 0; i < EffectV.size(); i++)
		{
			int ef[] = EffectV.elementAt(i);
			// A delayed row only counts down; delay 3 hides it for three calls.
			if(ef[EFT_DELAY] > 0)
			{
				ef[EFT_DELAY]--;
				continue;
			}
			group = ef[EFT_TYPE] / GROUP_MAX;
			index = ef[EFT_TYPE] % GROUP_MAX;
			t = Data.effectMotionData[group][index];
			// With 5 frames and time 8, the index runs from 5 to 8 over three idle calls before
			// finish.
			if (ef[EFT_INDEX] >= t.length)
			{
				if((++(ef[EFT_INDEX])) >= ef[EFT_TIME])
				{
					i = finish(ef, i);
				}
				continue;
			}

			// i-- keeps the row that shifts into slot i from being skipped.
			if (Tools.getImage(1, group) == null)
			{
				EffectV.removeElementAt(i);
				i--;
				continue;
			}
			int l = ef[EFT_LEVEL];
			// Motion slots: 0 frame, 1 mirror, 2 duration, 3 offset x, 4 offset x when trans is
			// not 0, 5 offset y; offsets are negated.
			int fIndex = Tools.getMotionValue(t[ef[EFT_INDEX]], 0);
			int mirror = Tools.getMotionValue(t[ef[EFT_INDEX]], 1);
			if (ef[EFT_TRANS] == 1) mirror ^= 1;
			int x = 0;
			x = Tools.getMotionValue(t[ef[EFT_INDEX]], 3) * -1;
			int x2 = 0;
			x2 = Tools.getMotionValue(t[ef[EFT_INDEX]], 4) * -1;
			
			int y = Tools.getMotionValue(t[ef[EFT_INDEX]], 5) * -1;
			// No clip data draws the whole image; clip data alone draws one clip; frame data draws
			// a composite frame.
			if (Data.effectClipData[group] == null)
			{
				Tools.addImage(1, group, ef[EFT_X] + (ef[EFT_TRANS] == 0 ? x : x2), ef[EFT_Y] + y,
						(byte) 2, (byte) mirror, l);
			}
			else
			{
				if (Data.effectFrameData[group] == null)
				{
					Tools.addImage(1, group, ef[EFT_X] + (ef[EFT_TRANS] == 0 ? x : x2), ef[EFT_Y] + y,
							Data.effectClipData[group][fIndex], (byte) 2, (byte) mirror, l);
				}
				else
				{
					Tools.addFrame(1, group, Data.effectFrameData[group], Data.effectClipData[group], ef[EFT_X]
							+ (ef[EFT_TRANS] == 0 ? x : x2), ef[EFT_Y] + y, fIndex, mirror != 0, (byte) 2,
							l);
				}
			}
			if (ef[EFT_FRAME] <= 0)
			{
				ef[EFT_FRAME] = Tools.getMotionValue(t[ef[EFT_INDEX]], 2);
			}
			// Duration 3 shows a frame for three calls; durations 0 and 1 advance after one call.
			if (--(ef[EFT_FRAME]) <= 0)
			{
				// Taking the maximum lets EFT_TIME extend the effect.
				if ((++(ef[EFT_INDEX])) >= Math.max(ef[EFT_TIME], t.length))
				{
					i = finish(ef, i);
				}
			}

		}
	}
	
	public static void removeEff(int delFlag)
	{
		for(int i = EffectV.size() -1; i >=0; i--)//从后往前遍历，在遍历中删除对象不会有索引问题
		{
			if(EffectV.elementAt(i)[EFT_DELFLAG] == delFlag)
			{
				EffectV.removeElementAt(i);
			}
		}
	}
	
	/**
	 * Returns the adjusted loop index. A starting count of 0 decrements to -1 and from then on
	 * loops like -1.
	 */
	private static int finish(int[] ef, int i)
	{
		if (ef[EFT_COUNT] == -1)
		{
			// EFT_FRAME is already at or below 0 here, so the next call reloads the first frame's
			// duration.
			ef[EFT_INDEX] = 0;
		}
		else if ((--(ef[EFT_COUNT])) == 0) // 播放完毕移除
		{
			// The two new rows are appended to EffectV, so this same drawEffect pass reaches them.
			if (ef[EFT_TYPE] == 4400 || ef[EFT_TYPE] == 4600) // 添加爆炸效果 
			{
				addEffect(ef[EFT_X],ef[EFT_Y],EFF_BOOM1,0,ef[EFT_TRANS],ef[EFT_LEVEL]);
				addEffect(ef[EFT_X],ef[EFT_Y],EFF_BOOM2,0,ef[EFT_TRANS],ef[EFT_LEVEL]);
			}
			EffectV.removeElementAt(i);
			i--;
		}
		else
		{
			ef[EFT_INDEX] = 0;
		}
		return i;
	}

}
