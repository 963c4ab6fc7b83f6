/*
 * Scrolls a row or column of child nodes by touch, with inertia, rubber-band edges and optional
 * snapping. The touch listener set up in the constructor follows one pointer and moves the content
 * through moveBy on each drag step. On release it either starts a spring animation back from an
 * overrun edge or scales up the velocity for coasting. update runs each frame and then either
 * decays that velocity or steps the animation through stepFling. moveBy translates every child,
 * hides the ones off screen and notifies the listener. Content bounds come from the first and last
 * child, so children are laid out in order from the top or the left.
 */
package com.evrario.gnz.ui.util;

import android.view.MotionEvent;

import com.solbelor.glengine3d.d.d.a.d;
import com.solbelor.glengine3d.d.i.a_2;
import com.solbelor.glengine3d.core.pointer.TouchPoint;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.screen.ScreenInfo;
import com.evrario.gnz.resource.AssetLoader;

public class ScrollPanel extends b_2 {
	public boolean enabled = true;
	private boolean snapEnabled = false;
	/**
	 * Set by fling. While it is set, update does not snap and autoFling does nothing; the next
	 * press clears it.
	 */
	private boolean flung = false;
	private boolean bounded = false;
	/**
	 * Id of the pointer driving the current drag, or -1 when no drag is running.
	 */
	private int pointerId = -1;
	/**
	 * Horizontal distance requested since the last press; autoFling reads it in wrap mode.
	 */
	private float totalOffset = 0.0f;
	private Listener listener = null;

	private float pressPos = 0.0f;
	/**
	 * Lets snapToNearest start at most one snap animation per press.
	 */
	private boolean snapStarted = false;
	private int snapIndex = 0;
	/**
	 * During a drag, a running average of the per-event step; after release it is multiplied by
	 * the frame time to give each frame's movement.
	 */
	private float velocity;
	private float decel;
	private float lastRemaining = 0.0f;
	/**
	 * Distance still to travel in the current animation; its sign gives the direction.
	 */
	private float remaining = 0.0f;
	/**
	 * True while stepFling drives the movement instead of free coasting.
	 */
	private boolean animating = false;
	/**
	 * Added to velocity each animation frame, scaled by the frame time.
	 */
	private float accel = 0.0f;
	private boolean vertical = true;
	/**
	 * Set on release and by fling; update moves the content only while this is set.
	 */
	private boolean moving = false;
	private boolean wrap = false;

	/**
	 * Ends coasting. A running animation stays flagged, but it no longer steps, because update
	 * checks moving first.
	 */
	public void stop() {
		moving = false;
		velocity = 0;
	}

	public void setSnapEnabled(boolean enabled) {
		this.snapEnabled = enabled;
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}

	public void setBounded(boolean bounded) {
		this.bounded = bounded;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setActive(boolean active) {
		setEnabled(active);
	}

	/**
	 * Applies only to a horizontal wrapping panel that is not being driven by fling, and runs
	 * after every moveBy. Once the content has moved more than the first child's width since the
	 * press, the speed becomes 200 in its direction and a snap starts. Otherwise a speed beyond
	 * 250 is raised to 1500, leftward only while the last child's x is still right of the panel's.
	 */
	private void autoFling() {

		if (wrap && !flung && !vertical) {

			if (Math.abs(totalOffset) > children.get(0).getWidth()) {

				if (velocity < 0) {
					velocity = -200;
				} else {
					velocity = 200;
				}

				snapToNearest();

			} else if ((velocity < -250 && children.get(children.size() - 1).getWorldX() > getWorldX())) {
				velocity = -1500;

			} else if (velocity > 250) {
				velocity = 1500;
			}
		}
	}

	public ScrollPanel() {
		super();
		// The listener returns pressed, so the panel claims events only while its own drag is
		// live.
		this.setTouchListener(new d() {
			private float startCoord;
			private float lastCoord;
			private boolean pressed = false;

			@Override
			public boolean onTouch(a_2 event) {
				if (!enabled)
					return false;

				int count = event.getPointerCount();
				if (count < 1)
					return false;

				float eventX = 0, eventY = 0;

				eventX = event.getX();

				eventY = event.getY();

				a_2 fakeEvent = null;

				// once a drag has started, only the pointer that started it is followed
				if (pointerId > -1) {
					boolean eventFound = false;
					for (int i = 0; i < count; i++) {

						if (pointerId == event.getPointerId(i)) {
							// Rebuilds the event as a single-pointer event for the tracked
							// pointer, so the coordinates below and the children's cancelTouch see
							// only that finger.
							fakeEvent = new FakeTouchEvent(event.getX(i),
									event.getY(i), event.getPointerId(i), event.getAction());
							eventFound = true;
							break;
						}
					}

					if (!eventFound)
						return false;

					eventX = fakeEvent.getX();
					eventY = fakeEvent.getY();
				}

				switch (event.getAction()) {
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_DOWN:
					// Press time and x are recorded on every down, even during a drag, and are
					// used only for pressDuration and dragDistance.
					pressStartTime = System.currentTimeMillis();
					pressPos = event.getX();
					// A second finger going down during a drag does not restart it.
					if (pointerId > -1)
						break;

					flung = false;
					totalOffset = 0;

					// Takes the first pointer that lies inside the panel. A point inside sits
					// above getBottom and below getTop, so y grows upward in these coordinates. If
					// no pointer is inside, pressed ends false and moves are ignored.
					for (int i = 0; i < count; i++) {
						eventX = event.getX(i);
						eventY = event.getY(i);

						if (vertical) {
							lastCoord = eventY;

							if (eventX > getLeft()
									&& eventX < getRight()
									&& eventY > getBottom()
									&& eventY < getTop()
									&& pointerId < 0) {
								AssetLoader.pressEffect.trigger();
								pressed = true;
								pointerId = event.getPointerId(i);

								velocity = 0;

								startCoord = event.getY(i);

								snapStarted = false;
								moving = false;

								break;
							}
							pressed = false;
						} else {
							lastCoord = eventX;
							if (eventX > getLeft()
									&& eventX < getRight()
									&& eventY > getBottom()
									&& eventY < getTop()
									&& pointerId < 0) {
								AssetLoader.pressEffect.trigger();

								pressed = true;
								pointerId = event.getPointerId(i);

								velocity = 0;

								startCoord = event.getX(i);

								snapStarted = false;
								moving = false;

								break;
							}
							pressed = false;

						}
					}
					break;

				case MotionEvent.ACTION_POINTER_UP:

				case MotionEvent.ACTION_UP:
					pressDuration = (System.currentTimeMillis() - pressStartTime);
					dragDistance = event.getX() - pressPos;

					// Only the release of the tracked pointer ends the drag.
					int id = event.getPointerId();

					if (pointerId != id) {
						break;
					}
					if (!pressed) {
						break;
					}

					if (vertical) {
						if (getHeight() > contentTop() - contentBottom()) {
							// Content shorter than the panel springs so that its top aligns with
							// the panel's top. For example, a panel top of 500 and a content top
							// of 520 give f = -20, so the animation starts at speed -20 with
							// acceleration -300.
							float f = (float) (getTop() - contentTop());
							int mm = 1;
							if (f < 0) {
								mm = -1;
							}
							startFling(f, f, 300 * mm);

						} else if (getTop() - contentTop() > 0) {
							float f = (float) (getTop() - contentTop());
							startFling(f, f, 300);

						} else if (getBottom()
								- contentBottom() < 0) {
							float f = (float) (getBottom() - contentBottom());
							startFling(f, f, -300);

						} else {
							// A plain release turns the averaged step into a coasting speed, 30
							// times larger. update recomputes decel before using it.
							velocity *= 30;
							decel = Math.abs(velocity) / 17;
							animating = false;

						}

					} else {

						if (getWidth() > contentRight()
								- contentLeft()) {
							float f = (float) (getLeft() - contentLeft());

							// Horizontal springs start at three times the offset as their speed,
							// while vertical ones start at the offset itself.
							startFling(f, f * 3, f < 0 ? -300 : 300);

						} else if (getLeft()
								- contentLeft() < 0) {
							float f = (float) (getLeft() - contentLeft());

							startFling(f, f * 3, -300);
						} else if (getRight() - contentRight() > 0) {
							float f = (float) (getRight() - contentRight());

							startFling(f, f * 3, 300);

						} else {
							velocity *= 30;
							decel = Math.abs(velocity) / 17;
							animating = false;

						}

					}

					// Every release of the tracked, pressed pointer hands the motion to update,
					// whether it springs or coasts.
					pointerId = -1;
					moving = true;
					pressed = false;
					break;

				case MotionEvent.ACTION_MOVE:
					if (!pressed)
						break;

					if (vertical) {
						// Each move halves the old velocity and adds half the new step; for
						// example, a velocity of 10 and a step of 20 give 15.
						velocity = (velocity + (eventY - lastCoord)) / 2;

						float heightDiff = getTop()
								- contentTop();

						float heightDiff1 = getBottom()
								- contentBottom();

						// drag resistance grows as the content is pulled past its edges
						float f = 1;

						if (heightDiff > 0) {
							// Pulled 75 past the edge, f is 0.5, so a step of 10 moves the content
							// 5. From 135 past the edge onward, f stays at the 0.1 floor.
							f = 1 - (heightDiff / 150f);

							if (f < 0.1f) {
								f = 0.1f;
							}
						} else if (heightDiff1 < 0) {
							f = 1 + (heightDiff1 / 150f);

							if (f < 0.1f) {
								f = 0.1f;
							}
						}

						moveBy(0, f * (eventY - lastCoord));

						// a real drag cancels the touches of the children
						if (Math.abs(eventY - startCoord) > 5) {
							for (int i = 0; i < children.size(); i++) {
								children.get(i).cancelTouch(
										fakeEvent);
							}

						}

					} else {
						velocity = (velocity + (eventX - lastCoord)) / 2;

						float leftDiff = (contentLeft() - getLeft());
						float rightDiff = (contentRight()
								- getRight());

						float f = 1;
						if (leftDiff > 0) {
							f = 1 - (leftDiff / 150f);

							if (f < 0.1f) {
								f = 0.1f;
							}
						} else if (rightDiff < 0) {
							f = 1 + (rightDiff / 150f);

							if (f < 0.1f) {
								f = 0.1f;
							}
						}

						moveBy(f * (eventX - lastCoord), 0);

						if (Math.abs(eventX - startCoord) > 5) {

							for (int i = 0; i < children.size(); i++) {
								children.get(i).cancelTouch(
										fakeEvent);
							}

						}

					}
					break;
				}

				// Updated after every event so that the next move measures only its own step.
				if (vertical) {
					lastCoord = eventY;
				} else {
					lastCoord = eventX;
				}

				return pressed;
			}
		});
	}

	public void addChild(b_2 child) {
		super.add(child);
	}

	public interface Listener {
		public void onScroll();
	}

	/**
	 * With bounded set, the step is clipped so the first child's left never passes the panel's
	 * left and the last child's right never passes its right; the right rule wins when both apply.
	 * Top and bottom work the same way. For example, panel left 0, content left -3 and dx 5 give a
	 * step of 3.
	 */
	public void moveBy(float dx, float dy) {
		float bound = dx;
		float ybound = dy;
		if (bounded) {

			if (contentLeft() + dx > getLeft()) {
				bound = getLeft() - contentLeft();
			}
			if (contentRight() + bound < getRight()) {
				bound = getRight() - contentRight();
			}

			if (contentTop() + dy < getTop()) {
				ybound = getTop() - contentTop();
			}
			if (contentBottom() + ybound > getBottom()) {

				ybound = getBottom() - contentBottom();
			}
		}

		for (int i = 0; i < children.size(); i++) {
			b_2 child = this.children.get(i);
			child.translate(bound, ybound);
			float worldY = child.getWorldY();
			float worldX = child.getWorldX();
			float w = child.getWidth();
			float h = child.getHeight();

			// only children inside the screen stay visible
			if (h / 2 + worldY > 0
					&& worldY - h / 2 < ScreenInfo.designHeight
					&& w / 2 + worldX > 0
					&& worldX - w / 2 < ScreenInfo.designWidth) {
				child.setVisible(true);

			} else {

				child.setVisible(false);

			}

		}

		// Adds the requested dx, not the clipped step.
		totalOffset += dx;

		// autoFling and the listener run after every move, including each animation frame.
		autoFling();

		if (this.listener != null) {
			this.listener.onScroll();
		}
	}

	/**
	 * Uses the same on-screen test as moveBy, without moving anything. Each child's box is taken
	 * as centred on its world position and must overlap the design-size screen to stay visible.
	 */
	public void updateVisibility() {

		for (int i = 0; i < children.size(); i++) {
			b_2 child = this.children.get(i);
			float worldY = child.getWorldY();
			float worldX = child.getWorldX();
			float w = child.getWidth();
			float h = child.getHeight();

			if (h / 2 + worldY > 0
					&& worldY - h / 2 < ScreenInfo.designHeight
					&& w / 2 + worldX > 0
					&& worldX - w / 2 < ScreenInfo.designWidth) {
				child.setVisible(true);

			} else {

				child.setVisible(false);

			}

		}
	}

	/**
	 * With no children, every content bound collapses to the panel's own world position.
	 */
	public float contentLeft() {
		if (this.children.size() == 0) {
			return getWorldX();
		}
		return this.children.get(0).getLeft();
	}

	public float contentRight() {
		if (this.children.size() == 0) {
			return getWorldX();
		}
		return this.children.get(children.size() - 1)
				.getRight();
	}

	/**
	 * Fraction of the scrollable range already passed, or 0 when the content fits or sits at its
	 * start. For example, horizontal content 1000 wide in a 400 panel, with its left edge 300
	 * before the panel's left, gives 300/600 = 0.5. The result goes above 1 when the content is
	 * pulled past its end.
	 */
	public float getScrollRatio() {

		float containerSize;
		float visibleSize;

		if (vertical) {
			containerSize = contentTop()
					- contentBottom() - getHeight();

			if (containerSize <= 0) {
				return 0;
			}

			visibleSize = contentTop() - getTop();

			if (visibleSize <= 0) {
				return 0;
			}
			return visibleSize / containerSize;
		} else {
			containerSize = contentRight()
					- contentLeft() - getWidth();

			if (containerSize <= 0) {
				return 0;
			}

			visibleSize = getLeft() - contentLeft();

			if (visibleSize <= 0) {
				return 0;
			}
			return visibleSize / containerSize;
		}

	}

	public float contentTop() {
		if (this.children.size() == 0) {
			return getWorldY();
		}
		return this.children.get(0).getTop();
	}

	public float contentBottom() {
		if (this.children.size() == 0) {
			return getWorldY();
		}
		return this.children.get(children.size() - 1)
				.getBottom();
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * Moves the content so the first child's top, or left, lines up with the panel's.
	 */
	public void alignToEdge() {
		if (vertical) {
			moveBy(0, getTop() - contentTop());
		} else {
			moveBy(getLeft() - contentLeft(), 0);
		}
	}

	/**
	 * Each frame, this snaps when enabled and no fling is running, then either steps the animation
	 * or coasts. While coasting, velocity loses a twelfth of itself per frame, at least 30 once it
	 * is under 250, and twenty times that when the content is past an edge.
	 */
	@Override
	protected void update() {
		super.update();
		if (moving) {

			if (snapEnabled && !flung) {
				snapToNearest();

			}
			if (this.animating) {
				stepFling();
			} else {
				// For example, a velocity of 600 drops by 50 to 550, and a velocity of 200 drops
				// by 30.
				decel = Math.abs(velocity) / 12;

				if (Math.abs(velocity) < 250) {
					decel = 30;

				}

				if (vertical) {
					float d0 = getBottom()
							- contentBottom();
					float d1 = getTop()
							- contentTop();

					// slow down much faster once past an edge
					if (d0 < 0) {
						decel = 20 * decel;
					} else if (d1 > 0) {
						decel = 20 * decel;
					}

					if (velocity > 0) {

						velocity -= decel;

						// Past this edge, the moment deceleration reverses the velocity, coasting
						// ends and a spring over the overrun d0 starts. Away from the edges, the
						// velocity stops at zero instead of reversing.
						if (d0 < 0) {
							if (velocity < 0) {
								startFling(d0, d0 * 3, -100);
								return;
							}
						} else {
							if (velocity < 0) {
								velocity = 0;
							}
						}

					} else if (velocity < 0) {
						velocity += decel;

						if (d1 > 0) {
							if (velocity > 0) {
								startFling(d1, d1 * 3, 100);
								return;
							}
						} else {
							if (velocity > 0) {
								velocity = 0;
							}
						}

					}
					moveBy(0, velocity * com.solbelor.glengine3d.d.h.a_2.getDeltaTime());
				} else {
					float d0 = getLeft() - contentLeft();
					float d1 = getRight() - contentRight();

					if (d0 < 0) {

						decel = 20 * decel;

					} else if (d1 > 0) {

						decel = 20 * decel;

					}

					if (velocity < 0) {
						velocity += decel;

						// Mirrors the vertical case: past the right edge, a reversal starts a
						// spring over d1.
						if (d1 > 0) {
							if (velocity > 0) {
								startFling(d1, d1 * 3, 100);
								return;
							}
						} else {
							if (velocity > 0) {
								velocity = 0;
							}
						}

					} else if (velocity > 0) {
						velocity -= decel;

						if (d0 < 0) {
							if (velocity < 0) {
								startFling(d0, d0 * 3, -100);
								return;
							}
						} else {
							if (velocity < 0) {
								velocity = 0;

							}
						}
					}
					moveBy(velocity * com.solbelor.glengine3d.d.h.a_2.getDeltaTime(), 0);
				}

				// Coasting ends only when velocity is exactly 0, which the clamps above produce.
				if (velocity == 0) {

					moving = false;
				}
			}
		}
	}

	/**
	 * Returns the index of the child whose left edge is closest to fromX. The first one wins on
	 * ties, and the result is 0 when there are no children or every distance exceeds 100000.
	 */
	private int nearestChildIndex(float fromX) {
		float minDist = 100000;
		int n = 0;
		for (int i = 0; i < children.size(); i++) {

			b_2 child = children.get(i);
			float dist = Math.abs(child.getLeft()
					- fromX);

			if (dist < minDist) {
				minDist = dist;
				n = i;
			}
		}
		return n;
	}

	/**
	 * Moves one frame along the animation. The step is velocity times frame time and is taken off
	 * remaining; the speed then changes by accel times frame time.
	 */
	private void stepFling() {

		if (!animating)
			return;

		float diff = velocity * com.solbelor.glengine3d.d.h.a_2.getDeltaTime();
		float newRemaining = remaining - diff;

		// the step would overshoot the target: finish exactly on it
		if (remaining * newRemaining <= 0) {
			// For example, remaining 10 and a step of 15 give newRemaining -5. The product is
			// negative, so the step becomes exactly 10 and both animation and motion stop.
			diff = remaining;
			newRemaining = 0;
			animating = false;

			moving = false;
		}

		lastRemaining = remaining;
		remaining = newRemaining;
		velocity += accel * com.solbelor.glengine3d.d.h.a_2.getDeltaTime();
		if (vertical) {
			moveBy(0, diff);
		} else {
			moveBy(diff, 0);
		}
	}

	// animates over the given distance, starting at the given velocity
	private void startFling(float distance, float startVelocity, float accel) {
		animating = true;
		remaining = distance;
		this.accel = accel;
		velocity = startVelocity;

		// Only zero distance together with zero speed is dropped. A zero distance with some speed
		// still starts, and stepFling ends it on the first frame because the product is then 0.
		if (Math.abs(remaining) < 1e-6f && Math.abs(velocity) < 1e-6f) {
			animating = false;
			remaining = 0;
			velocity = 0;
		}
	}

	/**
	 * Scrolls by distance over totalTime at a constant speed, since accel is 0; for example, 300
	 * over 0.5 gives speed 600. Ignored while an animation runs. flung then blocks snapping and
	 * autoFling until the next press.
	 */
	public void fling(float distance, float totalTime) {
		if (animating)
			return;

		startFling(distance, distance / totalTime, 0);
		moving = true;
		flung = true;
	}

	public boolean isFlinging() {
		return animating;
	}

	private long pressStartTime;
	private long pressDuration;
	private float dragDistance;

	/**
	 * Runs once per press, and only when the speed is within 400 either way. It aligns the child
	 * nearest the panel's left with that edge. When moving left or at rest with the content's
	 * right end short of the panel's right, it aligns that right end instead. The spring starts at
	 * speed 3·d0 and accelerates 500 toward the target, or not at all at zero speed.
	 */
	private void snapToNearest() {

		if (snapStarted)
			return;

		if (velocity > -400 && velocity <= 0) {
			snapStarted = true;
			float d0;
			if (contentRight() < getRight()) {
				snapIndex = getChildCount() - 1;
				d0 = getRight() - contentRight();

			} else {

				snapIndex = nearestChildIndex(getLeft());
				b_2 child = children
						.get(snapIndex);
				d0 = getLeft() - child.getLeft();
			}
			startFling(d0, d0 * 3, -Math.signum(velocity * d0) * 500);
		} else if (velocity >= 0 && velocity < 400) {
			snapStarted = true;
			snapIndex = nearestChildIndex(getLeft());
			b_2 child = children.get(snapIndex);
			float d0 = getLeft() - child.getLeft();

			startFling(d0, d0 * 3, Math.signum(velocity * d0) * 500);
		}
	}

	/**
	 * The listener is called after each moveBy.
	 */
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * This method and the single-letter or renamed methods below only forward to the methods
	 * above.
	 */
	public void k(boolean vertical) {
		setVertical(vertical);
	}

	public void setVerticalScroll(boolean vertical) {
		setVertical(vertical);
	}

	public void setHorizontalScroll(boolean horizontal) {
		setVertical(!horizontal);
	}

	public void g(boolean enabled) {
		setSnapEnabled(enabled);
	}

	public void h(boolean wrap) {
		setWrap(wrap);
	}

	public void i(boolean bounded) {
		setBounded(bounded);
	}

	public void j(boolean enabled) {
		setEnabled(enabled);
	}

	public void setScrollEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	/**
	 * setInertia, setAnimated and setAutoScroll all forward to the inherited setDirty and change
	 * no scrolling state here.
	 */
	public void setInertia(boolean dirty) {
		setDirty(dirty);
	}

	public void setAnimated(boolean dirty) {
		setDirty(dirty);
	}

	public void setAutoScroll(boolean dirty) {
		setDirty(dirty);
	}

	public void e(b_2 item) {
		addChild(item);
	}

	public void addItem(b_2 item) {
		addChild(item);
	}

	public void clearItems() {
		removeAllChildren();
	}

	public int getItemCount() {
		return getChildCount();
	}

	public void p(float distance, float totalTime) {
		fling(distance, totalTime);
	}

	public void scrollBy(float distance, float totalTime) {
		fling(distance, totalTime);
	}

	public boolean ac() {
		return isFlinging();
	}

	public void U() {
		stop();
	}

	public void stopScroll() {
		stop();
	}

	public void V() {
		updateVisibility();
	}

	public void refreshScroll() {
		updateVisibility();
	}

	public void ab() {
		alignToEdge();
	}

	public void resetScroll() {
		alignToEdge();
	}

	/**
	 * The flag is ignored; this behaves the same as resetScroll().
	 */
	public void resetScroll(boolean reset) {
		alignToEdge();
	}

	public float getLeftLimit() {
		return contentLeft();
	}

	public float getRightLimit() {
		return contentRight();
	}

	public float getScrollProgress() {
		return getScrollRatio();
	}

	public float getViewHeight() {
		return getHeight();
	}

	/** The content's extent from the top of the view down to its bottom. */
	public float getContentHeight() {
		return getTop() - contentBottom();
	}

	/**
	 * A single-pointer event carrying one tracked pointer's coordinates, id and action. Every
	 * indexed getter ignores its index, the raw coordinates equal the local ones, and both set
	 * methods do nothing.
	 */
	public class FakeTouchEvent extends a_2 {

		float x, y;

		int pointerId;

		int action;

		public FakeTouchEvent(float x, float y, int pointerId, int action) {
			this.x = x;
			this.y = y;

			this.pointerId = pointerId;
			this.action = action;
		}

		@Override
		public void set(MotionEvent event) {

		}

		@Override
		public float getX() {

			return this.x;
		}

		@Override
		public float getY() {

			return this.y;
		}

		@Override
		public float getRawX() {
			return this.x;
		}

		@Override
		public float getRawY() {
			return this.y;
		}

		@Override
		public int getPointerId() {
			return this.pointerId;
		}

		@Override
		public float getX(int pointerIndex) {
			return this.x;
		}

		@Override
		public float getY(int pointerIndex) {
			return this.y;
		}

		@Override
		public int getPointerId(int pointerIndex) {
			return this.pointerId;
		}

		@Override
		public int getAction() {
			return this.action;
		}

		@Override
		public int getPointerCount() {
			return 1;
		}

		@Override
		public void set(TouchPoint touch) {

		}

	}

}
