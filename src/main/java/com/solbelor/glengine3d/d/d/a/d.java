package com.solbelor.glengine3d.d.d.a;

import com.solbelor.glengine3d.d.i.a_2;

/**
 * Raw touch listener: sees every event that reaches its node, wherever it lands. Returning true
 * consumes the event.
 */
public abstract class d {
	public boolean a(a_2 event) {
		return onTouch(event);
	}

	public boolean onTouch(a_2 event) {
		return false;
	}
}
