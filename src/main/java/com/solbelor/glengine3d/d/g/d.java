package com.solbelor.glengine3d.d.g;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Director: scenes by name and the queue of runnables run on the engine thread at the start of
 * the next frame.
 */
public class d {
	private static d instance;
	private final HashMap<String, b> scenes = new HashMap<String, b>();
	private final ArrayList<Runnable> posted = new ArrayList<Runnable>();

	public static d c() {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	public static d getInstance() {
		return c();
	}

	/**
	 * The scene with the name, created on first use.
	 */
	public b a(String name) {
		b scene = scenes.get(name);
		if (scene == null) {
			scene = new b();
			scenes.put(name, scene);
		}
		return scene;
	}

	/**
	 * Queues the runnable for the next frame; safe from any thread.
	 */
	public void a(Runnable runnable) {
		synchronized (posted) {
			posted.add(runnable);
		}
	}

	public void post(Runnable runnable) {
		a(runnable);
	}

	/**
	 * Runs the runnables queued before this call; those they queue wait for the next frame.
	 */
	public void runPosted() {
		Runnable[] list;
		synchronized (posted) {
			list = posted.toArray(new Runnable[posted.size()]);
			posted.clear();
		}
		for (Runnable runnable : list) {
			runnable.run();
		}
	}
}
