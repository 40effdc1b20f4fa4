/*
 * A poolable record of one queued draw call: clip rectangle, position, layer, image index, text,
 * anchor, transform and colour. reset zeroes every field and nulls str, so a reused instance
 * starts blank.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.utils.Pool;

public class DrawObject implements Pool.Poolable
{

	short	clipX;
	short	clipY;
	short	clipW;
	short	clipH;
	short	x;
	short	y;
	short	drawLevel;
	int	imgIndex;
	byte	type;
	byte	anchor;
	byte	trans;
	String	str;
	short	alpha;
	short	scale;
	short	rotate;
	short	skew;
	int		color;

	@Override
	public void reset()
	{
		clipX = 0;
		clipY = 0;
		clipW = 0;
		clipH = 0;
		x = 0;
		y = 0;
		drawLevel = 0;
		imgIndex = 0;
		anchor = 0;
		trans = 0;
		str = null;
		type = 0;
		alpha = 0;
		scale = 0;
		rotate = 0;
		skew = 0;
		color = 0;
	}

}
