package com.solbelor.glengine3d.render.sprite;

import com.solbelor.glengine3d.batch.RenderNode;
import com.solbelor.glengine3d.batch.quad.QuadBatch;
import com.solbelor.glengine3d.f.g.c;
import com.solbelor.glengine3d.render.params.DrawParams;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one region on its own: a one-quad batch filled when the command is made.
 */
public class SpriteDrawCommand extends RenderNode {
	private QuadBatch quad = new QuadBatch(1);

	public void init(c region, DrawParams params) {
		quad.reset();
		quad.submit(region, params);
	}

	@Override
	public void draw(GL10 gl) {
		quad.draw(gl);
	}
}
