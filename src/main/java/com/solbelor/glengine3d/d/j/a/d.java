package com.solbelor.glengine3d.d.j.a;

/**
 * Container node: groups, layers, screen roots. Adds image and animation children from regions
 * and clips, and can pause the updates of its subtree.
 */
public class d extends b_2 {
	/**
	 * Global input flags kept by the tutorial overlay.
	 */
	public static boolean interactive = true;
	public static boolean touchCaptured;

	private boolean paused;

	public d() {
	}

	/**
	 * Adds a new image child showing the region and returns it.
	 */
	public com.solbelor.glengine3d.d.j.a.b.c a(com.solbelor.glengine3d.f.g.c region) {
		com.solbelor.glengine3d.d.j.a.b.c image = new com.solbelor.glengine3d.d.j.a.b.c(region);
		a(image);
		return image;
	}

	/**
	 * Adds a new animated child playing the clips and returns it.
	 */
	public com.solbelor.glengine3d.d.j.a.b.a_2 a(com.solbelor.glengine3d.d.j.a.b.a.c[] clips) {
		com.solbelor.glengine3d.d.j.a.b.a_2 animation = new com.solbelor.glengine3d.d.j.a.b.a_2(clips);
		a(animation);
		return animation;
	}

	public void b(b_2 child) {
		addChild(child);
	}

	/**
	 * Puts the group back at the origin, unscaled and unrotated.
	 */
	public void initialize() {
		setPosition(0, 0);
		resetTransform();
	}

	public void c(b_2 child) {
		removeChild(child);
	}

	public void addLayer(b_2 child) {
		addChild(child);
	}

	public void addFrameTask(b_2 child) {
		addChild(child);
	}

	public void o() {
		paused = true;
	}

	public void p() {
		paused = false;
	}

	public boolean q() {
		return paused;
	}

	@Override
	public void updateTree() {
		if (!paused) {
			super.updateTree();
		}
	}
}
