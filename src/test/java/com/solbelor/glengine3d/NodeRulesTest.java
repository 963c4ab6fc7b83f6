/*
 * Exercises the node tree directly, with no view or frame loop. Helpers add touchable 100x50
 * buttons to one root, feed down/up pairs through touchTree, and advance the clock before each
 * updateTree. Taps are given in node space with y up and flipped to screen space before the
 * MotionEvents are built. The last test adds and removes children from two threads at once and
 * checks that the child list loses nothing.
 */
package com.solbelor.glengine3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The node tree's rules that every screen rests on: hit tests, modal masks, delayed tasks. */
@RunWith(RobolectricTestRunner.class)
public class NodeRulesTest {
	private final d root = new d();
	/**
	 * A one-element array, so the anonymous listener can count clicks.
	 */
	private final int[] clicks = new int[1];

	private com.solbelor.glengine3d.d.j.a.b.c button(float x, float y) {
		com.solbelor.glengine3d.d.j.a.b.c button = new com.solbelor.glengine3d.d.j.a.b.c();
		// At 100x50 and 427,240, taps at 440,250 land on the button and taps at 700,250 miss it.
		button.setSize(100, 50);
		button.setPosition(x, y);
		button.setTouchable(true);
		button.a(new com.solbelor.glengine3d.d.d.a.a_2() {
			@Override
			public void a(float tx, float ty) {
				clicks[0]++;
			}
		});
		root.a(button);
		return button;
	}

	/** A touch down and up at node coordinates (y up), as the surface hands them on. */
	private void tap(float downX, float downY, float upX, float upY) {
		com.solbelor.glengine3d.d.i.a_2 event = new com.solbelor.glengine3d.d.i.a_2();
		long now = SystemClock.uptimeMillis();
		// 480 minus y turns the node's y-up coordinate into the screen's y-down one; node y 250
		// becomes screen y 230.
		event.set(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, 480 - downY, 0));
		root.touchTree(event);
		// The up shares the down's start time and comes 50 ms after it, making one gesture.
		event.set(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, 480 - upY, 0));
		root.touchTree(event);
	}

	@Test
	public void aClickNeedsTheDownAndTheUpInsideTheNode() {
		button(427, 240);
		tap(440, 250, 440, 250);
		assertEquals(1, clicks[0]);
		// A down inside with an up outside, and the reverse, must both leave the count at one.
		tap(440, 250, 700, 250);
		tap(700, 250, 440, 250);
		assertEquals(1, clicks[0]);
	}

	@Test
	public void aModalMaskOnTopSwallowsTheTapAndHidingItLetsItThrough() {
		button(427, 240);
		// An 854x480 mask centred on the screen covers the button and, added after it, sits on
		// top.
		com.solbelor.glengine3d.d.j.a.a.a_2 mask = new com.solbelor.glengine3d.d.j.a.a.a_2(854, 480);
		mask.setPosition(427, 240);
		mask.setModal(true);
		root.a(mask);

		tap(427, 240, 427, 240);
		assertEquals(0, clicks[0]);

		// Once hidden, the mask no longer takes the touch and the button gets the tap.
		mask.setVisible(false);
		tap(427, 240, 427, 240);
		assertEquals(1, clicks[0]);
	}

	@Test
	public void aDelayedTaskRunsOnceAfterItsDelay() {
		final int[] runs = new int[1];
		root.a(new b_2.Task(100, new Runnable() {
			@Override
			public void run() {
				runs[0]++;
			}
		}));
		com.solbelor.glengine3d.d.h.a_2.start();
		// Five 16 ms frames make 80 ms, short of the 100 ms delay; ten more bring the total to 240
		// ms, and the task must have run exactly once.
		for (int frame = 0; frame < 5; frame++) {
			frame(16);
		}
		assertFalse(runs[0] > 0);
		for (int frame = 0; frame < 10; frame++) {
			frame(16);
		}
		assertTrue(runs[0] == 1);
	}

	@Test
	public void twoThreadsChangingOneNodeKeepEveryChild() throws InterruptedException {
		// A copy-on-write list, so both threads can add to it at once.
		final java.util.List<b_2> kept = new java.util.concurrent.CopyOnWriteArrayList<b_2>();
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread(new Runnable() {
				@Override
				public void run() {
					// Each thread adds 20000 children and removes each even one at once, so 10000
					// per thread, 20000 in all, must remain.
					for (int i = 0; i < 20000; i++) {
						b_2 child = new b_2();
						root.a(child);
						if (i % 2 == 0) {
							root.removeChild(child);
						} else {
							kept.add(child);
						}
					}
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		java.util.Set<b_2> children = new java.util.HashSet<b_2>();
		for (int i = 0; i < root.getChildCount(); i++) {
			children.add(root.getChild(i));
		}
		// Both the count and the set of children must match what the threads kept, so no add or
		// remove was lost.
		assertEquals(kept.size(), root.getChildCount());
		assertTrue(children.equals(new java.util.HashSet<b_2>(kept)));
	}

	private void frame(long ms) {
		// The clock moves forward before tick and updateTree run, so the update sees the new time.
		org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		com.solbelor.glengine3d.d.h.a_2.tick();
		root.updateTree();
	}
}
