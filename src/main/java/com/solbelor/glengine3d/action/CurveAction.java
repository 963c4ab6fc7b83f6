package com.solbelor.glengine3d.action;

import com.solbelor.glengine3d.d.j.a.b_2;

/**
 * Turns a node through an angle sweep (degrees) about a pivot given in design space, over
 * milliseconds. A pivot at the node's own position spins it in place.
 */
public class CurveAction extends Action {
	private float pivotX;
	private float pivotY;
	private float start;
	private float delta;

	public void setCurveTween(int frames, float xDir, float yDir, float from, float to) {
		this.remaining = frames;
		this.timeBased = true;
		this.pivotX = xDir;
		this.pivotY = yDir;
		this.start = from;
		this.delta = (to - from) / frames;
	}

	@Override
	protected void recycle() {
		super.recycle();
		ActionManager.getInstance().recycleCurveAction(this);
	}

	@Override
	public boolean update(b_2 node) {
		if (needInit) {
			node.setRotation(start);
			needInit = false;
		}
		int step = Math.min((int) com.solbelor.glengine3d.d.h.a_2.a(), remaining);
		remaining -= step;
		// The pivot is taken into the parent's space by the node's own offset from it.
		node.d(delta * step, node.getX() + pivotX - node.getWorldX(),
				node.getY() + pivotY - node.getWorldY());
		return remaining <= 0;
	}
}
