// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.sound;

import android.content.Context;

/**
 * 音は出さない。raw リソース id を確かめ (無い id は Resources.NotFoundException)、
 * 鳴っている曲とそのループ、一時停止、消音、音量を覚える。
 */
public class SoundEngine {
	private static SoundEngine shared;
	private int sound;
	private boolean looping, paused, mute;
	private float soundVolume = 1, effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		if (shared == null) {
			shared = new SoundEngine();
		}
		return shared;
	}

	public static void purgeSharedEngine() {
		shared = null;
	}

	private static void check(Context ctx, int id) {
		ctx.getResources().getResourceName(id);
	}

	public void preloadSound(Context ctx, int id) {
		check(ctx, id);
	}

	public void preloadEffect(Context ctx, int id) {
		check(ctx, id);
	}

	public void playSound(Context ctx, int id, boolean loop) {
		check(ctx, id);
		sound = id;
		looping = loop;
		paused = false;
	}

	public void playEffect(Context ctx, int id) {
		check(ctx, id);
	}

	public void pauseSound() {
		paused = true;
	}

	/** 鳴っている曲なら止める。 */
	public void realesSound(int id) {
		if (sound == id) {
			sound = 0;
		}
	}

	public void realesAllSounds() {
		sound = 0;
	}

	/**
	 * Does nothing, since no effects are loaded here; the engine releases its loaded effects.
	 */
	public void realesAllEffects() {
	}

	/** 鳴っている曲の id (無いか一時停止中は 0)。 */
	public int getPlayingSoundId() {
		return paused ? 0 : sound;
	}

	public boolean isLooping() {
		return looping;
	}

	public void mute() {
		mute = true;
	}

	public void unmute() {
		mute = false;
	}

	public boolean isMute() {
		return mute;
	}

	public void setSoundVolume(float v) {
		soundVolume = v;
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public void setEffectsVolume(float v) {
		effectsVolume = v;
	}

	public float getEffectsVolume() {
		return effectsVolume;
	}
}
