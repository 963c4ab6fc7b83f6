package com.evrario.gnz.stage.model;

//===================================================================================================================
/**
 * Spawn motions of each map. Motions 0..3 walk from near a map edge (three from the top, one from
 * the left side), motion 4 rises out of the ground on the map's cells. A new set is built per call.
 * A walker, and a bomb that its wave drops, starts one cell back from its walk's start: row 3 and
 * column 2 keep such a bomb wholly on the screen.
 */
public class Difficulty {
	private static final int[][] WALKS = new int[][] {
		{ 3, 15 }, { 3, 5 }, { 3, 25 }, { 6, 2 }
	};
	
	public static Motion[] getMotions(int stage) {
		Motion[] re = new Motion[WALKS.length + 1];
		for (int i = 0; i < WALKS.length; i++) {
			WalkMotion walk = new WalkMotion();
			walk.setPosition(WALKS[i][0], WALKS[i][1]);
			walk.setDirection(WALKS[i][1] == 2 ? Motion.Direction.Right : Motion.Direction.Down);
			re[i] = walk;
		}
		CellMotion rise = new CellMotion();
		rise.setCells(MapSettings.getCells(stage));
		re[WALKS.length] = rise;
		return re;
	}
	
	public static Motion[] getRegionMotions(int region) {
		return getMotions(region * 7);
	}
	
	/** Motions of the map a sub-level (level / 6) is fought on. */
	public static Motion[] forLevel(int subLevel) {
		return getMotions(Math.min(subLevel, 20));
	}
}
//===================================================================================================================
