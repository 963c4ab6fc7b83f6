package com.solbelor.glengine3d.d.d.a;

/**
 * Touch-down listener: called when a press starts inside the node.
 */
public abstract class b {
	public void a(float x, float y) {
		onTouchDown(x, y);
	}

	public void onTouchDown(float x, float y) {
	}
}
