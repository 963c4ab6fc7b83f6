/*
 * Tests a Circle against a Point, counting a value of a_2.a for the two positions up to and
 * including the radius as a hit; argument a must be the Circle, or the cast throws.
 */
package com.evrario.gnz.r.collision;

import com.solbelor.glengine3d.e.a_2;

public class CirclePointChecker implements CollisionChecker{

	@Override
	public boolean collides(CollisionObject a, CollisionObject b) {
		Circle circle = (Circle)a;
		Point point = (Point)b;
		return a_2.a(circle.getX(), circle.getY(), point.getX(), point.getY()) <= circle.getRadius();
	}

	@Override
	public int getKey() {
		// circle (2) | point (4)
		return 6;
	}

	

}
