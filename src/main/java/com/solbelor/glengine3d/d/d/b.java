package com.solbelor.glengine3d.d.d;

/**
 * Per-frame update listener of a node. Subclasses override a() or onUpdate(); a() is what the
 * node calls each frame.
 */
public abstract class b {
	public void a() {
		onUpdate();
	}

	public void onUpdate() {
	}
}
