package com.solbelor.glengine3d.d.j.a.b;

import com.solbelor.glengine3d.d.j.a.b_2;

/**
 * Node showing one atlas region at the region's size. The clip (left, bottom, right, top as
 * fractions 0..1 of the region) goes to the draw parameters; a(int, int) sets the blend factors.
 */
public class c extends b_2 {
	private com.solbelor.glengine3d.f.g.c region;

	public c() {
	}

	public c(com.solbelor.glengine3d.f.g.c region) {
		setRegion(region);
	}

	public void setRegion(com.solbelor.glengine3d.f.g.c region) {
		this.region = region;
		if (region != null) {
			setSize(region.getWidth(), region.getHeight());
		}
	}

	public void b(com.solbelor.glengine3d.f.g.c region) {
		setRegion(region);
	}

	public void setTexture(com.solbelor.glengine3d.f.g.c region) {
		setRegion(region);
	}

	public com.solbelor.glengine3d.f.g.c getRegion() {
		return region;
	}

	public void setClip(float left, float bottom, float right, float top) {
		drawParams.crop.set(left, top, right, bottom);
	}

	public void c(float left, float bottom, float right, float top) {
		setClip(left, bottom, right, top);
	}

	public void a(int src, int dst) {
		setBlendFunc(src, dst);
	}
}
