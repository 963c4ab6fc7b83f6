package com.solbelor.glengine3d.d.b;

/**
 * A sound effect loaded by a_2. One made with new c() has no sound and plays nothing.
 */
public class c {
	private final a_2 manager;
	private final int soundId;
	private float volume = 1.0f;

	c(a_2 manager, int soundId) {
		this.manager = manager;
		this.soundId = soundId;
	}

	public c() {
		this(null, 0);
	}

	/** Sets the volume, 0 to 1. */
	public void a(float volume) {
		this.volume = volume;
	}

	/** Plays the effect once. */
	public void a() {
		b(1);
	}

	/** Plays the effect once with the given stream priority. */
	public void b(float priority) {
		if (manager != null) {
			manager.play(soundId, volume, (int) priority);
		}
	}

	public void play() {
		a();
	}

	public void trigger() {
		a();
	}

	public void reset() {
		a();
	}

	public void refresh() {
		a();
	}
}
