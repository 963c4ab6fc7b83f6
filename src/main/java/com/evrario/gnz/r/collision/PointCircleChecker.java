/*
 * Counts a HitArea as inside a Circle when a_2.a of its position and the circle's centre is at
 * most the radius.
 */
package com.evrario.gnz.r.collision;

import com.solbelor.glengine3d.e.a_2;

public class PointCircleChecker implements CollisionChecker{

	@Override
	public boolean collides(CollisionObject a, CollisionObject b) {
		HitArea point;
		Circle circle;
		// The category check lets the HitArea arrive as either argument.
		if(a.getCategory() == 1){
			point = (HitArea) a;
			circle = (Circle) b;
		}else{
			point = (HitArea) b;
			circle = (Circle) a;
		}
		return a_2.a(point.getX(), point.getY(), circle.getX(), circle.getY()) <= circle.getRadius();
	}

	@Override
	public int getKey() {
		// hit area (1) | circle (2)
		return 3;
	}

}
