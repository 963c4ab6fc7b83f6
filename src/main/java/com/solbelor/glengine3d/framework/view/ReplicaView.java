/*
 * Drives the game from a plain View on the main thread. Attaching starts a frame runnable that
 * posts itself again; detaching or onPause stops it, and onResume restarts it. Touches and back
 * presses arrive through onTouchEvent and queueBackKey, wait in touches and backKeys, and are
 * drained at the start of the next drawFrame, before the scene updates and draws. The started flag
 * lets the surface-created and game-start callbacks fire once per view, and running keeps the
 * frame loop from being posted twice.
 */
package com.solbelor.glengine3d.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.glengine3d.engine.lifecycle.LifecycleManager;
import com.solbelor.glengine3d.engine.render.RenderManager;
import com.solbelor.glengine3d.framework.GameListener;
import com.solbelor.glengine3d.screen.ScreenInfo;

import java.util.ArrayList;

/**
 * Stand-in for the GL surface: a plain View whose main-looper Handler runs a frame every 16 ms
 * (clock, posted runnables, queued input, update and draw of the "2d" scene). Touches are scaled
 * from view pixels to the 854x480 design space and handled at the start of the next frame.
 */
public class ReplicaView extends View {
	/**
	 * Frame period; the next frame is posted before this one's work runs, so the period counts
	 * from a frame's start, not its end.
	 */
	private static final long FRAME_MS = 16;
	/**
	 * Touches are scaled into this 854x480 space, so a tap at 1708,960 on a 1708x960 view becomes
	 * 854,480.
	 */
	private static final float DESIGN_WIDTH = 854f;
	private static final float DESIGN_HEIGHT = 480f;

	/**
	 * Frames are posted to the main looper, so scene work runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Scaled copies of touch events, added by onTouchEvent and emptied by each frame, always under
	 * a lock on this list.
	 */
	private final ArrayList<MotionEvent> touches = new ArrayList<MotionEvent>();
	/**
	 * One reused touch object, reset from each queued event before the tree sees it.
	 */
	private final com.solbelor.glengine3d.d.i.a_2 touchEvent = new com.solbelor.glengine3d.d.i.a_2();
	private GameListener listener;
	/**
	 * Back presses not yet delivered; each one becomes one backKeyTree call in the next frame.
	 */
	private int backKeys;
	/**
	 * Set on the first attach, so onSurfaceCreated and onGameStart run only once even if the view
	 * is attached again.
	 */
	private boolean started;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			// A frame that runs after the loop stopped does nothing and doesn't post itself again.
			if (!running) {
				return;
			}
			handler.postDelayed(this, FRAME_MS);
			drawFrame();
		}
	};

	public ReplicaView(Context context) {
		super(context);
	}

	public ReplicaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGameListener(GameListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on every attach, not only the first.
		LifecycleManager.getInstance().setView(this);
		if (!started) {
			started = true;
			// Until onSizeChanged reports a real size, the screen info is seeded with the design
			// size.
			if (ScreenInfo.screenWidth == 0) {
				ScreenInfo.onSurfaceChanged(DESIGN_WIDTH, DESIGN_HEIGHT);
			}
			if (listener != null) {
				// No GL10 exists for this view, so the callback gets null.
				listener.onSurfaceCreated(null);
				listener.onGameStart();
			}
		}
		startLoop();
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		// Removes a pending frame so none runs after the view leaves the window.
		handler.removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero sizes, seen before layout, are skipped.
		if (w > 0 && h > 0) {
			ScreenInfo.onSurfaceChanged(w, h);
		}
	}

	public void onPause() {
		if (running) {
			running = false;
			handler.removeCallbacks(frame);
			if (listener != null) {
				listener.onGamePause();
			}
		}
	}

	public void onResume() {
		// Resumes only a view that has started and is stopped, so a resume before the first
		// attach, or a second resume, does nothing.
		if (!running && started) {
			startLoop();
			if (listener != null) {
				listener.onGameResume();
			}
		}
	}

	private void startLoop() {
		if (!running) {
			running = true;
			com.solbelor.glengine3d.d.h.a_2.start();
			handler.post(frame);
		}
	}

	/**
	 * One frame: clock, posted runnables, queued touches and back keys, update, then draw.
	 */
	private void drawFrame() {
		com.solbelor.glengine3d.d.h.a_2.tick();
		com.solbelor.glengine3d.d.g.d director = com.solbelor.glengine3d.d.g.d.c();
		director.runPosted();
		com.solbelor.glengine3d.d.j.a.d root = director.a("2d").b;
		MotionEvent[] events;
		// The queue is copied and cleared under the lock; events that arrive while this batch is
		// handled wait for the next frame.
		synchronized (touches) {
			events = touches.toArray(new MotionEvent[touches.size()]);
			touches.clear();
		}
		for (MotionEvent event : events) {
			touchEvent.set(event);
			root.touchTree(touchEvent);
			// Each queued copy came from MotionEvent.obtain and is recycled here, after the tree
			// has handled it.
			event.recycle();
		}
		// Counts backKeys down to zero, one backKeyTree call per press.
		for (; backKeys > 0; backKeys--) {
			root.backKeyTree();
		}
		// Input goes first, then update, then draw, so a touch's effect shows in the same frame.
		root.updateTree();
		root.drawTree();
	}

	/**
	 * Queues the back key for the next frame.
	 */
	public void queueBackKey() {
		backKeys++;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The masked action drops the pointer index, so extra pointers compare equal to
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		int action = event.getActionMasked();
		// Extra pointers reach the scene only while the scene flag is set.
		if (!com.solbelor.glengine3d.d.g.b.c
				&& (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)) {
			return true;
		}
		// The system may reuse the event once this returns, so a copy is scaled and queued.
		MotionEvent copy = MotionEvent.obtain(event);
		// Before layout the size is zero, so the copy is queued unscaled rather than divided by
		// zero.
		if (getWidth() > 0 && getHeight() > 0) {
			Matrix scale = new Matrix();
			// On a 1280x720 view the factors are 854/1280 and 480/720, so a touch at 640,360
			// becomes 427,240.
			scale.setScale(DESIGN_WIDTH / getWidth(), DESIGN_HEIGHT / getHeight());
			copy.transform(scale);
		}
		synchronized (touches) {
			touches.add(copy);
		}
		// Returns true on every path, so the view keeps getting the rest of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(RenderManager.getInstance().getClearColor());
	}
}
