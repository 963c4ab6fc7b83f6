/*
 * Central pool and entry point for sprite tweens. Obtain methods hand out a pooled object, or a
 * new one when the pool is empty, and recycle methods put objects back; ActionGroup and the action
 * classes call both. Each public tween method reuses the sprite's current group or obtains one,
 * appends segments, stores the group on the sprite and marks it ready. Calls made while a group is
 * still running therefore queue behind what it already holds. The short-named methods forward to
 * these, and the float[] forms of a and b first convert points into the parent's coordinates.
 */
package com.solbelor.glengine3d.action;

import com.solbelor.glengine3d.d.j.a.b_2;

import java.util.ArrayList;

public class ActionManager {
	private static ActionManager instance;
	/**
	 * Each pool is a plain list used as a queue: obtain removes index 0 and recycle appends at the
	 * end.
	 */
	private ArrayList<ActionGroup> groupPool = new ArrayList<ActionGroup>();
	private ArrayList<MoveAction> moveActionPool = new ArrayList<MoveAction>();
	private ArrayList<PointAction> pointActionPool = new ArrayList<PointAction>();
	private ArrayList<CurveAction> curveActionPool = new ArrayList<CurveAction>();
	private ArrayList<ColorAction> colorActionPool = new ArrayList<ColorAction>();

	protected ActionManager() {
	}

	protected void recycleMoveAction(MoveAction o) {
		moveActionPool.add(o);
	}

	protected void recyclePointAction(PointAction o) {
		pointActionPool.add(o);
	}

	protected void recycleCurveAction(CurveAction o) {
		curveActionPool.add(o);
	}

	protected void recycleColorAction(ColorAction o) {
		colorActionPool.add(o);
	}

	protected void recycleGroup(ActionGroup o) {
		groupPool.add(o);
	}

	/**
	 * A pooled action keeps the fields it had before, so callers configure it through a set method
	 * right after obtaining it, as ActionGroup does.
	 */
	protected MoveAction obtainMoveAction() {
		return moveActionPool.size() == 0 ? new MoveAction()
				: moveActionPool.remove(0);
	}

	protected PointAction obtainPointAction() {
		return pointActionPool.size() == 0 ? new PointAction()
				: pointActionPool.remove(0);
	}

	protected CurveAction obtainCurveAction() {
		return curveActionPool.size() == 0 ? new CurveAction()
				: curveActionPool.remove(0);
	}

	protected ColorAction obtainColorAction() {
		return colorActionPool.size() == 0 ? new ColorAction()
				: colorActionPool.remove(0);
	}

	protected ActionGroup obtainGroup() {
		return groupPool.size() == 0 ? new ActionGroup() : groupPool.remove(0);
	}

	/**
	 * If the sprite already has a group, the new segments are appended to its lists and run after
	 * the queued ones. markFinished on a group that is already running changes nothing.
	 */
	public void moveTo(b_2 sprite, int[] tweenFrames, float[] position) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addMoveTo(tweenFrames, position);
		sprite.setActionGroup(group);
		group.markFinished();
	}

	public void moveBy(b_2 sprite, int[] tweenFrames, float[] position) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addMoveBy(tweenFrames, position);
		sprite.setActionGroup(group);
		group.markFinished();
	}

	public void scaleTo(b_2 sprite, int[] tweenFrames, float[] scale) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addRotateTo(tweenFrames, scale);
		sprite.setActionGroup(group);
		group.markFinished();
	}

	public void scaleBy(b_2 sprite, int[] tweenFrames, float[] scale) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addScaleBy(tweenFrames, scale);
		sprite.setActionGroup(group);
		group.markFinished();
	}

	public void rotateTo(b_2 sprite, int[] tweenFrames, float[] degree) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addRotateBy(tweenFrames, degree);
		sprite.setActionGroup(group);
		group.markFinished();

	}

	public void rotateBy(b_2 sprite, int[] tweenFrames, float[] degree) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addScaleTo(tweenFrames, degree);
		sprite.setActionGroup(group);
		group.markFinished();
	}

	public void curveTo(b_2 sprite, int[] tweenFrames, float xDirect,
			float yDirect, float[] distance) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addCurve(tweenFrames, xDirect, yDirect, distance);
		sprite.setActionGroup(group);
		group.markFinished();
	}

	public void colorTo(b_2 sprite, int[] tweenFrames, float[][] colors) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addColorTo(tweenFrames, colors);
		sprite.setActionGroup(group);
		group.markFinished();
	}
	/**
	 * Queues one color pass, then installs an action callback whose execute posts a b_2.Task that
	 * calls loopColor again with the same arguments, so the pass keeps repeating while that
	 * callback stays set. Each repeat appends a fresh pass whose first segment snaps the sprite
	 * back to colors[0].
	 */
	public void loopColor(final b_2 sprite, final int[] tweenFrames, final float[][] colors){
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addColorTo(tweenFrames, colors);
		sprite.setActionGroup(group);
		group.markFinished();
		
		sprite.setActionCallback(new com.solbelor.glengine3d.d.a.c() {

			@Override
			public void execute() {
				sprite.post(new b_2.Task(0, new Runnable(){

					@Override
					public void run() {
						loopColor(sprite, tweenFrames, colors);
					}
				
				}));
			}
			
		});
		
		
	}
	public void colorBy(b_2 sprite, int[] tweenFrames, float[][] colors) {
		ActionGroup group = null;
		if (sprite.getActionGroup() == null) {
			group = obtainGroup();
		} else {
			group = sprite.getActionGroup();
		}
		group.addColorBy(tweenFrames, colors);
		sprite.setActionGroup(group);
		group.markFinished();
	}

	public static ActionManager getInstance() {
		if (instance == null) {
			instance = new ActionManager();
		}
		return instance;
	}

	/**
	 * Alias for getInstance.
	 */
	public static ActionManager f() {
		return getInstance();
	}

	/**
	 * moveTo with the points in screen coordinates, as f(x, y) takes them.
	 */
	public void a(b_2 sprite, int[] tweenFrames, float[] position) {
		moveTo(sprite, tweenFrames, toParent(sprite, position));
	}

	/**
	 * Forwards to colorTo unchanged; unlike the float[] form of a, it does no coordinate
	 * conversion.
	 */
	public void a(b_2 sprite, int[] tweenFrames, float[][] colors) {
		colorTo(sprite, tweenFrames, colors);
	}

	/**
	 * Forwards to curveTo unchanged.
	 */
	public void a(b_2 sprite, int[] tweenFrames, float xDirect, float yDirect,
			float[] distance) {
		curveTo(sprite, tweenFrames, xDirect, yDirect, distance);
	}

	/**
	 * moveBy with the position converted by toParent, the same conversion the float[] form of a
	 * applies.
	 */
	public void b(b_2 sprite, int[] tweenFrames, float[] position) {
		moveBy(sprite, tweenFrames, toParent(sprite, position));
	}

	/**
	 * The screen points (x, y pairs) in the sprite's parent's coordinates.
	 */
	private static float[] toParent(b_2 sprite, float[] position) {
		b_2 parent = sprite.getParent();
		// With no parent, the caller's own array is returned as it is, not a copy.
		if (parent == null) {
			return position;
		}
		float[] local = new float[position.length];
		// An odd-length array leaves its last element unpaired. Example: with length 5 the loop
		// covers indices 0 to 3, and local[4] stays 0.
		for (int i = 0; i + 1 < position.length; i += 2) {
			local[i] = parent.toLocalX(position[i]);
			local[i + 1] = parent.toLocalY(position[i + 1]);
		}
		return local;
	}

	/**
	 * Forwards to scaleTo.
	 */
	public void c(b_2 sprite, int[] tweenFrames, float[] scale) {
		scaleTo(sprite, tweenFrames, scale);
	}

	/**
	 * Forwards to colorBy.
	 */
	public void c(b_2 sprite, int[] tweenFrames, float[][] colors) {
		colorBy(sprite, tweenFrames, colors);
	}

	/**
	 * Forwards to scaleBy.
	 */
	public void d(b_2 sprite, int[] tweenFrames, float[] scale) {
		scaleBy(sprite, tweenFrames, scale);
	}

	/**
	 * Forwards to scaleTo, the same as the float[] form of c.
	 */
	public void e(b_2 sprite, int[] tweenFrames, float[] scale) {
		scaleTo(sprite, tweenFrames, scale);
	}

}
