package com.solbelor.glengine3d.render.params;

import android.graphics.RectF;

import com.solbelor.glengine3d.render.blend.BlendState;

/**
 * How a node is drawn this frame: placement, colour, the visible part of its region (crop, as
 * fractions: left/bottom 0 and right/top 1 show all) and blending. type 1 batches the quad, 2
 * draws it as a single sprite.
 */
public class DrawParams {
	public int type = 1;
	public float x;
	public float y;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public float rotation;
	public float offsetX;
	public float offsetY;
	public float red = 1.0f;
	public float green = 1.0f;
	public float blue = 1.0f;
	public float alpha = 1.0f;
	public RectF crop = new RectF(0, 1, 1, 0);
	public BlendState blend = new BlendState();
}
