/*
 * Keeps one lazily created shared instance that passes pause and resume on to the view most
 * recently set.
 */
package com.solbelor.glengine3d.engine.lifecycle;

import com.solbelor.glengine3d.framework.view.ReplicaView;

/**
 * Pauses and resumes the frame loop of the attached view.
 */
public class LifecycleManager {
	private static LifecycleManager instance;
	private ReplicaView view;

	public static LifecycleManager getInstance() {
		if (instance == null) {
			instance = new LifecycleManager();
		}
		return instance;
	}

	public void setView(ReplicaView view) {
		this.view = view;
	}

	/**
	 * Before setView, or after setView(null), pause and resume do nothing.
	 */
	public void pause() {
		if (view != null) {
			view.onPause();
		}
	}

	public void resume() {
		if (view != null) {
			view.onResume();
		}
	}
}
