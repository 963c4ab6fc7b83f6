package com.solbelor.glengine3d.batch;

import java.util.ArrayList;

/**
 * The nodes submitted for one frame, drawn in order.
 */
public class RenderQueue {
	public ArrayList<RenderNode> nodes = new ArrayList<RenderNode>();

	public void clear() {
		nodes.clear();
	}
}
