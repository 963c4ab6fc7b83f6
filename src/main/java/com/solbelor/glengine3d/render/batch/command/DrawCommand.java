package com.solbelor.glengine3d.render.batch.command;

import com.solbelor.glengine3d.batch.RenderNode;
import com.solbelor.glengine3d.render.params.DrawParams;
import com.solbelor.glengine3d.scene.sprite.SpritePool;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in draw command for a custom drawable; the stand-in renderer draws nothing for it.
 */
public class DrawCommand extends RenderNode {
	public void init(SpritePool sprite, DrawParams params) {
	}

	@Override
	public void draw(GL10 gl) {
	}
}
