/*
 * Both endpoints live in two point objects that are created once and overwritten on every set, and
 * the coefficients are recomputed only when the points are set.
 */
package com.solbelor.glengine3d.e.a;

/**
 * A segment between two points, with its line a*x + b*y + c = 0.
 */
public class b {
	public float a;
	public float b;
	public float c;
	private final com.solbelor.glengine3d.e.a.c start = new com.solbelor.glengine3d.e.a.c();
	private final com.solbelor.glengine3d.e.a.c end = new com.solbelor.glengine3d.e.a.c();

	public void a(float x1, float y1, float x2, float y2) {
		start.a = x1;
		start.b = y1;
		end.a = x2;
		end.b = y2;
		// For (0,0) to (2,2), a=2, b=-2 and c=0, so (1,1) gives 2-2+0=0; equal endpoints make all
		// three zero.
		a = y2 - y1;
		b = x1 - x2;
		c = x2 * y1 - x1 * y2;
	}

	public void a(com.solbelor.glengine3d.e.a.c from, com.solbelor.glengine3d.e.a.c to) {
		a(from.a, from.b, to.a, to.b);
	}

	public com.solbelor.glengine3d.e.a.c getStart() {
		return start;
	}

	public com.solbelor.glengine3d.e.a.c getEnd() {
		return end;
	}
}
