/*
 * Tests a TargetTracker against a Polygon by passing rectShape and each polygon edge to
 * SegmentIntersector.a, returning true at the first edge it accepts.
 */
package com.evrario.gnz.r.collision;

import com.solbelor.glengine3d.e.a.b;
import com.solbelor.glengine3d.collision.SegmentIntersector;

public class RectanglePolygonChecker implements CollisionChecker {

	/**
	 * Scratch objects shared by every instance and overwritten on each call, so calls must not
	 * overlap across threads.
	 */
	private static b rectShape = new b();
	private static b edgeSegment = new b();

	@Override
	public boolean collides(CollisionObject a, CollisionObject b) {
		TargetTracker rect;
		Polygon polygon;
		if (a instanceof TargetTracker) {
			rect = (TargetTracker) a;
			polygon = (Polygon) b;
		} else {
			rect = (TargetTracker) b;
			polygon = (Polygon) a;
		}
		
		return rectIntersectsPolygon(rect, polygon);
	}

	/**
	 * Needs at least one point: with none, getPoint(-1) throws, and with one, the only edge tested
	 * joins point 0 to itself.
	 */
	public boolean rectIntersectsPolygon(TargetTracker rect, Polygon polygon) {
		// Create rect shape
		rectShape.a(rect.getX1(), rect.getY1(), rect.getX2(), rect.getY2());

		// Loop through polygon
		int pointCount = polygon.getPointCount();
		// Consecutive edges stop at pointCount - 1, and the closing edge from the last point back
		// to the first follows the loop, so a triangle tests 0-1, then 1-2, then 2-0.
		for (int i = 0; i < pointCount - 1; i++) {
			// Create edge segment
			edgeSegment.a(polygon.getPoint(i), polygon.getPoint(i + 1));

			// Test intersection
			if (SegmentIntersector.a(rectShape, edgeSegment, null)) {
				return true;
			}
		}

		// Then add last point to first point segment to test
		edgeSegment.a(polygon.getPoint(pointCount - 1), polygon.getPoint(0));
		// Test intersection
		if (SegmentIntersector.a(rectShape, edgeSegment, null)) {
			return true;
		}

		return false;
	}

	@Override
	public int getKey() {
		// rectangle (8) | polygon (32)
		return 40;
	}

}
