/*
 * Tests a HitArea against a TargetTracker by passing the tracker's two corners and the hit area's
 * line endpoints to NumberSprites.lineHitsRect.
 */
package com.evrario.gnz.r.collision;

import com.evrario.gnz.numbers.NumberSprites;

public class PointBoxChecker implements CollisionChecker{

	@Override
	public boolean collides(CollisionObject a, CollisionObject b) {
		HitArea point;
		TargetTracker rect;
		// Either argument may be the HitArea, so the category check decides which cast applies to
		// which argument.
		if(a.getCategory() == 1){
			point = (HitArea) a;
			rect = (TargetTracker) b;
		}else{
			point = (HitArea) b;
			rect = (TargetTracker) a;
		}
		
		return NumberSprites.lineHitsRect(rect.getX1(), rect.getY1(), rect.getX2(), rect.getY2(), point.getLineX1(), point.getLineY1(), point.getLineX2(), point.getLineY2());
	}

	@Override
	public int getKey() {
		// hit area (1) | rectangle (8)
		return 9;
	}

}
