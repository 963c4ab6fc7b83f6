package com.solbelor.glengine3d.engine.render;

import android.graphics.Color;

/**
 * Stand-in renderer facade: keeps the clear colour the view paints its background with, and
 * queues runnables for the engine thread.
 */
public class RenderManager {
	private static RenderManager instance;
	private int clearColor = Color.BLACK;

	public static RenderManager getInstance() {
		if (instance == null) {
			instance = new RenderManager();
		}
		return instance;
	}

	public void setClearColor(float r, float g, float b, float a) {
		clearColor = Color.argb(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255),
				Math.round(b * 255));
	}

	public int getClearColor() {
		return clearColor;
	}

	/**
	 * Runs the runnable at the start of the next frame.
	 */
	public void queueEvent(Runnable runnable) {
		com.solbelor.glengine3d.d.g.d.c().a(runnable);
	}
}
