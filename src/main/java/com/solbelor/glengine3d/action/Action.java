package com.solbelor.glengine3d.action;

import com.solbelor.glengine3d.d.j.a.b_2;

/**
 * One tween segment. remaining counts frames, or milliseconds when timeBased; needInit makes
 * the first update snap the node to the segment's start.
 */
public abstract class Action {
	protected int remaining;
	protected boolean timeBased;
	protected boolean needInit;

	/**
	 * Clears the state before the action goes back to its pool.
	 */
	protected void recycle() {
		remaining = 0;
		timeBased = false;
		needInit = false;
	}

	/**
	 * Advances one frame; true when the segment has finished.
	 */
	public abstract boolean update(b_2 node);
}
