package com.solbelor.glengine3d.d.b;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Audio manager: short effects (c) play through one SoundPool, music tracks (b) through their own
 * MediaPlayer. One track plays at a time. Sound and music are muted separately; pause and resume
 * act on both.
 */
public class a_2 {
	private static a_2 instance;

	private SoundPool pool;
	private boolean soundMuted;
	private boolean musicMuted;
	private boolean paused;
	/* the track that should be playing, or null */
	private b current;
	private boolean currentLoop;

	public static a_2 m() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/**
	 * Loads an effect.
	 */
	public c a(Context context, int resId) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		}
		return new c(this, pool.load(context, resId, 1));
	}

	/**
	 * Loads a music track.
	 */
	public b b(Context context, int resId) {
		MediaPlayer player = null;
		try {
			player = MediaPlayer.create(context, resId);
		} catch (RuntimeException e) {
			// left without a player below
		}
		if (player == null) {
			com.solbelor.glengine3d.b.a_2.b("load music failed, id=" + resId);
		}
		return new b(this, player);
	}

	void play(int soundId, float volume, int priority) {
		if (pool != null && soundId != 0 && !soundMuted && !paused) {
			pool.play(soundId, volume, volume, priority, 0, 1.0f);
		}
	}

	void play(b track, boolean loop) {
		if (current != null && current != track) {
			current.halt();
		}
		current = track;
		currentLoop = loop;
		if (!musicMuted && !paused) {
			track.start(loop);
		}
	}

	void stop(b track) {
		if (current == track) {
			current = null;
		}
		track.halt();
	}

	/** Sound effects on. */
	public void g() {
		soundMuted = false;
	}

	/** Sound effects off. */
	public void f() {
		soundMuted = true;
	}

	/** True while sound effects are on. */
	public boolean h() {
		return !soundMuted;
	}

	/** Music on; the current track starts again. */
	public void e() {
		musicMuted = false;
		if (current != null && !paused) {
			current.start(currentLoop);
		}
	}

	/** Music off; the current track pauses. */
	public void d() {
		musicMuted = true;
		if (current != null) {
			current.pause();
		}
	}

	/** True while music is off. */
	public boolean c() {
		return musicMuted;
	}

	/** Pauses all audio. */
	public void a() {
		paused = true;
		if (pool != null) {
			pool.autoPause();
		}
		if (current != null) {
			current.pause();
		}
	}

	/** Resumes what a() paused. */
	public void b() {
		paused = false;
		if (pool != null) {
			pool.autoResume();
		}
		if (current != null && !musicMuted) {
			current.start(currentLoop);
		}
	}

	/** Stops the current track. */
	public void j() {
		if (current != null) {
			stop(current);
		}
	}
}
