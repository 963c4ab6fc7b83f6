package com.solbelor.glengine3d.d.h;

import android.os.SystemClock;

/**
 * Frame clock: the time between the last two frames, read by everything updated in a frame.
 */
public class a_2 {
	private static long last;
	private static long delta;

	/**
	 * Starts a frame; the first frame after start() or a pause has a zero delta.
	 */
	public static void tick() {
		long now = SystemClock.uptimeMillis();
		delta = last == 0 ? 0 : now - last;
		last = now;
	}

	/**
	 * Forgets the last frame time so a pause does not count as frame time.
	 */
	public static void start() {
		last = 0;
		delta = 0;
	}

	/**
	 * Last frame's length in milliseconds.
	 */
	public static long a() {
		return delta;
	}

	/**
	 * Last frame's length in seconds.
	 */
	public static float b() {
		return delta / 1000f;
	}

	public static long getDelta() {
		return a();
	}

	public static long getFrameTime() {
		return a();
	}

	public static long getElapsedMillis() {
		return a();
	}

	public static float getDeltaTime() {
		return b();
	}
}
