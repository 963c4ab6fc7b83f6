/*
 * Reports a hit when any stored polygon point has an a_2.a value with the circle centre below the
 * radius; edges and interior are not tested.
 */
package com.evrario.gnz.r.collision;

import com.solbelor.glengine3d.e.a.c;
import com.solbelor.glengine3d.e.a_2;

public class PolygonCircleChecker implements CollisionChecker {

	@Override
	public boolean collides(CollisionObject a, CollisionObject b) {
		Polygon polygon;
		Circle circle;
		// The category check lets the Polygon arrive as either argument.
		if (a.getCategory() == 32) {
			polygon = (Polygon) a;
			circle = (Circle) b;
		} else {
			polygon = (Polygon) b;
			circle = (Circle) a;
		}
		boolean collides = false;
		int pointCount = polygon.getPointCount();
		// Stops at the first qualifying point; a polygon with no points never collides.
		for (int i = 0; i < pointCount; i++) {
			c p = polygon.getPoint(i);
			if (a_2.a(circle.getX(), circle.getY(), p.a, p.b) < circle.getRadius()) {
				collides = true;
				break;
			}
		}
		return collides;
	}

	@Override
	public int getKey() {
		// circle (2) | polygon (32)
		return 34;
	}

}
