package com.solbelor.glengine3d.e;

import java.util.Random;

/**
 * Random numbers and distance.
 */
public class a_2 {
	private static final Random random = new Random();

	/**
	 * A random int in [min, max).
	 */
	public static int a(int min, int max) {
		if (max <= min) {
			return min;
		}
		return (int) (min + (long) (random.nextDouble() * ((long) max - min)));
	}

	public static int randomInt(int min, int max) {
		return a(min, max);
	}

	/**
	 * A random float in [min, max).
	 */
	public static float a(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	/**
	 * Distance between two points.
	 */
	public static float a(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
