/*
 * An immutable record of sprite settings: index, offset, flip flag, name, text, scale, grid
 * columns and rows, three state flags and a pivot. Each constructor builds a new c for offset from
 * (x, y) and another for scale from (sx, sy). Only the first constructor takes enabled from its
 * caller, and only the third takes pivots.
 */
package com.evrario.gnz.r.h.tutorial;

import com.solbelor.glengine3d.e.a.c;

public class SpriteSpec {
	public final int index;
	public final c offset;
	public final boolean flipped;
	public final String name;
	public final String text;
	public final c scale;
	public final int cols;
	public final int rows;
	/**
	 * The two shorter constructors set this to false.
	 */
	public final boolean enabled;
	public final boolean selected;
	public final boolean locked;
	/**
	 * The first two constructors set both pivots to 0.5f, the centre on each axis.
	 */
	public final float pivotX;
	public final float pivotY;

	public SpriteSpec(int index, float x, float y, boolean flipped, String name, String text, float sx, float sy, int cols, int rows,
			boolean enabled, boolean selected, boolean locked) {
		this.index = index;
		this.offset = new c(x, y);
		this.flipped = flipped;
		this.name = name;
		this.text = text;
		this.scale = new c(sx, sy);
		this.cols = cols;
		this.rows = rows;
		this.enabled = enabled;
		this.selected = selected;
		this.locked = locked;
		this.pivotX = 0.5f;
		this.pivotY = 0.5f;
	}

	/**
	 * This has one fewer argument than the first constructor, and its last two booleans are
	 * selected and locked. Dropping the enabled argument from a thirteen-argument call therefore
	 * moves each boolean's meaning.
	 */
	public SpriteSpec(int index, float x, float y, boolean flipped, String name, String text, float sx, float sy, int cols, int rows,
			boolean selected, boolean locked) {
		this.index = index;
		this.offset = new c(x, y);
		this.flipped = flipped;
		this.name = name;
		this.text = text;
		this.scale = new c(sx, sy);
		this.cols = cols;
		this.rows = rows;
		this.enabled = false;
		this.selected = selected;
		this.locked = locked;
		this.pivotX = 0.5f;
		this.pivotY = 0.5f;
	}

	// Extended constructor that supports pivot parameters
	public SpriteSpec(int index, float x, float y, boolean flipped, String name, String text, float sx, float sy, int cols, int rows,
			boolean selected, boolean locked, float pivotX, float pivotY) {
		this.index = index;
		this.offset = new c(x, y);
		this.flipped = flipped;
		this.name = name;
		this.text = text;
		this.scale = new c(sx, sy);
		this.cols = cols;
		this.rows = rows;
		this.enabled = false;
		this.selected = selected;
		this.locked = locked;
		// Pivots are stored as given, with no range check.
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}
}
