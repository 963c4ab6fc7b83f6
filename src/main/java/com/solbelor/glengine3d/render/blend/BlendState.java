package com.solbelor.glengine3d.render.blend;

import android.graphics.RectF;

import com.solbelor.glengine3d.graphics.color.Color;

import javax.microedition.khronos.opengles.GL10;

/**
 * Blend factors, clip rectangle (design units; empty = no clip) and colour of a draw.
 */
public class BlendState {
	public int srcFactor = GL10.GL_ONE;
	public int dstFactor = GL10.GL_ONE_MINUS_SRC_ALPHA;
	public RectF clip = new RectF();
	public Color color = new Color();

	public void set(BlendState other) {
		srcFactor = other.srcFactor;
		dstFactor = other.dstFactor;
		clip.set(other.clip);
		color.set(other.color);
	}

	public boolean isSame(BlendState other) {
		return srcFactor == other.srcFactor && dstFactor == other.dstFactor && clip.equals(other.clip);
	}
}
