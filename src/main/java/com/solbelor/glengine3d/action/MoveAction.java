/*
 * Moves a sprite along a straight segment by translating it by a fixed per-unit offset; only the
 * first segment of a chain sets the position outright. setMoveTween steps by the value of
 * a_2.getDelta truncated to int and clamped to the remaining count, while setMoveTweenRepeat steps
 * once per update. Example: 10 frames from (0,0) to (100,50) give offsets of 10 and 5 per unit.
 */
package com.solbelor.glengine3d.action;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.h.a_2;

public class MoveAction extends Action {

	private float startX;
	private float startY;
	private float deltaX;
	private float deltaY;

	public void setMoveTween(int frames, float startX, float startY,
			float endX, float endY) {
		this.remaining = frames;
		this.timeBased = true;
		this.startX = startX;
		this.startY = startY;
		this.deltaX = (endX - startX) / frames;
		this.deltaY = (endY - startY) / frames;
	}

	public void setMoveTweenRepeat(int frames, float startX, float startY,
			float endX, float endY) {
		this.timeBased = false;
		this.remaining = frames;
		this.startX = startX;
		this.startY = startY;
		this.deltaX = (endX - startX) / frames;
		this.deltaY = (endY - startY) / frames;
	}

	@Override
	protected void recycle() {
		super.recycle();
        ActionManager.getInstance().recycleMoveAction(this);
	}

	public boolean update(b_2 sprite) {
		boolean isFinished = true;
		if (needInit) {
			sprite.setPosition(startX, startY);
			needInit = false;
		}
		if (timeBased) {
			int deltaTime = (int) a_2.getDelta();
			// An overshooting step uses only what remains, so the total travel matches the
			// segment. A step that lands exactly on zero finishes on the next call, which moves
			// nothing.
			if (remaining - deltaTime < 0) {
				deltaTime = remaining;
				remaining = 0;
			} else {
				remaining -= deltaTime;
				isFinished = false;
			}
			sprite.translate(deltaX * deltaTime, deltaY * deltaTime);
		} else {
			remaining--;
			sprite.translate(deltaX, deltaY);
			if (remaining != 0) {
				isFinished = false;
			}
		}
		return isFinished;
	}

}
