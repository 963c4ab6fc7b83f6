package com.solbelor.glengine3d.d.j.a.a;

import com.solbelor.glengine3d.d.j.a.b_2;

/**
 * Solid colour rectangle of a given size, centred on its position. When touchable it is modal:
 * it swallows every touch that reaches it, inside or not.
 */
public class a_2 extends b_2 {
	public a_2(float width, float height) {
		setSize(width, height);
	}

	public void setEnabled(boolean enabled) {
		setTouchable(enabled);
	}

	@Override
	protected boolean blocks(boolean handled) {
		return isTouchable();
	}
}
