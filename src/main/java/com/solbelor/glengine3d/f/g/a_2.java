package com.solbelor.glengine3d.f.g;

import android.graphics.Bitmap;

/**
 * A texture: its id, its size in atlas units (bitmap pixels times the load scale) and the bitmap
 * it was made from. The stand-in renderer keeps the bitmap instead of uploading it to GL.
 */
public class a_2 {
	/**
	 * Load options: d and e scale the bitmap's width and height.
	 */
	public static class a_3 {
		public float d = 1.0f;
		public float e = 1.0f;
	}

	private static int nextId = 1;

	private final int id;
	Bitmap bitmap;
	float width;
	float height;
	float scaleX = 1.0f;
	float scaleY = 1.0f;

	a_2(Bitmap bitmap, float width, float height) {
		synchronized (a_2.class) {
			this.id = nextId++;
		}
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	public int getId() {
		return id;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
