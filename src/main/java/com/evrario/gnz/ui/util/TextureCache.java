package com.evrario.gnz.ui.util;

import android.graphics.Bitmap;

import com.solbelor.glengine3d.core.thread.GLThread;
import com.solbelor.glengine3d.graphics.texture.AtlasRegion;
import com.solbelor.glengine3d.graphics.texture.RegionFactory;
import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.log.Logger;

import java.util.HashMap;

public class TextureCache {
	private static TextureCache instance;

	public HashMap<String, AtlasRegion> textures = new HashMap<String, AtlasRegion>();

	public interface LoadCallback {
		public void onLoaded(AtlasRegion texture);
	}

	/**
	 * A cached path calls back at once on the caller's thread. A miss loads the bitmap on the
	 * background worker and calls back later on the GL thread. If the load fails, the callback is
	 * never called.
	 */
	public void loadTexture(final String path, final LoadCallback callback) {
		if (textures.containsKey(path)) {
			callback.onLoaded(textures.get(path));
			return;
		}

		BackgroundWorker.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageFiles.loadBitmap(path);

				if (bitmap == null) {
					Logger.log("load " + path + " failed!!");
					return;
				}

				// the texture has to be created on the GL thread
				GLThread.getInstance().post(new Runnable() {
					@Override
					public void run() {
						Texture region = TextureManager.getInstance().createTexture(bitmap);
						// The region covers the whole bitmap, from (0,0) to its full width and
						// height.
						AtlasRegion sprite = RegionFactory.getInstance().createRegion(region, 0, 0,
								bitmap.getWidth(), bitmap.getHeight());

						textures.put(path, sprite);
						callback.onLoaded(textures.get(path));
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
