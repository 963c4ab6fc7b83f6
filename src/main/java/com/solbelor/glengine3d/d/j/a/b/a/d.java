package com.solbelor.glengine3d.d.j.a.b.a;

/**
 * Called when a clip reaches its last frame (each pass, for a looping clip).
 */
public abstract class d {
	public void a() {
		onFinish();
	}

	public void onFinish() {
	}
}
