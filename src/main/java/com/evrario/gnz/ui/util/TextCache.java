/*
 * Caches font atlases by key. loadText hands back a stored atlas at once; otherwise it builds one
 * on the shared background thread and posts a task that stores it and passes it to the callback.
 * When two loads for the same key overlap, the first to reach its posted task is kept and the
 * later duplicate is disposed.
 */
package com.evrario.gnz.ui.util;

import android.graphics.Paint;

import com.solbelor.glengine3d.scene.node.sprite.text.font.FontAtlas;
import com.solbelor.glengine3d.scene.node.sprite.text.font.FontAtlasManager;

import java.util.HashMap;

public class TextCache {
	private static TextCache instance;

	private HashMap<String, FontAtlas> textures = new HashMap<String, FontAtlas>();

	public interface TextCallback {
		public void onLoaded(FontAtlas texture);
	}

	public static TextCache getInstance() {
		if (instance == null) {
			instance = new TextCache();
		}
		return instance;
	}

	public void loadText(final String key, final Paint paint, final int width,
			final int height, final TextCallback callback) {
		// A null callback is allowed; the atlas is then only stored.
		if (textures.containsKey(key)) {
			if (callback != null) {
				callback.onLoaded(textures.get(key));
			}
			return;
		}

		BackgroundWorker.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final FontAtlas texture = FontAtlasManager.getInstance()
						.createAtlas(paint, width, height);

				com.solbelor.glengine3d.d.g.d.getInstance().post(new Runnable() {
					@Override
					public void run() {
						FontAtlas stored = textures.get(key);
						if (stored == null) {
							textures.put(key, texture);
							stored = texture;
						} else {
							// Another load stored this key first, so this atlas is disposed and
							// the stored one is handed out; every callback for a key gets the same
							// atlas.
							texture.dispose();
						}
						if (callback != null) {
							callback.onLoaded(stored);
						}
					}
				});
			}
		});
	}

	public FontAtlas getTexture(String key) {
		return textures.get(key);
	}

	/**
	 * Disposes the atlas and forgets it, so a later loadText for this key builds a new one.
	 */
	public void release(String key) {
		FontAtlas atlas = textures.get(key);
		if (atlas != null) {
			atlas.dispose();
			textures.remove(key);
		}
	}

}
