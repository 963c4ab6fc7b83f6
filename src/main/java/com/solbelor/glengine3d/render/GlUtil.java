package com.solbelor.glengine3d.render;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in GL helpers: each issues the GL calls on the GL10 it is handed.
 */
public class GlUtil {
	public static void bindTexture(GL10 gl, int textureId) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public static void vertexPointer(GL10 gl, FloatBuffer buffer) {
		buffer.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer);
	}

	public static void texCoordPointer(GL10 gl, FloatBuffer buffer) {
		buffer.position(0);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buffer);
	}

	public static void colorPointer(GL10 gl, FloatBuffer buffer) {
		buffer.position(0);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, buffer);
	}

	/**
	 * Clips drawing to the rectangle from left,bottom to right,top in screen pixels.
	 */
	public static void scissor(GL10 gl, int left, int bottom, int right, int top) {
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		gl.glScissor(left, bottom, right - left, top - bottom);
	}

	public static void resetScissor(GL10 gl) {
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}

	public static void resetBlend(GL10 gl) {
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Writes the bitmap into the bound texture at x,y.
	 */
	public static void uploadSubImage(GL10 gl, int x, int y, Bitmap bitmap) {
		GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, bitmap);
	}
}
