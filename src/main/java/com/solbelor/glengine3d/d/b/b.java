package com.solbelor.glengine3d.d.b;

import android.media.MediaPlayer;

/**
 * A music track loaded by a_2; starting it stops the track that played before. One made with
 * new b() has no player and plays nothing.
 */
public class b {
	private final a_2 manager;
	private final MediaPlayer player;

	b(a_2 manager, MediaPlayer player) {
		this.manager = manager;
		this.player = player;
	}

	public b() {
		this(null, null);
	}

	/** Starts the track from its beginning; it repeats when loop is true. */
	public void play(boolean loop) {
		if (manager != null) {
			if (player != null) {
				player.seekTo(0);
			}
			manager.play(this, loop);
		}
	}

	public void play() {
		play(true);
	}

	public void d() {
		play(true);
	}

	/** Starts the track; it repeats when loop is true. */
	public void setEnabled(boolean loop) {
		play(loop);
	}

	public void stop() {
		if (manager != null) {
			manager.stop(this);
		}
	}

	public void f() {
		stop();
	}

	public void release() {
		stop();
	}

	void start(boolean loop) {
		if (player != null) {
			player.setLooping(loop);
			player.start();
		}
	}

	void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	void halt() {
		pause();
		if (player != null) {
			player.seekTo(0);
		}
	}
}
