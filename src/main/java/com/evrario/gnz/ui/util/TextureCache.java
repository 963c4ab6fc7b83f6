/*
 * Loads image textures by path, once per path. The first request queues its callback and starts a
 * background load through ImageFiles, and later requests for the same path join that queue. When
 * the bitmap is ready, a posted task turns it into a texture region, stores it and calls every
 * waiting callback. Requests that arrive after the texture is stored are answered immediately.
 */
package com.evrario.gnz.ui.util;

import android.graphics.Bitmap;

import com.solbelor.glengine3d.f.g.a_2;
import com.solbelor.glengine3d.f.g.b;
import com.solbelor.glengine3d.f.g.c;

import java.util.ArrayList;
import java.util.HashMap;

public class TextureCache {
	private static TextureCache instance;

	public HashMap<String, c> textures = new HashMap<String, c>();

	/**
	 * Callbacks waiting on a load in progress, by path; a key is present only while its load runs.
	 * Access goes through this map's own monitor.
	 */
	private final HashMap<String, ArrayList<LoadCallback>> pending = new HashMap<String, ArrayList<LoadCallback>>();

	public interface LoadCallback {
		public void onLoaded(c texture);
	}

	public void loadTexture(final String path, final LoadCallback callback) {
		if (textures.containsKey(path)) {
			// The callback is required, since it is called without a null check.
			callback.onLoaded(textures.get(path));
			return;
		}

		synchronized (pending) {
			ArrayList<LoadCallback> waiting = pending.get(path);
			if (waiting != null) {
				waiting.add(callback);
				return;
			}
			waiting = new ArrayList<LoadCallback>();
			waiting.add(callback);
			pending.put(path, waiting);
		}

		BackgroundWorker.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageFiles.loadBitmap(path);

				// On failure, the waiting callbacks are dropped without being called, so a later
				// request starts a fresh load.
				if (bitmap == null) {
					com.solbelor.glengine3d.b.a_2.log("load " + path + " failed!!");
					synchronized (pending) {
						pending.remove(path);
					}
					return;
				}

				// the texture has to be created on the GL thread
				com.solbelor.glengine3d.d.g.d.getInstance().post(new Runnable() {
					@Override
					public void run() {
						a_2 region = b.getInstance().createTexture(bitmap);
						c sprite = b.getInstance().createRegion(region, 0, 0,
								bitmap.getWidth(), bitmap.getHeight());

						ArrayList<LoadCallback> waiting;
						synchronized (pending) {
							textures.put(path, sprite);
							waiting = pending.remove(path);
						}
						// Callbacks run after the lock is released, in the order they were queued.
						if (waiting != null) {
							for (LoadCallback waiter : waiting) {
								waiter.onLoaded(textures.get(path));
							}
						}
					}
				});

			}
		});
	}

	public static TextureCache getInstance() {
		if (instance == null) {
			instance = new TextureCache();
		}
		return instance;
	}
}
