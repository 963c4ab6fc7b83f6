/*
 * Copies a MotionEvent or a single TouchPoint into reused arrays of up to ten pointers, flipping y
 * to grow upward in a 480-high space. The single-pointer getters read the pointer at actionIndex,
 * the one the event's down or up concerns. The indexed getters read any stored pointer.
 */
package com.solbelor.glengine3d.d.i;

import android.view.MotionEvent;

import com.solbelor.glengine3d.core.pointer.TouchPoint;

/**
 * A touch event in design coordinates (854x480). The MotionEvent's y grows downward; node space
 * grows upward, so y is stored as 480 - y. The action is the masked action, and the single-pointer
 * getters report the pointer that acted.
 */
public class a_2 {
	private static final float DESIGN_HEIGHT = 480f;
	private static final int MAX_POINTERS = 10;

	private final float[] xs = new float[MAX_POINTERS];
	private final float[] ys = new float[MAX_POINTERS];
	private final int[] ids = new int[MAX_POINTERS];
	private int count;
	private int action;
	private int actionIndex;

	public a_2() {
	}

	public void set(MotionEvent event) {
		// Pointers past ten are dropped and never stored.
		count = Math.min(event.getPointerCount(), MAX_POINTERS);
		for (int i = 0; i < count; i++) {
			xs[i] = event.getX(i);
			ys[i] = DESIGN_HEIGHT - event.getY(i);
			ids[i] = event.getPointerId(i);
		}
		action = event.getActionMasked();
		// Kept inside the stored range: action index 11 with ten stored pointers reads pointer 9,
		// and with none it stays 0.
		actionIndex = Math.min(event.getActionIndex(), Math.max(count - 1, 0));
	}

	public void set(TouchPoint touch) {
		count = 1;
		xs[0] = touch.x;
		// A TouchPoint's y already grows upward, so it is not flipped.
		ys[0] = touch.y;
		ids[0] = touch.id;
		action = touch.action;
		actionIndex = 0;
	}

	public float getX() {
		return xs[actionIndex];
	}

	public float getY() {
		return ys[actionIndex];
	}

	public float getRawX() {
		return xs[actionIndex];
	}

	public float getRawY() {
		// Undoes the flip: a stored y of 380 gives back the event's 100.
		return DESIGN_HEIGHT - ys[actionIndex];
	}

	public int getPointerId() {
		return ids[actionIndex];
	}

	/**
	 * Indices below count hold this event. Indices from count to 9 keep an earlier event's values,
	 * and 10 or more throw ArrayIndexOutOfBoundsException.
	 */
	public float getX(int pointerIndex) {
		return xs[pointerIndex];
	}

	public float getY(int pointerIndex) {
		return ys[pointerIndex];
	}

	public int getPointerId(int pointerIndex) {
		return ids[pointerIndex];
	}

	public int getAction() {
		return action;
	}

	public int getPointerCount() {
		return count;
	}

	public float a(int pointerIndex) {
		return getX(pointerIndex);
	}

	public float b(int pointerIndex) {
		return getY(pointerIndex);
	}

	public float c() {
		return getX();
	}

	public float d() {
		return getY();
	}

	public int c(int pointerIndex) {
		return getPointerId(pointerIndex);
	}

	public int e() {
		return getPointerId();
	}

	public int f() {
		return getAction();
	}

	public int g() {
		return getPointerCount();
	}
}
