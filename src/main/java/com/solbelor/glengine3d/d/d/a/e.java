package com.solbelor.glengine3d.d.d.a;

/**
 * Touch-up listener: called when a press that began on the node ends, inside or not.
 */
public abstract class e {
	public void a(float x, float y) {
		onTouchUp(x, y);
	}

	public void onTouchUp(float x, float y) {
	}
}
