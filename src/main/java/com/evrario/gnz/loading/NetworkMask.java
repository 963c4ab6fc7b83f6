/*
 * Keeps one lazily created instance that shows a loading indicator over the UI during network
 * waits, plus a separate blocker node. show loads two textures one after the other through
 * SceneManager.runTask, then builds the mask and blocker once and marks the instance ready; after
 * that, later calls run their callback at once. showMask records the start time and attaches the
 * mask only if it is not already showing; hideMask clears the time. A per-frame check on the mask
 * hides it and shows a timeout dialog after 90 seconds.
 */
package com.evrario.gnz.loading;

import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.tencent.tmgp.qmfx2.R;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.TextureTask;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.scheduler.TaskScheduler;

public class NetworkMask {

	/**
	 * Static, so the showing state lives on the class rather than on the instance whose mask is
	 * attached.
	 */
	private static boolean showing = false;
	private d mask;
	private d blocker;
	private static NetworkMask instance;
	/**
	 * Becomes true only after both textures have loaded and createMask and createBlocker have run.
	 */
	private boolean ready = false;

	public static NetworkMask getInstance() {
		if (instance == null) {
			instance = new NetworkMask();
		}
		return instance;
	}

	/**
	 * Zero means no wait is being timed; the timeout check skips it, and hideMask resets it so the
	 * dialog appears at most once per showing.
	 */
	private long showStartTime = 0;

	/**
	 * Loads wx_loading_circle first and wx_newcommon only after it, then builds the nodes before
	 * running onReady.
	 */
	public void show(final Runnable onReady) {
		if (ready) {
			onReady.run();
		} else {
			SceneManager.getInstance().runTask(new TextureTask(R.drawable.wx_loading_circle, "wx_loading_circle.json",0.8339844f,0.8333333F), new Runnable() {
				@Override
				public void run() {
					SceneManager.getInstance().runTask(new TextureTask(R.drawable.wx_newcommon, "wx_newcommon.json",0.8339844f,0.8333333F), new Runnable() {
						@Override
						public void run() {
							createMask();
							createBlocker();
							ready = true;
							onReady.run();
						}
					});
				}
			});
		}
	}

	public void createMask() {
		showStartTime = 0;
		mask = new d();
		a_2 icon = NumberSprites.createFrameAnimation(0, 2,
				"wx_newloading_icon");
		mask.a(icon);
		icon.i(4);
		icon.b(1.2f);
		mask.a(10000, 10000);
		mask.e(true);

		// Zeroes the clock; the mask is only attached later by showMask.
		hideMask();

		// Hides the mask and reports a timeout once it has been shown for more than 90 seconds.
		mask.a(new com.solbelor.glengine3d.d.d.b() {
			@Override
			public void a() {
				if (showStartTime != 0) {
					// For example, a mask shown at time t and checked at t + 90001 is hidden and
					// the dialog opens.
					if (System.currentTimeMillis() - showStartTime > 90000) {
						NetworkMask.this.hideMask();
						DialogManager.getInstance().showMessageDialog("网络超时，请检查你的网络");
					}
				}
			}
		});

		// Swallows all touches while the mask is shown.
		mask.a(new com.solbelor.glengine3d.d.d.a.f() {
			@Override
			public boolean a() {
				return true;
			}
		});
	}

	private void createBlocker() {
		blocker = new d();
		blocker.a(10000, 10000);
		blocker.e(true);
	}

	/**
	 * The blocker exists only after show has completed.
	 */
	public void addBlocker() {
		TaskScheduler.getUiRoot().a(blocker);
	}

	public void removeBlocker() {
		if (blocker != null) {
			blocker.j();
		}
	}

	public void showMask() {
		// The time is reset on every call, even while already showing, so repeated calls extend
		// the 90-second window; before show completes, mask is null and only the time is set.
		showStartTime = System.currentTimeMillis();
		com.solbelor.glengine3d.b.a_2.b("NetWork Mask Show.");

		if ((!showing) && (mask != null)) {
			TaskScheduler.getUiRoot().a(mask);
			mask.f(427.0f, 240.0f);
			showing = true;
		}
	}

	public void hideMask() {
		showStartTime = 0;
		if (showing && (mask != null)) {
			mask.j();
			showing = false;
			com.solbelor.glengine3d.b.a_2.b("NetWork Mask Hide.");
		}
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * Back from the background: a mask still showing starts its 90 seconds again, so the time
	 * away does not count as waiting.
	 */
	public void refresh() {
		if (showing) {
			showStartTime = System.currentTimeMillis();
		}
	}
}
