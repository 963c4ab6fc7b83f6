/*
 * Holds a sprite's queued tweens in four lists, one per kind of action, and advances them one
 * update at a time. Each add method splits a keyframe array into consecutive segments, takes
 * pooled actions from ActionManager, and marks the first segment to set its start value. Nothing
 * advances until markFinished is called. From then on, update advances only the head of each list,
 * so the four kinds run side by side while the segments of one kind run in turn. When every list
 * is empty, the group returns itself to the pool and reports completion.
 */
package com.solbelor.glengine3d.action;

import com.solbelor.glengine3d.d.j.a.b_2;

import java.util.ArrayList;

public class ActionGroup {
	/**
	 * Stays false until markFinished is called, and update does nothing while it is false. reset
	 * clears it again.
	 */
	private boolean finished = false;
	private ArrayList<MoveAction> moveActions = new ArrayList<MoveAction>();
	private ArrayList<PointAction> pointActions = new ArrayList<PointAction>();
	private ArrayList<ColorAction> colorActions = new ArrayList<ColorAction>();
	private ArrayList<CurveAction> curveActions = new ArrayList<CurveAction>();

	/**
	 * ActionManager creates groups through obtainGroup, which reuses pooled ones before building
	 * new ones.
	 */
	protected ActionGroup() {
	}

	/**
	 * moveparam holds x, y pairs, so N frame counts need N+1 points. Example: tweenFrames {10, 20}
	 * with moveparam {0,0, 100,0, 100,50} gives two actions, (0,0) to (100,0) over 10 and (100,0)
	 * to (100,50) over 20. A mismatched length throws before any action is taken from the pool.
	 */
	public void addMoveTo(int[] tweenFrames, float[] moveparam) {
		if ((tweenFrames.length + 1) * 2 != moveparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float startx = moveparam[i * 2];
			float starty = moveparam[i * 2 + 1];
			float endX = moveparam[i * 2 + 2];
			float endy = moveparam[i * 2 + 3];
			MoveAction moveAction = ActionManager.getInstance()
					.obtainMoveAction();
			moveAction.setMoveTween(tweenFrames[i], startx, starty, endX, endy);
			// Only the first segment snaps the sprite to its start point; each later segment
			// translates on from wherever the previous one stopped.
			if (i == 0) {
				moveAction.needInit = true;
			}
			moveActions.add(moveAction);
		}
	}

	/**
	 * Same layout as addMoveTo, but each segment is set with setMoveTweenRepeat, which in
	 * MoveAction steps once per update rather than by the value of a_2.getDelta.
	 */
	public void addMoveBy(int[] tweenFrames, float[] moveparam) {
		if ((tweenFrames.length + 1) * 2 != moveparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float startx = moveparam[i * 2];
			float starty = moveparam[i * 2 + 1];
			float endX = moveparam[i * 2 + 2];
			float endy = moveparam[i * 2 + 3];
			MoveAction moveAction = ActionManager.getInstance()
					.obtainMoveAction();
			moveAction.setMoveTweenRepeat(tweenFrames[i], startx, starty, endX,
					endy);
			if (i == 0) {
				moveAction.needInit = true;
			}
			moveActions.add(moveAction);
		}
	}

	/**
	 * Scalar keyframes: N frame counts need N+1 values, and each adjacent pair forms one
	 * PointAction segment. Example: {5} with {1, 2} gives a single segment from 1 to 2 over 5.
	 */
	public void addScaleTo(int[] tweenFrames, float[] zoomparam) {
		if (tweenFrames.length + 1 != zoomparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float startx = zoomparam[i];
			float endX = zoomparam[i + 1];
			PointAction pointAction = ActionManager.getInstance()
					.obtainPointAction();
			pointAction.setScaleTo(tweenFrames[i], startx, endX);
			if (i == 0) {
				pointAction.needInit = true;
			}
			pointActions.add(pointAction);
		}
	}

	/**
	 * Same pairing as addScaleTo, with each segment set through setScaleBy.
	 */
	public void addScaleBy(int[] tweenFrames, float[] zoomparam) {
		if (tweenFrames.length + 1 != zoomparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float startx = zoomparam[i];
			float endX = zoomparam[i + 1];
			PointAction pointAction = ActionManager.getInstance()
					.obtainPointAction();
			pointAction.setScaleBy(tweenFrames[i], startx, endX);
			if (i == 0) {
				pointAction.needInit = true;
			}
			pointActions.add(pointAction);
		}
	}

	/**
	 * Same pairing as addScaleTo, with each segment set through setRotateTo.
	 */
	public void addRotateTo(int[] tweenFrames, float[] rotateparam) {
		if (tweenFrames.length + 1 != rotateparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float startx = rotateparam[i];
			float endX = rotateparam[i + 1];
			PointAction pointAction = ActionManager.getInstance()
					.obtainPointAction();
			pointAction.setRotateTo(tweenFrames[i], startx, endX);
			if (i == 0) {
				pointAction.needInit = true;
			}
			pointActions.add(pointAction);
		}
	}

	/**
	 * Same pairing as addScaleTo, with each segment set through setRotateBy.
	 */
	public void addRotateBy(int[] tweenFrames, float[] rotateparam) {
		if (tweenFrames.length + 1 != rotateparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float startx = rotateparam[i];
			float endX = rotateparam[i + 1];
			PointAction pointAction = ActionManager.getInstance()
					.obtainPointAction();
			pointAction.setRotateBy(tweenFrames[i], startx, endX);
			if (i == 0) {
				pointAction.needInit = true;
			}
			pointActions.add(pointAction);
		}
	}

	/**
	 * xDir and yDir are shared by every segment; only the scalar keyframes in curveparam change,
	 * paired as in addScaleTo.
	 */
	public void addCurve(int[] tweenFrames, float xDir, float yDir,
			float[] curveparam) {
		if (tweenFrames.length + 1 != curveparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float startx = curveparam[i];
			float endX = curveparam[i + 1];
			CurveAction curveAction = ActionManager.getInstance()
					.obtainCurveAction();
			curveAction.setCurveTween(tweenFrames[i], xDir, yDir, startx, endX);
			if (i == 0) {
				curveAction.needInit = true;
			}
			curveActions.add(curveAction);
		}
	}

	/**
	 * Each entry of colorparam is a color from which ColorAction reads indices 0 to 3, so each
	 * entry needs at least four values, and N frame counts need N+1 colors.
	 */
	public void addColorTo(int[] tweenFrames, float[][] colorparam) {
		if (tweenFrames.length + 1 != colorparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float[] startColor = colorparam[i];
			float[] endColor = colorparam[i + 1];
			ColorAction colorAction = ActionManager.getInstance()
					.obtainColorAction();
			colorAction.setColorTween(tweenFrames[i], startColor, endColor);
			if (i == 0) {
				colorAction.needInit = true;
			}
			colorActions.add(colorAction);
		}
	}

	/**
	 * Same as addColorTo, but with setColorTweenRepeat, which in ColorAction steps by the value of
	 * a_2.getDelta instead of once per update.
	 */
	public void addColorBy(int[] tweenFrames, float[][] colorparam) {
		if (tweenFrames.length + 1 != colorparam.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < tweenFrames.length; i++) {
			float[] startColor = colorparam[i];
			float[] endColor = colorparam[i + 1];
			ColorAction colorAction = ActionManager.getInstance()
					.obtainColorAction();
			colorAction
					.setColorTweenRepeat(tweenFrames[i], startColor, endColor);
			if (i == 0) {
				colorAction.needInit = true;
			}
			colorActions.add(colorAction);
		}
	}

	/**
	 * Lets update start advancing the queued actions. ActionManager calls this after every add.
	 */
	public void markFinished() {
		finished = true;
	}

	/**
	 * Returns every queued action to its pool and then the group itself, so no caller may keep
	 * using the group or its actions afterwards.
	 */
	private void recycleChildren() {

		while (moveActions.size() != 0) {
			moveActions.remove(0).recycle();
		}

		while (pointActions.size() != 0) {
			pointActions.remove(0).recycle();
		}
		while (curveActions.size() != 0) {
			curveActions.remove(0).recycle();
		}
		while (colorActions.size() != 0) {
			colorActions.remove(0).recycle();
		}
		ActionManager.getInstance().recycleGroup(this);
	}

	/**
	 * finished is cleared before recycling, so a group later taken from the pool waits for
	 * markFinished again.
	 */
	public void reset() {
		finished = false;
		recycleChildren();
	}

	/**
	 * Returns true only on the update where the last queued action completes. That same call
	 * recycles the group, so the caller should drop its reference once true comes back. Returns
	 * false while the group is not started or while actions remain.
	 */
	public boolean update(b_2 sprite) {
		if (finished) {
			if (moveActions.size() != 0) {
				// An action that completes on this update is recycled at once; the next one in its
				// list makes its first step on the following update.
				if (moveActions.get(0).update(sprite)) {
					moveActions.remove(0).recycle();
				}
			}
			if (pointActions.size() != 0) {
				if (pointActions.get(0).update(sprite)) {
					pointActions.remove(0).recycle();
				}
			}
			if (curveActions.size() != 0) {
				if (curveActions.get(0).update(sprite)) {
					curveActions.remove(0).recycle();
				}
			}
			if (colorActions.size() != 0) {
				if (colorActions.get(0).update(sprite)) {
					colorActions.remove(0).recycle();
				}
			}
			if (moveActions.size() == 0 && pointActions.size() == 0
					&& colorActions.size() == 0 && curveActions.size() == 0) {
				reset();
				return true;
			}
		}
		return false;
	}
}
