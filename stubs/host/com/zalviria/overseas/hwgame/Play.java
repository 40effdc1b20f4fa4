/*
 * The start: Android's part is played here, with Robolectric as the host. It builds MainActivity,
 * plays the GL thread (the GLStub renderer, AndroidGraphics.onSurfaceChanged once and onDrawFrame
 * each frame), the touch screen, the back key and the dialog buttons, from a steps file:
 *   mvn -B -q test -Dtest=Play -Dsteps=stubs/host/example.steps
 * After each step one line tells what the player would see.
 */
package com.zalviria.overseas.hwgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Play {
	static MainActivity activity;
	static GL10 gl;

	/** Starts the game as Android would and gives it its first frame. */
	static MainActivity start() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Object renderer = GLStub.create();
		Gdx.gl = Gdx.gl20 = (GL20) renderer;
		gl = (GL10) renderer;
		((AndroidGraphics) Gdx.graphics).onSurfaceChanged(gl, 800, 480);
		frames(1);
		return activity;
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			((AndroidGraphics) Gdx.graphics).onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** One pointer's event on the game's view, handed to the game on the next frame. */
	static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(e);
		e.recycle();
		frames(1);
	}

	static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of the button with this id. */
	static void tapButton(int id) {
		short[] r = Data.buttonData[id];
		tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	/** Opens stage n as the START button does and plays on till the player can act. */
	static void toStage(int n) {
		Engine.gameRank = n;
		Engine.toNextStatus(Engine.SM_TO_RANK);
		for (int i = 0; i < 300 && (GCanvas.gameStatus != GCanvas.ST_RANK || Rank.status != Rank.ST_RUN); i++) {
			frames(1);
		}
	}

	static void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	static void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Clicks the shown dialog's button with this text. */
	static void click(String text) {
		AlertDialog d = (AlertDialog) dialog();
		int[] which = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		for (int w : which) {
			if (d.getButton(w) != null && text.equals(d.getButton(w).getText().toString())) {
				d.getButton(w).performClick();
				break;
			}
		}
		frames(1);
	}

	static String state() {
		StringBuilder b = new StringBuilder();
		b.append("screen=").append(GCanvas.gameStatus).append(" rank.status=").append(Rank.status)
			.append(" stage=").append(Engine.gameRank).append(" money=").append(Rank.money)
			.append(" grenades=").append(Rank.bombNum)
			.append(" hp=").append(Engine.sprite != null && Engine.sprite[0] != null ? Engine.sprite[0].hp : -1)
			.append(" buttons=[");
		if (Engine.bn != null) {
			for (int i = 0; i < Engine.bn.length; i++) {
				if (Engine.bn[i].visible) {
					b.append(i == 0 ? "" : " ").append(Engine.bn[i].id);
				}
			}
		}
		b.append("]");
		if (GCanvas.isInfo && GCanvas.infoStr != null) {
			b.append(" info=\"").append(String.join(" ", GCanvas.infoStr)).append('"');
		}
		Dialog d = dialog();
		if (d != null) {
			TextView message = d.findViewById(android.R.id.message);
			b.append(" dialog=\"").append(message != null ? message.getText() : "").append('"');
		}
		return b.toString();
	}

	/** Runs one line of a steps file. */
	static void step(String line) {
		String[] w = line.trim().split("\\s+");
		int[] n = new int[w.length];
		for (int i = 1; i < w.length; i++) {
			n[i] = w[i].matches("-?\\d+") ? Integer.parseInt(w[i]) : 0;
		}
		switch (w[0]) {
		case "frames":
			frames(n[1]);
			break;
		case "tap":
			tap(n[1], n[2]);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, n[1], n[2]);
			break;
		case "move":
			touch(MotionEvent.ACTION_MOVE, n[1], n[2]);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, n[1], n[2]);
			break;
		case "drag":
			drag(n[1], n[2], n[3], n[4]);
			break;
		case "back":
			back();
			break;
		case "click":
			click(line.trim().substring(6));
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
	}

	@Test
	public void play() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("steps", "stubs/host/example.steps")));
		start();
		System.out.println("start: " + state());
		for (String line : lines) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			step(line);
			System.out.println(line.trim() + ": " + state());
		}
	}
}
