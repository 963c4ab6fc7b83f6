/*
 * Shares loaded textures by id. A hit calls back at once on the caller's thread. A miss loads
 * through BackgroundWorker, then stores the result and calls back inside a runnable handed to
 * d.g.d.c().a. releaseTexture frees an entry and forgets it.
 */
package com.evrario.gnz.resource.loading;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.evrario.gnz.ui.util.BackgroundWorker;

import java.util.HashMap;

public class TextureCache {
	public interface TextureCallback {
		void onLoaded(com.solbelor.glengine3d.f.g.a_2 texutre);
	}

	private static TextureCache instance;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, com.solbelor.glengine3d.f.g.a_2> textures = new HashMap<Integer, com.solbelor.glengine3d.f.g.a_2>();

	private TextureCache() {
	}

	public void loadTexture(final Resources resources, final int textureId, final com.solbelor.glengine3d.f.g.a_2.a_3 opt,
							final TextureCallback callback) {
		if (this.textures.containsKey(textureId)) {
			com.solbelor.glengine3d.b.a_2.a(textureId + " is in cache already");
			// The options are ignored on a hit, so a second request with other scales gets the
			// first texture.
			callback.onLoaded(this.textures.get(textureId));
		} else {
			com.solbelor.glengine3d.b.a_2.a("load texture," + textureId);
			BackgroundWorker.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					final com.solbelor.glengine3d.f.g.a_2 tex = com.solbelor.glengine3d.f.g.b.g().b(resources, textureId, opt);
					com.solbelor.glengine3d.d.g.d.c().a(new Runnable() {

						@Override
						public void run() {
							// Two misses for one id can both load; whichever stores first wins,
							// and the later duplicate goes to b.g().a, the same call
							// releaseTexture uses.
							com.solbelor.glengine3d.f.g.a_2 cached = textures.get(textureId);
							if (cached != null) {
								com.solbelor.glengine3d.f.g.b.g().a(tex);
								callback.onLoaded(cached);
								return;
							}
							textures.put(textureId, tex);
							callback.onLoaded(tex);
						}
					});
				}
			});
		}
	}

	public void releaseTexture(int textureId) {
		com.solbelor.glengine3d.f.g.a_2 texture = textures.get(textureId);
		if (texture == null) {
			com.solbelor.glengine3d.b.a_2.b("!!find Texture failed!.may have been unloaded already ?");
		} else {
			com.solbelor.glengine3d.f.g.b.g().a(texture);
			this.textures.remove(textureId);
		}
	}

	public static TextureCache getInstance() {
		if (instance == null) {
			instance = new TextureCache();
		}

		return instance;
	}
}
