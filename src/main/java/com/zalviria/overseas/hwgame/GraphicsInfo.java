/*
 * Keeps a fixed stack of ten drawing-state records, each holding origin, rotation, scale, alpha
 * and RGB tint. `init` must run before any other call. `save` pushes a copy of the current record,
 * `restore` pops it, and the static setters change only the record on top.
 */
package com.zalviria.overseas.hwgame;

public class GraphicsInfo {

	int ox = 0;
	int oy = 0;

	float angle = 0;
	float scaleX = 1;
	float scaleY = 1;
	float alpha = 1;

	float red = 1;
	float green = 1;
	float blue = 1;
	public static GraphicsInfo[] gInfo;
	private static int index = 0;

	private GraphicsInfo() {

	}

	public void reset() {
		ox = 0;
		oy = 0;
		scaleX = 1;
		scaleY = 1;
		angle = 0;
		alpha = 1;
		red = 1;
		green = 1;
		blue = 1;
	}

	public static void init() {
		// With ten slots, the stack allows at most nine nested `save` calls.
		gInfo = new GraphicsInfo[10];
		for (int i = 0; i < gInfo.length; i++) {
			gInfo[i] = new GraphicsInfo();
		}
	}

	public static GraphicsInfo getInfo() {
		return gInfo[index];
	}

	public static void restore() {
		// At the bottom of the stack, `restore` does nothing.
		if (index > 0) {
			index--;
		}
	}

	public static void save() {
		index++;
		gInfo[index].ox = gInfo[index - 1].ox;
		gInfo[index].oy = gInfo[index - 1].oy;
		gInfo[index].scaleX = gInfo[index - 1].scaleX;
		gInfo[index].scaleY = gInfo[index - 1].scaleY;
		gInfo[index].angle = gInfo[index - 1].angle;
		gInfo[index].alpha = gInfo[index - 1].alpha;
		gInfo[index].red = gInfo[index - 1].red;
		gInfo[index].green = gInfo[index - 1].green;
		gInfo[index].blue = gInfo[index - 1].blue;
	}

	public static void setAlpha(int alpha) {
		getInfo().setAlpha_(alpha);
	}

	private void setAlpha_(int alpha) {
		// Maps 0–255 to 0–1, so 128 gives about 0.502.
		this.alpha = alpha / 255f;
	}

	public static void setColor(int rgb) {
		getInfo().setColor_(rgb);
	}

	private void setColor_(int rgb) {
		// Splits 0xRRGGBB into channels from 0 to 1. Example: 0xFF8000 gives red 1, green about
		// 0.502 and blue 0.
		this.red = ((rgb >> 16) & 0xFF) / 255f;
		this.green = ((rgb >> 8) & 0xFF) / 255f;
		this.blue = ((rgb >> 0) & 0xFF) / 255f;
	}

	public static void setRotate(int ox, int oy, int angle) {
		getInfo().setRotate_(ox, oy, angle);
	}

	private void setRotate_(int ox, int oy, int angle) {
		this.ox = ox;
		this.oy = oy;
		this.angle = angle;
	}

	public static void setScale(int ox, int oy, int scaleX, int scaleY) {
		getInfo().setScale_(ox, oy, scaleX, scaleY);
	}

	private void setScale_(int ox, int oy, int scaleX, int scaleY) {
		this.ox = ox;
		this.oy = oy;
		// Scale is given in percent, so 110 becomes 1.1.
		this.scaleX = scaleX / 100f;
		this.scaleY = scaleY / 100f;
	}
}
