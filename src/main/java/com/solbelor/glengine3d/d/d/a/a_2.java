package com.solbelor.glengine3d.d.d.a;

/**
 * Click listener: called with the touch position when a press that began on the node is released
 * inside it. Subclasses override any one of the names below; a(x, y) reaches each of them.
 */
public abstract class a_2 {
	public void a(float x, float y) {
		onTouchClick(x, y);
	}

	public void onTouchClick(float x, float y) {
		onClick(x, y);
	}

	public void onClick(float x, float y) {
		onTouch(x, y);
	}

	public void onTouch(float x, float y) {
	}
}
