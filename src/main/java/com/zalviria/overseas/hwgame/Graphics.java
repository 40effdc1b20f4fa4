package com.zalviria.overseas.hwgame;

/**
 * Anchor codes for image placement. These are plain enum-like values, not bit flags, so they
 * cannot be combined.
 */
public class Graphics {
	/**
	 * The left of the image placed
	 */
	public static final byte LEFT   = 0;
	
	/**
	 * The top of the image placed
	 */
	public static final byte TOP    = 1;
	
	/**
	 * The hcenter of the image placed
	 */
	public static final byte HCENTER    = 2;
	
	/**
	 * The bottom of the image placed
	 */
	public static final byte BOTTOM  = 3;
	public static final byte VCENTER    = 4;
	public static final byte RIGHT    = 5;
}
