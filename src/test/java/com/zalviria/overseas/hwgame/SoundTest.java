package com.zalviria.overseas.hwgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	/** The sound switch and a pause silence music and effects; resuming brings back what was on. */
	@Test
	public void switchAndPauseSilenceResumeRestores() {
		GMIDlet.sleepTime = 0;
		Play.start();
		Play.frames(70);
		Play.tapButton(63);
		Play.frames(20);
		assertTrue(SSound.music.isPlaying());
		GMIDlet.me.pause();
		assertEquals(GCanvas.ST_PAUSE, GCanvas.gameStatus);
		assertFalse(SSound.music.isPlaying());
		assertTrue(SSound.silence_sound);
		Play.tap(400, 60);
		assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
		assertTrue(SSound.music.isPlaying());
		assertFalse(SSound.silence_sound);
		Play.tapButton(53);
		assertFalse(SSound.music.isPlaying());
		assertEquals(-1, SSound.playSound(SSound.effectName[35]));
		// Switched off before the pause, it stays off after.
		GMIDlet.me.pause();
		Play.tap(400, 60);
		assertFalse(SSound.music.isPlaying());
		assertTrue(SSound.silence_sound);
		Play.tapButton(53);
		assertTrue(SSound.music.isPlaying());
		// A new track replaces the playing one.
		Music old = SSound.music;
		SSound.playMusic(SSound.bgMusic[1]);
		assertFalse(old.isPlaying());
		assertTrue(SSound.music.isPlaying());
	}
}
