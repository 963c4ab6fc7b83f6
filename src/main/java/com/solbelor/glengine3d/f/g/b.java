package com.solbelor.glengine3d.f.g;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Makes and releases textures, and reads atlas descriptions into named regions.
 *
 * An atlas description is a json file in assets:
 * {"width":W,"height":H,"regions":{"name":[x,y,w,h],...}}
 * W and H give the atlas size and each region its rectangle, in atlas pixels from the top-left
 * corner. The image may hold the atlas at any resolution; every value is multiplied by the
 * texture's load scale.
 */
public class b {
	private static b instance;

	public static b g() {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	public static b getInstance() {
		return g();
	}

	/**
	 * Decodes the image of a drawable or raw resource into a texture scaled by opt.
	 */
	public a_2 b(Resources resources, int resId, a_2.a_3 opt) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
		if (bitmap == null) {
			com.solbelor.glengine3d.b.a_2.b("decode texture failed, id=" + resId);
			return new a_2(null, 0, 0);
		}
		a_2 texture = new a_2(bitmap, bitmap.getWidth() * opt.d, bitmap.getHeight() * opt.e);
		texture.scaleX = opt.d;
		texture.scaleY = opt.e;
		return texture;
	}

	public a_2 createTexture(int width, int height, boolean alpha) {
		return new a_2(null, width, height);
	}

	public a_2 createTexture(Bitmap bitmap) {
		return new a_2(bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	public c createRegion(a_2 texture, int x, int y, int width, int height) {
		return new c("", texture, x, y, width, height);
	}

	public void a(a_2 texture) {
		releaseTexture(texture);
	}

	public void releaseTexture(a_2 texture) {
		if (texture.bitmap != null) {
			texture.bitmap.recycle();
			texture.bitmap = null;
		}
	}

	/**
	 * Reads the atlas description at jsonPath in assets; the texture takes the atlas size. A
	 * missing or broken file logs and gives no regions.
	 */
	public HashMap<String, c> a(Context context, String jsonPath, a_2 texture) {
		HashMap<String, c> regions = new HashMap<String, c>();
		try {
			InputStream in = context.getAssets().open(jsonPath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONObject atlas = new JSONObject(out.toString("UTF-8"));
			float sx = texture.scaleX;
			float sy = texture.scaleY;
			texture.width = atlas.getInt("width") * sx;
			texture.height = atlas.getInt("height") * sy;
			JSONObject list = atlas.getJSONObject("regions");
			for (Iterator<String> it = list.keys(); it.hasNext();) {
				String name = it.next();
				JSONArray r = list.getJSONArray(name);
				regions.put(name, new c(name, texture, r.getInt(0) * sx, r.getInt(1) * sy,
						r.getInt(2) * sx, r.getInt(3) * sy));
			}
		} catch (Exception e) {
			com.solbelor.glengine3d.b.a_2.b("load atlas " + jsonPath + " failed: " + e);
		}
		return regions;
	}
}
