/*
 * Mutable RGBA colour; every channel starts at 1, so a new Color is opaque white.
 */
package com.solbelor.glengine3d.graphics.color;

/**
 * A colour with components from 0 to 1.
 */
public class Color {
	public float red = 1.0f;
	public float green = 1.0f;
	public float blue = 1.0f;
	public float alpha = 1.0f;

	public void set(Color other) {
		red = other.red;
		green = other.green;
		blue = other.blue;
		alpha = other.alpha;
	}
}
