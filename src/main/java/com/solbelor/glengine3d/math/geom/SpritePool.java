/*
 * Immutable rectangle for hit tests; contains counts all four edges, so with left 0 and width 10
 * both x 0 and x 10 are inside.
 */
package com.solbelor.glengine3d.math.geom;

/**
 * An axis-aligned rectangle from its left, bottom, width and height.
 */
public class SpritePool {
	private final float left;
	private final float bottom;
	private final float width;
	private final float height;

	public SpritePool(float left, float bottom, float width, float height) {
		this.left = left;
		this.bottom = bottom;
		this.width = width;
		this.height = height;
	}

	public boolean contains(float x, float y) {
		return x >= left && x <= left + width && y >= bottom && y <= bottom + height;
	}
}
