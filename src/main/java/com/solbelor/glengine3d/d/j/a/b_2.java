package com.solbelor.glengine3d.d.j.a;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.solbelor.glengine3d.action.ActionGroup;
import com.solbelor.glengine3d.render.params.DrawParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base scene-graph node. Position is the node's centre in its parent's space, y up (the
 * obfuscated position calls and move tweens take design-screen points instead); children
 * are drawn in the order added and the last added gets touches first. Each frame updateTree runs
 * the update listener, the queued actions, velocity, delayed tasks and then the children. The
 * children stay whole when request threads and the frame thread change them at once.
 */
public class b_2 {
	/**
	 * A Runnable run once on the node's update after delay milliseconds of frame time.
	 */
	public static class Task {
		private int remaining;
		private final Runnable runnable;

		public Task(int delay, Runnable runnable) {
			this.remaining = delay;
			this.runnable = runnable;
		}
	}

	protected List<b_2> children = new CopyOnWriteArrayList<b_2>();
	protected RectF bounds = new RectF();
	protected DrawParams drawParams = new DrawParams();
	protected b_2 parent;
	private int tag;

	private float x, y;
	private float width, height;
	private float scaleX = 1f, scaleY = 1f;
	private float ratioX = 1f, ratioY = 1f;
	private float rotation;
	private boolean flipX, flipY;
	protected boolean c_3 = true;
	private boolean touchable, touchOff;
	private Boolean intercepts;
	private boolean downHeard;
	private boolean touchEnabled = true;
	private boolean dirty;
	private float velocityX, velocityY, accelX, accelY;

	private com.solbelor.glengine3d.d.d.b updateListener;
	private com.solbelor.glengine3d.d.d.a.a_2 clickListener;
	private com.solbelor.glengine3d.d.d.a.b downListener;
	private com.solbelor.glengine3d.d.d.a.e upListener;
	private com.solbelor.glengine3d.d.d.a.d touchListener;
	private com.solbelor.glengine3d.d.d.a.f backKeyListener;
	private com.solbelor.glengine3d.d.a.c actionCallback;
	private ActionGroup actionGroup;
	private final ArrayList<Task> tasks = new ArrayList<Task>();
	private boolean pressEffect;
	private boolean pressed;
	private int pressedPointer;

	public b_2() {
	}

	// ---- tree ----

	public void addChild(b_2 child) {
		attach(child, 0);
	}

	public void addChild(b_2 child, int tag) {
		attach(child, tag);
	}

	public void add(b_2 child) {
		attach(child, 0);
	}

	private void attach(b_2 child, int tag) {
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.parent = this;
		child.tag = tag;
		children.add(child);
	}

	public void a(b_2 child) {
		addChild(child);
	}

	public void a(b_2 child, int tag) {
		addChild(child, tag);
	}

	public void addChildAtLayer(b_2 child, int tag) {
		addChild(child, tag);
	}

	public void removeChild(b_2 child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	/**
	 * Removes every child added with the tag.
	 */
	public void removeChild(int tag) {
		for (b_2 child : children) {
			if (child.tag == tag) {
				removeChild(child);
			}
		}
	}

	public void f(int tag) {
		removeChild(tag);
	}

	public void removeFromParent() {
		if (parent != null) {
			parent.removeChild(this);
		}
	}

	public void j() {
		removeFromParent();
	}

	public void removeSelf() {
		removeFromParent();
	}

	public void removeAllChildren() {
		for (b_2 child : children) {
			child.parent = null;
		}
		children.clear();
	}

	public void k() {
		removeAllChildren();
	}

	public void clear() {
		removeAllChildren();
	}

	public void clearChildren() {
		removeAllChildren();
	}

	public b_2 getParent() {
		return parent;
	}

	public b_2 f() {
		return parent;
	}

	public b_2 getChild(int index) {
		return children.get(index);
	}

	public b_2 h(int index) {
		return getChild(index);
	}

	/**
	 * The last child added with the tag, or null.
	 */
	public b_2 g(int tag) {
		for (int i = children.size() - 1; i >= 0; i--) {
			if (children.get(i).tag == tag) {
				return children.get(i);
			}
		}
		return null;
	}

	public int getChildCount() {
		return children.size();
	}

	public int l() {
		return getChildCount();
	}

	public int childCount() {
		return getChildCount();
	}

	public int b() {
		return tag;
	}

	/**
	 * Moves this node to the end of its parent's children: drawn last, touched first.
	 */
	public void g() {
		if (parent != null) {
			parent.children.remove(this);
			parent.children.add(this);
		}
	}

	/**
	 * Moves this node to the front of its parent's children: drawn first, under its siblings.
	 */
	/**
	 * Moves this node to the end of its parent's children, as g() does.
	 */
	public void h() {
		g();
	}

	public void i() {
		if (parent != null) {
			parent.children.remove(this);
			parent.children.add(0, this);
		}
	}

	// ---- transform ----

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Places the node at the design-screen point (x, y), like g(x, y): the obfuscated position
	 * calls (f, h, i, j, x, y) work in screen coordinates, the named ones (setPosition, getX,
	 * getY) in the parent's.
	 */
	public void f(float x, float y) {
		setWorldPosition(x, y);
	}

	public void setLocation(float x, float y) {
		setPosition(x, y);
	}

	public void moveTo(float x, float y) {
		setPosition(x, y);
	}

	public void setCenter(float x, float y) {
		setPosition(x, y);
	}

	public void setScreenPosition(float x, float y) {
		setWorldPosition(x, y);
	}

	/**
	 * Places the node so that its world position becomes (x, y).
	 */
	public void setWorldPosition(float x, float y) {
		if (parent == null) {
			setPosition(x, y);
		} else {
			setPosition(parent.toLocalX(x), parent.toLocalY(y));
		}
	}

	/**
	 * The screen x in this node's coordinates, where its children's positions are given.
	 */
	public float toLocalX(float x) {
		float s = worldScaleX();
		return (x - getWorldX()) / (s == 0 ? 1 : s);
	}

	public float toLocalY(float y) {
		float t = worldScaleY();
		return (y - getWorldY()) / (t == 0 ? 1 : t);
	}

	public void g(float x, float y) {
		setWorldPosition(x, y);
	}

	public void translate(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public void d(float dx, float dy) {
		translate(dx, dy);
	}

	public void moveBy(float dx, float dy) {
		translate(dx, dy);
	}

	public void o(float dx, float dy) {
		moveBy(dx, dy);
	}

	/**
	 * Positions by the bottom-left corner of the scaled size, in screen coordinates.
	 */
	public void h(float left, float bottom) {
		f(left + halfW(), bottom + halfH());
	}

	/**
	 * Positions by the bottom-right corner, in screen coordinates.
	 */
	public void i(float right, float bottom) {
		f(right - halfW(), bottom + halfH());
	}

	/**
	 * Positions by the top-left corner, in screen coordinates.
	 */
	public void j(float left, float top) {
		f(left + halfW(), top - halfH());
	}

	/**
	 * Positions by the centre, as the map's table points and the purchase dialog's rows give it.
	 */
	public void e(float x, float y) {
		setPosition(x, y);
	}

	private float halfW() {
		return getWidth() * Math.abs(worldScaleX()) / 2;
	}

	private float halfH() {
		return getHeight() * Math.abs(worldScaleY()) / 2;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Screen x, as f(x, y) takes it.
	 */
	public float x() {
		return getWorldX();
	}

	public float y() {
		return getWorldY();
	}

	public float getWorldX() {
		return parent == null ? x : parent.getWorldX() + x * parent.worldScaleX();
	}

	public float getWorldY() {
		return parent == null ? y : parent.getWorldY() + y * parent.worldScaleY();
	}

	public float z() {
		return getWorldX();
	}

	public float A() {
		return getWorldY();
	}

	private float worldScaleX() {
		return (parent == null ? 1f : parent.worldScaleX()) * scaleX * ratioX;
	}

	private float worldScaleY() {
		return (parent == null ? 1f : parent.worldScaleY()) * scaleY * ratioY;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		bounds.set(-width / 2, -height / 2, width / 2, height / 2);
	}

	public void a(float width, float height) {
		setSize(width, height);
	}

	public void resize(float width, float height) {
		setSize(width, height);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int r() {
		return (int) getWidth();
	}

	public int s() {
		return (int) getHeight();
	}

	public float getScaledWidth() {
		return scaledWidth();
	}

	public float getScaledHeight() {
		return scaledHeight();
	}

	private float scaledWidth() {
		return getWidth() * Math.abs(worldScaleX());
	}

	private float scaledHeight() {
		return getHeight() * Math.abs(worldScaleY());
	}

	public float getLeft() {
		return getWorldX() - scaledWidth() / 2;
	}

	public float getRight() {
		return getWorldX() + scaledWidth() / 2;
	}

	public float getBottom() {
		return getWorldY() - scaledHeight() / 2;
	}

	public float getTop() {
		return getWorldY() + scaledHeight() / 2;
	}

	public float t() {
		return getLeft();
	}

	public float u() {
		return getRight();
	}

	public float v() {
		return getBottom();
	}

	public float w() {
		return getTop();
	}

	public float getBoundsX() {
		return getLeft();
	}

	public float getBoundsY() {
		return getBottom();
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void b(float scale) {
		setScale(scale);
	}

	public void a(float scale) {
		setScale(scale);
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public void l(float sx, float sy) {
		setScale(sx, sy);
	}

	public void scaleBy(float factor) {
		setScale(scaleX * factor, scaleY * factor);
	}

	/**
	 * Fixed per-axis factors applied on top of the scale, so later setScale calls keep the
	 * node's proportions.
	 */
	public void m(float rx, float ry) {
		ratioX = rx;
		ratioY = ry;
	}

	public void setScaleXY(float sx, float sy) {
		setScale(sx, sy);
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getScale() {
		return scaleX;
	}

	public float B() {
		return scaleX;
	}

	public float C() {
		return scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void e(float degrees) {
		setRotation(degrees);
	}

	public void d(float degrees) {
		rotation += degrees;
	}

	public void f(float degrees) {
		d(degrees);
	}

	/**
	 * Turns the node by degrees about the pivot (px, py), a screen point.
	 */
	public void d(float degrees, float px, float py) {
		px = parent == null ? px : parent.toLocalX(px);
		py = parent == null ? py : parent.toLocalY(py);
		double rad = Math.toRadians(degrees);
		float dx = x - px;
		float dy = y - py;
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		x = px + dx * cos - dy * sin;
		y = py + dx * sin + dy * cos;
		rotation += degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public float D() {
		return rotation;
	}

	public void flipHorizontal() {
		flipX = !flipX;
	}

	public void G() {
		flipHorizontal();
	}

	public void H() {
		flipY = !flipY;
	}

	public boolean E() {
		return flipX;
	}

	public boolean F() {
		return flipY;
	}

	public void setFlipped(boolean flipped) {
		flipX = flipped;
	}

	// ---- colour ----

	public void setColor(float r, float g, float b, float a) {
		drawParams.red = r;
		drawParams.green = g;
		drawParams.blue = b;
		drawParams.alpha = a;
	}

	public void b(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	public void setAlpha(float a) {
		setColor(drawParams.red, drawParams.green, drawParams.blue, a);
	}

	public void c(float a) {
		setAlpha(a);
	}

	public float getAlpha() {
		return drawParams.alpha;
	}

	/**
	 * GL blend factors for the renderer, e.g. (1, 1) for additive light effects.
	 */
	public void setBlendFunc(int src, int dst) {
		drawParams.blend.srcFactor = src;
		drawParams.blend.dstFactor = dst;
	}

	public void setBlend(int src, int dst) {
		setBlendFunc(src, dst);
	}

	public void setBlendMode(int src, int dst) {
		setBlendFunc(src, dst);
	}

	public void setLayer(int src, int dst) {
		setBlendFunc(src, dst);
	}

	public void setAnchor(int src, int dst) {
		setBlendFunc(src, dst);
	}

	/**
	 * Point of the node that scaling and rotation turn about, relative to its position.
	 */
	public void setPivot(float px, float py) {
		drawParams.offsetX = px - x;
		drawParams.offsetY = py - y;
	}

	// ---- motion ----

	public void setVelocity(float vx, float vy) {
		velocityX = vx;
		velocityY = vy;
	}

	public void b(float vx, float vy) {
		setVelocity(vx, vy);
	}

	public void c(float ax, float ay) {
		accelX = ax;
		accelY = ay;
	}

	public float m() {
		return velocityX;
	}

	public float n() {
		return velocityY;
	}

	// ---- state ----

	public void setVisible(boolean visible) {
		c_3 = visible;
	}

	public void a(boolean visible) {
		setVisible(visible);
	}

	public boolean isVisible() {
		return c_3;
	}

	public boolean c() {
		return isVisible();
	}

	/** False also stops the listeners the node has (a locked button) until true or a new listener. */
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
		touchOff = !touchable;
	}

	public void e(boolean touchable) {
		setTouchable(touchable);
	}

	public void setModal(boolean modal) {
		touchable = modal;
	}

	/**
	 * Makes the node an interceptor: it hears a press before its children, and while not
	 * intercepting it lets every touch go on to the nodes beneath once it has heard it.
	 */
	public void setInterceptTouches(boolean intercept) {
		touchable = intercept;
		intercepts = intercept;
	}

	public void setTouchBlocking(boolean blocking) {
		touchable = blocking;
	}

	public void setBlocking(boolean blocking) {
		touchable = blocking;
	}

	public boolean isTouchable() {
		return touchable;
	}

	/**
	 * Turns input off for this node and its subtree.
	 */
	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void b(boolean enabled) {
		setTouchEnabled(enabled);
	}

	/**
	 * A pressed node is drawn 2 units lower until released.
	 */
	public void setPressEffect(boolean enabled) {
		pressEffect = enabled;
	}

	public void f(boolean enabled) {
		setPressEffect(enabled);
	}

	public void setInteractive(boolean interactive) {
		setTouchEnabled(interactive);
	}

	/**
	 * Marks the node so refresh() runs before its next update.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void d(boolean dirty) {
		setDirty(dirty);
	}

	protected void refresh() {
	}

	/**
	 * Back to unscaled, unrotated and still; the position stays.
	 */
	public void resetTransform() {
		scaleX = 1f;
		scaleY = 1f;
		rotation = 0;
		velocityX = velocityY = accelX = accelY = 0;
	}

	/**
	 * Puts the node back to its initial transform and colour; subclasses add their own state.
	 */
	public void d() {
		x = 0;
		y = 0;
		resetTransform();
		setColor(1f, 1f, 1f, 1f);
	}

	// ---- listeners ----

	public void setUpdateListener(com.solbelor.glengine3d.d.d.b listener) {
		updateListener = listener;
	}

	public void a(com.solbelor.glengine3d.d.d.b listener) {
		setUpdateListener(listener);
	}

	public void addUpdateListener(com.solbelor.glengine3d.d.d.b listener) {
		setUpdateListener(listener);
	}

	public void addUpdater(com.solbelor.glengine3d.d.d.b listener) {
		setUpdateListener(listener);
	}

	public void setTouchClickListener(com.solbelor.glengine3d.d.d.a.a_2 listener) {
		clickListener = listener;
		touchOff = false;
	}

	public void a(com.solbelor.glengine3d.d.d.a.a_2 listener) {
		setTouchClickListener(listener);
	}

	public void setClickListener(com.solbelor.glengine3d.d.d.a.a_2 listener) {
		setTouchClickListener(listener);
	}

	public void setClickAction(com.solbelor.glengine3d.d.d.a.a_2 listener) {
		setTouchClickListener(listener);
	}

	public void setTouchListener(com.solbelor.glengine3d.d.d.a.a_2 listener) {
		setTouchClickListener(listener);
	}

	public void setTouchDownListener(com.solbelor.glengine3d.d.d.a.b listener) {
		downListener = listener;
		touchOff = false;
	}

	public void a(com.solbelor.glengine3d.d.d.a.b listener) {
		setTouchDownListener(listener);
	}

	public void setTouchUpListener(com.solbelor.glengine3d.d.d.a.e listener) {
		upListener = listener;
		touchOff = false;
	}

	public void a(com.solbelor.glengine3d.d.d.a.e listener) {
		setTouchUpListener(listener);
	}

	public void setTouchListener(com.solbelor.glengine3d.d.d.a.d listener) {
		touchListener = listener;
	}

	public void a(com.solbelor.glengine3d.d.d.a.d listener) {
		setTouchListener(listener);
	}

	public void addTouchListener(com.solbelor.glengine3d.d.d.a.d listener) {
		setTouchListener(listener);
	}

	public void setBackKeyListener(com.solbelor.glengine3d.d.d.a.f listener) {
		backKeyListener = listener;
	}

	public void a(com.solbelor.glengine3d.d.d.a.f listener) {
		setBackKeyListener(listener);
	}

	public void setBackHandler(com.solbelor.glengine3d.d.d.a.f listener) {
		setBackKeyListener(listener);
	}

	// ---- actions and tasks ----

	public ActionGroup getActionGroup() {
		return actionGroup;
	}

	public ActionGroup I() {
		return actionGroup;
	}

	public ActionGroup getCurrentAction() {
		return actionGroup;
	}

	public void setActionGroup(ActionGroup group) {
		actionGroup = group;
	}

	/**
	 * Called once, when the queued actions run out; a later action needs a callback set again.
	 */
	public void setActionCallback(com.solbelor.glengine3d.d.a.c callback) {
		actionCallback = callback;
	}

	public void a(com.solbelor.glengine3d.d.a.c callback) {
		setActionCallback(callback);
	}

	public void setActionListener(com.solbelor.glengine3d.d.a.c callback) {
		setActionCallback(callback);
	}

	public void setActionFinishListener(com.solbelor.glengine3d.d.a.c callback) {
		setActionCallback(callback);
	}

	/**
	 * Clears the action callback.
	 */
	public void e() {
		actionCallback = null;
	}

	/**
	 * Drops the queued actions without calling the callback.
	 */
	public void clearActions() {
		if (actionGroup != null) {
			actionGroup.reset();
			actionGroup = null;
		}
	}

	public void N() {
		clearActions();
	}

	public void stopActions() {
		clearActions();
	}

	public void post(Task task) {
		tasks.add(task);
	}

	public void a(Task task) {
		post(task);
	}

	public void addAction(Task task) {
		post(task);
	}

	public void addDelay(Task task) {
		post(task);
	}

	/**
	 * The first delayed task still waiting, or null.
	 */
	public Task getRunningDelay() {
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	// ---- frame ----

	/**
	 * One frame for this node, then for its children.
	 */
	public void updateTree() {
		if (dirty) {
			dirty = false;
			refresh();
		}
		update();
		for (b_2 child : children) {
			if (child.parent == this) {
				child.updateTree();
			}
		}
	}

	/**
	 * This node's own frame: update listener (while shown), actions, velocity and delayed tasks.
	 */
	protected void update() {
		if (updateListener != null && c_3) {
			updateListener.a();
		}
		if (actionGroup != null) {
			ActionGroup group = actionGroup;
			if (group.update(this)) {
				if (actionGroup == group) {
					actionGroup = null;
				}
				if (actionCallback != null) {
					com.solbelor.glengine3d.d.a.c callback = actionCallback;
					actionCallback = null;
					callback.a();
				}
			}
		}
		if (velocityX != 0 || velocityY != 0 || accelX != 0 || accelY != 0) {
			velocityX += accelX;
			velocityY += accelY;
			translate(velocityX, velocityY);
		}
		if (!tasks.isEmpty()) {
			int delta = (int) com.solbelor.glengine3d.d.h.a_2.a();
			Task[] list = tasks.toArray(new Task[tasks.size()]);
			for (Task task : list) {
				task.remaining -= delta;
				if (task.remaining <= 0 && tasks.remove(task)) {
					task.runnable.run();
				}
			}
		}
	}

	/**
	 * Walks the visible nodes in draw order and fills each one's draw parameters with its world
	 * placement. Stand-in renderer: nothing is submitted to GL, so drawSelf() is not called here.
	 */
	public void drawTree() {
		if (!c_3) {
			return;
		}
		drawParams.x = getWorldX();
		drawParams.y = getWorldY();
		drawParams.scaleX = (flipX ? -1 : 1) * worldScaleX();
		drawParams.scaleY = (flipY ? -1 : 1) * worldScaleY();
		drawParams.rotation = rotation;
		for (b_2 child : children) {
			child.drawTree();
		}
	}

	/**
	 * A node's own quads; the text labels override it. The stand-in drawTree does not call it.
	 */
	protected void drawSelf() {
	}

	// ---- input ----

	/**
	 * Whether the design-space point lies inside the node's scaled rectangle.
	 */
	public boolean containsPoint(float px, float py) {
		return Math.abs(px - getWorldX()) <= scaledWidth() / 2
				&& Math.abs(py - getWorldY()) <= scaledHeight() / 2;
	}

	/**
	 * An interceptor's down listener hears a press inside it first; then the children get the
	 * event, topmost (last added) first; then the raw touch listener sees it, wherever it lands and
	 * whether or not a child consumed it (a down outside a sized node is not consumed by it), so a
	 * child's down listener has run before it; then this node unless a child consumed it (a node
	 * set not to intercept hears it anyway and consumes nothing). Hidden or disabled subtrees are
	 * skipped. Returns true when the event was consumed, which keeps it from the nodes beneath.
	 */
	public boolean touchTree(com.solbelor.glengine3d.d.i.a_2 event) {
		if (!c_3 || !touchEnabled) {
			return false;
		}
		downHeard = intercepts != null && downListener != null && event.getAction() == MotionEvent.ACTION_DOWN
				&& containsPoint(event.getX(), event.getY());
		if (downHeard) {
			downListener.a(event.getX(), event.getY());
		}
		boolean childConsumed = false;
		for (int i = children.size() - 1; i >= 0 && !childConsumed; i--) {
			childConsumed = i < children.size() && children.get(i).touchTree(event);
		}
		boolean consumed = touchListener != null && touchListener.a(event) && (event.getAction() != MotionEvent.ACTION_DOWN
				|| getWidth() == 0 || containsPoint(event.getX(), event.getY()));
		if (childConsumed && !Boolean.FALSE.equals(intercepts)) {
			return true;
		}
		return (onTouchEvent(event) || consumed) && !Boolean.FALSE.equals(intercepts);
	}

	/**
	 * Down inside starts a press and calls the down listener; up ends the press, calls the up
	 * listener and, when still inside, the click listener. A pressed node keeps the moves.
	 */
	protected boolean onTouchEvent(com.solbelor.glengine3d.d.i.a_2 event) {
		boolean listening = clickListener != null || downListener != null || upListener != null
				|| pressEffect;
		if (touchOff || !listening && !touchable) {
			return false;
		}
		float px = event.getX();
		float py = event.getY();
		boolean inside = containsPoint(px, py);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			if (!inside) {
				return blocks(false);
			}
			if (!pressed && pressEffect) {
				translate(0, -2);
			}
			pressed = true;
			pressedPointer = event.getPointerId();
			if (downListener != null && !downHeard) {
				downListener.a(px, py);
			}
			return blocks(true);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			if (!pressed || pressedPointer != event.getPointerId()) {
				return blocks(inside && touchable);
			}
			release();
			if (upListener != null) {
				upListener.a(px, py);
			}
			if (inside && clickListener != null) {
				clickListener.a(px, py);
			}
			return blocks(true);
		case MotionEvent.ACTION_CANCEL:
			cancelPress();
			return false;
		default:
			return blocks(pressed || (inside && touchable));
		}
	}

	private void cancelPress() {
		if (pressed) {
			release();
			if (upListener != null) {
				upListener.a(getWorldX(), getWorldY());
			}
		}
	}

	private void release() {
		pressed = false;
		if (pressEffect) {
			translate(0, 2);
		}
	}

	/**
	 * Whether this node consumes an event it has seen; handled says whether it acted on it.
	 */
	protected boolean blocks(boolean handled) {
		return handled;
	}

	/**
	 * Ends a press in this subtree without a click; the up listener still runs so press effects
	 * are undone.
	 */
	public void cancelTouch(com.solbelor.glengine3d.d.i.a_2 event) {
		cancelPress();
		for (b_2 child : children) {
			child.cancelTouch(event);
		}
	}

	/**
	 * Offers the back key to the children, topmost first, then to this node's listener.
	 */
	public boolean backKeyTree() {
		if (!c_3) {
			return false;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			if (i < children.size() && children.get(i).backKeyTree()) {
				return true;
			}
		}
		return backKeyListener != null && backKeyListener.a();
	}
}
