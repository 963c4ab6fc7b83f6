/*
 * Shape of category 32 holding an ordered list of c points; that order decides which points
 * RectanglePolygonChecker joins as edges.
 */
package com.evrario.gnz.r.collision;

import com.solbelor.glengine3d.e.a.c;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends AbstractCollisionObject {
	private List<c> points = new ArrayList<c>();
	@Override
	public int getCategory() {
		return 32;
	}
	/**
	 * Appends the points in argument order after any existing ones.
	 */
	public void addPoints(c... np){
		for(int i=0; i<np.length; i++){
			points.add(np[i]);
		}
	}
	public int getPointCount(){
		return points.size();
	}
	public c getPoint(int index){
		return points.get(index);
	}
}
