/*
 * Sector shape of category 16, fixed at construction with a centre, a radius, and start and end
 * angles in the degrees that PointSectorChecker compares with atan2.
 */
package com.evrario.gnz.r.collision;

public class Sector extends AbstractCollisionObject {
	private float x;
	private float y;

	private float startAngle;
	private float endAngle;
	private float radius;

	/**
	 * The angles come before the radius in the argument order.
	 */
	public Sector(float x, float y, float startAngle, float endAngle,
			float radius) {
		this.x = x;
		this.y = y;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.radius = radius;
	}

	/**
	 * With start and end both 0, no angle lies strictly between them, so PointSectorChecker never
	 * matches this sector.
	 */
	public Sector() {
		this(0, 0, 0, 0, 0);
	}

	public float getRadius() {
		return radius;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public float getEndAngle() {
		return endAngle;
	}

	@Override
	public int getCategory() {
		return 16;
	}

}
