/*
 * Pairs a bitmap with a GL texture and keeps a static instance list for releaseAll to walk. In
 * that walk, each entry marked released has its texture deleted and is dropped, and each remaining
 * entry re-uploads its bitmap when flagged. recycleAll frees the bitmap of every listed instance.
 */
package com.solbelor.glengine3d.scene.node.sprite.text;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.solbelor.glengine3d.render.GlUtil;
import com.solbelor.glengine3d.f.g.a_2;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BitmapTexture {
	private Bitmap bitmap;
	private a_2 texture;
	
	private boolean needsUpload;
	
	protected boolean released;
	
	public void uploadIfNeeded(GL10 gl) {
		if (needsUpload) {
			GlUtil.bindTexture(gl, texture.getId());
			
			// Copies the whole bitmap into the existing texture at offset 0,0, so the texture must
			// be at least as large as the bitmap.
			GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D
					, 0
					, 0
					, 0
					, bitmap);
			
			needsUpload = false;
		}
	}
	
	public boolean isReleased() {
		return released;
	}
	
	public void recycle() {
		released = true;
		bitmap.recycle();
	}
	
	public void deleteTexture(GL10 gl) {
		released = true;
		
		gl.glDeleteTextures(1, new int[] { texture.getId() }, 0);
	}
	
	private static ArrayList<BitmapTexture> instances = new ArrayList<BitmapTexture>();
	
	public static void releaseAll(GL10 gl) {
		// Walking from the end lets entries be removed inside the loop without skipping the next
		// one.
		for (int i = instances.size() - 1; i >= 0; --i) {
			BitmapTexture texture = instances.get(i);
			if (texture.isReleased()) {
				releaseTexture(texture, gl);
				instances.remove(texture);
			} else {
				texture.uploadIfNeeded(gl);
			}
		}
	}
	
	private static void releaseTexture(BitmapTexture texture, GL10 gl) {
		texture.deleteTexture(gl);
	}
	
	public static void recycleAll() {
		for (int i = 0; i < instances.size(); ++i) {
			BitmapTexture texture = instances.get(i);
			texture.recycle();
		}
	}
}
