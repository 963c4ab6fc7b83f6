package com.solbelor.glengine3d.action;

import com.solbelor.glengine3d.d.j.a.b_2;

/**
 * Tweens one value of a node, its scale or its rotation, from one value to another. The kind
 * and the clock each setter gives follow what ActionManager's callers queue through it:
 * scaleTo (frames) reaches setRotateTo, scaleBy and rotateBy (milliseconds) reach setScaleBy
 * and setScaleTo, all with scale factors.
 */
public class PointAction extends Action {
	private boolean rotation;
	private float value;
	private float delta;

	public void setScaleTo(int frames, float from, float to) {
		set(frames, from, to, false, true);
	}

	public void setScaleBy(int frames, float from, float to) {
		set(frames, from, to, false, true);
	}

	public void setRotateTo(int frames, float from, float to) {
		set(frames, from, to, false, false);
	}

	public void setRotateBy(int frames, float from, float to) {
		set(frames, from, to, true, true);
	}

	private void set(int frames, float from, float to, boolean rotation, boolean timeBased) {
		this.remaining = frames;
		this.timeBased = timeBased;
		this.rotation = rotation;
		this.value = from;
		this.delta = (to - from) / frames;
	}

	@Override
	protected void recycle() {
		super.recycle();
		ActionManager.getInstance().recyclePointAction(this);
	}

	@Override
	public boolean update(b_2 node) {
		if (needInit) {
			apply(node);
			needInit = false;
		}
		int step = 1;
		if (timeBased) {
			step = Math.min((int) com.solbelor.glengine3d.d.h.a_2.a(), remaining);
		}
		remaining -= step;
		value += delta * step;
		apply(node);
		return remaining <= 0;
	}

	private void apply(b_2 node) {
		if (rotation) {
			node.setRotation(value);
		} else {
			node.setScale(value);
		}
	}
}
