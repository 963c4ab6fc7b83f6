package com.evrario.gnz.stage.model;

//===================================================================================================================
/**
 * Obstacle outlines of the battle maps (x, y pairs per outline) that stop shots. The maps have open
 * fields, so every stage has none.
 */
public class Polygons {
	public static float[][] getPolygons(int stage) {
		return new float[0][];
	}
}
//===================================================================================================================
