package com.solbelor.glengine3d.batch;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something a render queue draws.
 */
public abstract class RenderNode {
	public abstract void draw(GL10 gl);
}
