package com.solbelor.glengine3d.d.d.a;

/**
 * Back-key listener. Returning true means the key press was handled.
 */
public abstract class f {
	public boolean a() {
		return onBack();
	}

	public boolean onBack() {
		return onBackPressed();
	}

	public boolean onBackPressed() {
		return false;
	}
}
