package com.solbelor.glengine3d.d.g;

import com.solbelor.glengine3d.d.j.a.d;

/**
 * A named scene: the root group b that the frame loop updates, draws and sends input to.
 */
public class b {
	/**
	 * Scene-wide flag the game sets in battle and on the world map and clears under dialogs;
	 * while it is false only the first pointer's touches reach the scene.
	 */
	public static boolean c;

	public final d b = new d();
}
