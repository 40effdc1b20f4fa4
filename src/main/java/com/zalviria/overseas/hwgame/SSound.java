/*
 * Static audio manager over libGDX that keeps one streamed Music track and a pool of Sound effects
 * keyed by file name under "sound/". loadAllSound must run before playSound, playLoopSound or
 * stopSound, because those look a name up in soundPool and call the result directly. Each looping
 * effect's id is recorded with its name in loopSound, so pause, resume and setSoundVolume can
 * reach running loops later. The silence flags and the clamped volumes decide every play call, and
 * clear disposes all native audio and empties both maps.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SSound {
	/**
	 * These constants index effectName, so they must stay in step with its order; for example
	 * effectName[GUN_AK] is "gun_ak.ogg" at index 11, and that string is what playSound needs.
	 */
	final public static int BACK = 0;
	final public static int BLOCK = 1;
	final public static int BUY_BULLET = 2;
	final public static int COIN = 3;
	final public static int ENEMY_CAR = 4;
	final public static int ENEMY_MARINE = 5;
	final public static int ENEMY_MOTO = 6;
	final public static int EXPLODE1 = 7;
	final public static int EXPLODE2 = 8;
	final public static int GAMEOVER = 9;
	final public static int GUN_ARC = 10;
	final public static int GUN_AK = 11;
	final public static int GUN_AUG = 12;
	final public static int GUN_FAMAS = 13;
	final public static int GUN_M16 = 14;
	final public static int GUN_M249 = 15;
	final public static int GUN_MP5 = 16;
	final public static int GUN_RPG = 17;
	final public static int GUN_SCAR = 18;
	final public static int GUN_SHAYING = 19;
	final public static int HIT_METAL1 = 20;
	final public static int HIT_METAL2 = 21;
	final public static int HIT_METAL3 = 22;
	final public static int HIT_METAL4 = 23;
	final public static int HITSHOT = 24;
	final public static int LEIDA = 25;
	final public static int PASSRANK = 26;
	final public static int RELOAD_AK = 27;
	final public static int RELOAD_AUG = 28;
	final public static int RELOAD_M249 = 29;
	final public static int RELOAD_MP5 = 30;
	final public static int RELOAD_SY = 31;
	final public static int REPAIR = 32;
	final public static int STAR = 33;
	final public static int SURE = 34;
	final public static int SURE2 = 35;
	final public static int UPGRADE_BARREL = 36;
	final public static int UPGRADE_CARTRIDGE = 37;
	final public static int UPGRADE_OTHER = 38;
	final public static int UPGRADE_STOCK = 39;
	final public static int WARNNING = 40;
	final public static int WORD = 41;
	final public static int ZSJ = 42;
	final public static int HITITEM_BOMB = 43;
	final public static int HITITEM_BULLET = 44;
	final public static int POLICEWAVE = 45;
	final public static int RADIO_AFFIRM = 46;
	final public static int RADIO_BOMB = 47;
	final public static int RADIO_COVERME = 48;
	final public static int RADIO_ENEMYDOWN = 49;
	final public static int RADIO_FOLLOWME = 50;
	final public static int RADIO_GETINPOS = 51;
	final public static int RADIO_GO = 52;
	final public static int RADIO_WIN = 53;
	final public static int ROLEINJURE = 54;
	final public static int TANKMOVE = 55;
	final public static int RADIO_TAKEPOINT = 56;	
	final public static int EXPLODE3 = 57;

	private static final String FILE_PATH_SOUND = "sound/";	
	
	public static Music music = null;
	/**
	 * Keys are the bare names from effectName without the "sound/" prefix, and a lookup with any
	 * other key returns null.
	 */
	private static HashMap<String, Sound> soundPool = new HashMap<String, Sound>();
	/**
	 * Maps each id returned by Sound.loop to its effect name; entries leave only through
	 * stopSound(name, id) or clear.
	 */
	private static HashMap<Long, String> loopSound = new HashMap<Long, String>();
	/**
	 * Holds 58 names, one for each constant from 0 to 57; Java accepts the trailing comma after
	 * the last entry.
	 */
	public static String[] effectName =  {
		"back.ogg",
		"block.ogg",
		"buy_bullet.ogg", 
		"coin.ogg", 
		"enemy_car.ogg" , 
		"enemy_marine.ogg",
		"enemy_moto.ogg",
		"explode1.ogg" , 
		"explode2.ogg" , 
		"gameover.ogg" , 
		"gun_acr.ogg" , 
		"gun_ak.ogg" , 
		"gun_aug.ogg" , 
		"gun_famas.ogg" , 
		"gun_m16.mp3" , 
		"gun_m249.ogg" , 
		"gun_mp5.ogg" , 
		"gun_rpg.ogg" , 
		"gun_scar.ogg" , 
		"gun_shaying.mp3" , 
		"hit_metal1.ogg" ,
		"hit_metal2.ogg" , 
		"hit_metal3.ogg" ,
		"hit_metal4.ogg" , 
		"hitshot.ogg" ,  
		"leida.ogg" , 
		"passrank.ogg" ,  
		"reload_ak.ogg" , 
		"reload_aug.ogg" , 
		"reload_m249.ogg" , 
		"reload_mp5.ogg" , 
		"reload_sy.ogg" , 
		"repair.ogg" , 
		"star.ogg" ,  
		"sure.ogg" , 
		"sure2.ogg" , 
		"upgrade_barrel.ogg" , 
		"upgrade_cartridge.ogg" ,  
		"upgrade_other.ogg" , 
		"upgrade_stock.ogg" , 
		"warnning.ogg" ,
		"word.ogg" ,
		"zsj.ogg" ,
		"hititem_bomb.ogg" , 
		"hititem_bullet.ogg" , 
		"policewave.ogg" , 
		"radio_affirm.ogg" ,
		"radio_bomb.ogg" ,
		"radio_coverme.ogg" ,
		"radio_enemydown.ogg" ,
		"radio_followme.ogg" ,
		"radio_getinpos.ogg" ,
		"radio_go.ogg" ,
		"radio_win.ogg" ,
		"roleinjure.ogg" ,
		"tank_move.ogg" , 
		"radio_takepoint.ogg" ,
		"explode3.ogg",
	};
	/**
	 * Both volumes are kept within 0..1 by their setters.
	 */
	private static float volume_music = 1.0f;
	private static float volume_sound = 1.0f;
	public static boolean silence_music = false;
	public static boolean silence_sound = false;
	
	/**
	 * After this every Sound is disposed and the pool is empty, so play calls fail until
	 * loadAllSound runs again.
	 */
	public static void clear(){
		if(music!=null){
			music.dispose();
			music = null;
		}
		Iterator it = soundPool.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			Sound s = (Sound)pairs.getValue();
			s.dispose();
		}
		soundPool.clear();
		loopSound.clear();
	}
	
	public static void clearMusic(){
		if(music!=null){
			music.dispose();
			music = null;
		}	}
	
	public static void loadAllSound() {
		for (int i = 0; i < effectName.length; i++) {
			loadSound(effectName[i]);			
		}
	}
	
	public static void loadMusic(String fileName) {
		// Disposing first keeps only one Music instance alive.
		clearMusic();
		music = Gdx.audio.newMusic(Gdx.files.internal(FILE_PATH_SOUND + fileName));			
	}

	public static void loadSound(String fileName) {
		soundPool.put(fileName, Gdx.audio.newSound(Gdx.files.internal(FILE_PATH_SOUND + fileName)));
	}

	/**
	 * The loops are muted by setting their volume to 0, which resume undoes; this muting sits
	 * inside the music null check, so with no track loaded nothing is paused.
	 */
	public static void  pause(){
		if(music!=null){
			music.pause();
			Iterator it = loopSound.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry pairs = (Map.Entry) it.next();
				Long id = (Long)pairs.getKey();
				String s = (String)pairs.getValue();
				soundPool.get(s).setVolume(id, 0);
			}
		}
	}
	
	/**
	 * Returns -1 when silenced and records nothing; otherwise the id is stored so later volume
	 * changes and pause/resume reach this loop.
	 */
	public static long playLoopSound(String name){
		long id;
		if(silence_sound){
           id = -1;	
		}
		else{
			id = soundPool.get(name).loop(volume_sound);
			loopSound.put(id, name);
		}
		
        return id;
	}
	
	/**
	 * Reapplies the current volume and looping on each call; does nothing when no track is loaded
	 * or music is silenced.
	 */
	public static void playMusic() {
		if (music != null) {
			if (!silence_music) {					
				music.setVolume(volume_music);
				music.setLooping(true);
				music.play();
			}
		}
	}

	/**
	 * Loads a new Music each call; the previous one is disposed.
	 */
	public static void playMusic(String fileName) {		
		loadMusic(fileName);
		playMusic();
	}
	
	/**
	 * The returned id can be passed to stopSound(name, id); -1 means nothing played.
	 */
	public static long playSound(String fileName) {
		if(silence_sound){
			// do nothing, but return invalid id = -1 if need id
			return -1;
		}
		return soundPool.get(fileName).play(volume_sound);
	}

	/**
	 * Goes through playMusic, so music stays off while silenced, and restores each tracked loop
	 * from 0 back to volume_sound.
	 */
	public static void  resume(){
		playMusic();
		Iterator it = loopSound.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry pairs = (Map.Entry) it.next();
			Long id = (Long)pairs.getKey();
			String s = (String)pairs.getValue();
			soundPool.get(s).setVolume(id, volume_sound);
		}
		
	}
	
	/**
	 * Silencing uses stop rather than pause, so un-silencing restarts the track through playMusic.
	 */
	public static void setMusicSilence(boolean isSilence) {				
		silence_music = isSilence;
		if (music != null) {
			if (silence_music) {
				music.stop();
			} else { // not silence
				playMusic();
			}
		}
	}

	public float getMusicVolume() {
		return volume_music;
	}
	
	/**
	 * Clamps in two steps: 1.5 becomes 1, -0.2 becomes 0, 0.4 stays 0.4; the clamped value is
	 * returned.
	 */
	public static float setMusicVolume(float v) {
		volume_music = (v < 0) ? 0: v;
		volume_music = (volume_music > 1) ? 1: volume_music;
		if (music != null) {
			music.setVolume(volume_music);
		}		
		return volume_music;
	}

	/**
	 * stopSound halts every pooled sound, loops included, but their loopSound entries remain.
	 */
	public static void setSoundSilence(boolean isSilence){
        silence_sound = isSilence;
        if(silence_sound)
        	stopSound();
    }

	public float getSoundVolume() {
		return volume_sound;
	}
	
	/**
	 * Only tracked loops get the new volume at once; one-shot sounds already playing keep their
	 * old volume.
	 */
	public static float setSoundVolume(float v) {
		volume_sound = (v < 0) ? 0 : v;
		volume_sound = (volume_sound > 1) ? 1 : volume_sound;
		
		Iterator it = loopSound.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry pairs = (Map.Entry) it.next();
			Long id = (Long)pairs.getKey();
			String s = (String)pairs.getValue();
			soundPool.get(s).setVolume(id, volume_sound);
		}
		
		return volume_sound;
	}

	/**
	 * Stops the music, then disposes it as clearMusic does.
	 */
	public static void stopMusic() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
	}
	
	/**
	 * Stops all instances of every pooled sound, but leaves loopSound unchanged.
	 */
	public static void stopSound() {
		Iterator it = soundPool.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			String s = (String) pairs.getKey();
			stopSound(s);			
		}
	}

	public static void stopSound(String fileName) {
		soundPool.get(fileName).stop();
	}
	
	/**
	 * The map is changed inside the loop, so the break right after remove is what keeps the
	 * iterator from being used on a modified map; p is unboxed, so the comparison with id is
	 * numeric.
	 */
	public static void stopSound(String fileName, long id){
		soundPool.get(fileName).stop(id);
		Iterator it = loopSound.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry pairs = (Map.Entry) it.next();
			Long p = (Long)pairs.getKey();
			String s = (String)pairs.getValue();
			// The name is compared by its text.
			if(p==id&&s.equals(fileName)){
				loopSound.remove(id);
				break;
			}			
		}
	}
	
	/**
	 * Names for playMusic(String); for example playMusic(bgMusic[2]) loads "sound/bgm_boss.ogg"
	 * and starts it looping.
	 */
	public static String[] bgMusic = { 
			"rank1.ogg", 
			"rank2.ogg",
			"bgm_boss.ogg",
	};
}
