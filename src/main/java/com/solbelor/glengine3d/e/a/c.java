package com.solbelor.glengine3d.e.a;

/**
 * A point; a is x and b is y.
 */
public class c {
	public float a;
	public float b;

	public c() {
	}

	public c(float x, float y) {
		a = x;
		b = y;
	}
}
