/*
 * Tests whether a HitArea lies in a Sector: a_2.a of the point and the centre must be strictly
 * below the radius, and the point's angle must be strictly between the start and end angles.
 */
package com.evrario.gnz.r.collision;

import com.solbelor.glengine3d.e.a_2;

public class PointSectorChecker implements CollisionChecker {

	@Override
	public boolean collides(CollisionObject a, CollisionObject b) {
		HitArea point;
		Sector sector;
		if (a instanceof HitArea) {
			point = (HitArea) a;
			sector = (Sector) b;
		} else {
			point = (HitArea) b;
			sector = (Sector) a;
		}

		float x = point.getX();
		float y = point.getY();

		// atan2 converted to degrees lies in -180 to 180, so a point at (0, 10) from the centre
		// gives 90 and falls inside a sector from 45 to 135; a sector reaching past 180 matches
		// only its part up to 180.
		double tAngle = (Math.atan2(y - sector.getY(), x - sector.getX()) * 180 / Math.PI);

		return ((a_2.a(x, y, sector.getX(), sector.getY()) < sector
				.getRadius()) && (tAngle > sector.getStartAngle() && tAngle < sector
						.getEndAngle()));
	}

	@Override
	public int getKey() {
		// hit area (1) | sector (16)
		return 17;
	}
}
