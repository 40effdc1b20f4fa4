/*
 * Runs the game as a libGDX application and input processor. `create` builds a `GCanvas`, a
 * `SpriteBatch` and a y-down 800x480 orthographic camera. Each `render` then clears the screen,
 * draws the canvas inside one batch and throttles the frame rate. Touch events go to the canvas as
 * action codes, while key events change shared static counters or the canvas volume, or call the
 * back dialog hook. Static fields such as `me`, `camera` and the screen size expose this instance
 * and its state to other classes once `create` has run.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Calendar;

public class GMIDlet implements ApplicationListener, InputProcessor {
	SpriteBatch spriteBatch;
	/**
	 * Static so other classes can reach the projection that `render` applies to the batch each
	 * frame.
	 */
	static OrthographicCamera camera;
	GCanvas canvas;
	/**
	 * Set in `create`, so it is null until the application has been created.
	 */
	static GMIDlet me;

	/**
	 * Key counters shared as statics: `keyUp` increments `upIndex` on DPAD_UP, and ENTER clears
	 * all five counters at once.
	 */
	static int downIndex;
	static int upIndex;
	static int keyKode;
	static int LongPressIndex;
	static int multipleIndex;
	static int multipleCount;
	static PayInterface pay;
	static long gameIndex = 0;
	/**
	 * Target frame length in milliseconds that `render` pads each frame up to.
	 */
	static short sleepTime = 55;
	public static int screenHeight = 0;
	public static int screenWidth = 0;
	public static long[] pattern = { 0, 300, 300, 0 };// vibrate pattern
	public static Calendar c = Calendar.getInstance();
	static int lastYear;
	static int lastMonth;
	static int lastDay;

	public static void cancel() {
	}

	static void vibrate() {
	}

	/**
	 * Returns 100 when the date in `calendar` is at least two years or two calendar months after
	 * the last date. Otherwise it estimates the day gap using the length of the last month (31, 30
	 * or 28). Example: last date Jan 30, now Feb 2 of the same year gives 1*31 + 2 - 30 = 3.
	 */
	static int checkDay(Calendar calendar, int lastYear, int lastMonth,
			int lastDay) {
		int year = calendar.get(Calendar.YEAR);
		// `Calendar.MONTH` is zero-based, so +1 makes it comparable with the 1-based `lastMonth`.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if ((year - lastYear) >= 2) {
			return 100;
		} else if (((year - lastYear) * 12 + month - lastMonth) >= 2) {
			return 100;
		} else {
			int days = 0;
			if (lastMonth == 1 || lastMonth == 3 || lastMonth == 5
					|| lastMonth == 7 || lastMonth == 8 || lastMonth == 10
					|| lastMonth == 12) {
				days = ((year - lastYear) * 12 + month - lastMonth) * 31 + day
						- lastDay;
			} else if (lastMonth == 4 || lastMonth == 6 || lastMonth == 8
					|| lastMonth == 9 || lastMonth == 11) {
				days = ((year - lastYear) * 12 + month - lastMonth) * 30 + day
						- lastDay;

			} else {
				days = ((year - lastYear) * 12 + month - lastMonth) * 28 + day
						- lastDay;
			}
			return days;
		}
	}

	public void download() {

	}

	public void showToast() {

	}

	public void dialog() {
	}

	public void download(int id) {

	}

	public void smsMessage(String number, int id) {

	}

	/**
	 * initialize the game ,the start point of the game
	 */
	@Override
	public void create() {
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		me = this;
		canvas = new GCanvas();

		spriteBatch = new SpriteBatch();

		Gdx.input.setInputProcessor(this);
		camera = new OrthographicCamera();
		// The first argument flips the y-axis so y grows downward, and the game always draws in
		// 800x480 units whatever the real screen size.
		camera.setToOrtho(true, 800, 480);
	}

	/**
	 * destroy the application
	 */
	@Override
	public void dispose() {
		spriteBatch.dispose();
		SSound.clear();

	}

	/**
	 * called when the application is resumed
	 */
	@Override
	public void resume() {
		// Both `resume` and `pause` call `showNotify` on the current canvas.
		GCanvas.me.showNotify();

	}

	public void render() {

		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		canvas.paintAll(spriteBatch);

		spriteBatch.end();
		gameIndex++;
		// Measures the time since the previous frame's end. If it is shorter than `sleepTime`, the
		// thread sleeps the rest. Example: a 20 ms frame with `sleepTime` 55 sleeps 35 ms.
		curTime = System.currentTimeMillis();
		frameTime = curTime - lastTime;
		lastTime = curTime;
		if (frameTime < sleepTime) {
			try {
				Thread.sleep(sleepTime - frameTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Moves `lastTime` forward by the time slept, so the next frame is measured from the
			// end of the sleep rather than the point before it.
			lastTime += sleepTime - frameTime;
		}
	}

	/**
	 * called when the application is paused
	 */
	@Override
	public void pause() {
		GCanvas.me.showNotify();

	}

	/**
	 * called when the application Screen size is changed
	 */
	@Override
	public void resize(int width, int height) {

	}

	float deltaTime;
	private long lastTime;
	private long curTime;
	private long frameTime;

	@Override
	public boolean keyUp(int keycode) {
		switch (keycode) {

		case Input.Keys.DPAD_UP:
			upIndex++;
			break;
		case Input.Keys.ENTER:
			downIndex = 0;
			upIndex = 0;
			LongPressIndex = 0;
			multipleIndex = 0;
			multipleCount = 0;
			break;
		}
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returning true from the key handlers marks every key event as consumed.
		if (keycode == Input.Keys.BACK) {
			dialog();
		} else if (keycode == Input.Keys.VOLUME_DOWN) {
			// Lowers the canvas volume in steps of 2 and clamps it at 0, so it never goes
			// negative.
			GCanvas.currentVol -= 2;
			if (GCanvas.currentVol <= 0) {
				GCanvas.currentVol = 0;
			}

		}

		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Touch handlers pass action code 0 for down, 1 for up and 2 for drag to
		// `GCanvas.onTouch`, and report false before the canvas exists.
		return (canvas != null) ? canvas.onTouch(0, screenX,
				screenY, pointer) : false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return (canvas != null) ? canvas.onTouch(1, screenX, screenY, pointer) : false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return (canvas != null) ? canvas.onTouch(2, x, y,
				pointer) : false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
