/*
 * Tweens a sprite's RGBA color from a start to an end, storing the start and a per-unit increment
 * for each channel. setColorTween adds one increment per update. setColorTweenRepeat steps by the
 * value of a_2.getDelta truncated to int, clamped so the total never goes past the frame count.
 * Example: frames 4, start R 0 and end R 1 give deltaR 0.25, and per-update mode sets R to 0.25,
 * 0.5, 0.75 and 1.0, finishing on the fourth call.
 */
package com.solbelor.glengine3d.action;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.h.a_2;

public class ColorAction extends Action{

	private float startR;
	private float startG;
	private float startB;
	private float startA;

	private float deltaR;
	private float deltaG;
	private float deltaB;
	private float deltaA;
	
	public void setColorTween(int frames,float[] startColor, float[] endColor) {
		this.remaining = frames;
		this.startR = startColor[0];
		this.startG = startColor[1];
		this.startB = startColor[2];
		this.startA = startColor[3];
		this.deltaR = (endColor[0] - startColor[0]) / frames;
		this.deltaG = (endColor[1] - startColor[1]) / frames;
		this.deltaB = (endColor[2] - startColor[2]) / frames;
		this.deltaA = (endColor[3] - startColor[3]) / frames;
		this.timeBased = false;
	}
	public void setColorTweenRepeat(int frames,float[] startColor, float[] endColor) {
		this.remaining = frames;
		this.startR = startColor[0];
		this.startG = startColor[1];
		this.startB = startColor[2];
		this.startA = startColor[3];
		this.deltaR = (endColor[0] - startColor[0]) / frames;
		this.deltaG = (endColor[1] - startColor[1]) / frames;
		this.deltaB = (endColor[2] - startColor[2]) / frames;
		this.deltaA = (endColor[3] - startColor[3]) / frames;
		this.timeBased = true;
	}
	@Override
	protected void recycle() {
		super.recycle();
		ActionManager.getInstance().recycleColorAction(this);
	}

	/**
	 * needInit applies the start color once, before the first step. After that the start fields
	 * accumulate each step, so they hold the current color.
	 */
	public boolean update(b_2 sprite) {
		boolean isFinished = true;
		if (needInit) {
			sprite.setColor(startR, startG, startB, startA);
			needInit = false;
		}
		if (timeBased) {
			int deltaTime = (int) a_2.getDelta();
			// A step that would overshoot uses only what remains and finishes. A step that lands
			// exactly on zero is not reported finished until the next call, which then adds
			// nothing.
			if(remaining -deltaTime < 0){
				deltaTime = remaining;
				remaining = 0;
			}else{
				remaining -= deltaTime;
				isFinished = false;
			}			
			startR += deltaR * deltaTime;
			startG += deltaG * deltaTime;
			startB += deltaB * deltaTime;
			startA += deltaA * deltaTime;
			sprite.setColor(startR, startG, startB, startA);
		} else {
			remaining --;
			startR += deltaR;
			startG += deltaG;
			startB += deltaB;
			startA += deltaA;
			sprite.setColor(startR, startG, startB, startA);
			if(remaining != 0){
				isFinished = false;
			}
		}
		return isFinished;
	}
}
