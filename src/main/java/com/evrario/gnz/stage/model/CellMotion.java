/*
 * A motion of type UP, pointed Down at construction, that keeps a list of grid cells and hands
 * back one of them at random; its spawn type is its current direction.
 */
package com.evrario.gnz.stage.model;

import java.util.ArrayList;
import java.util.List;

//===================================================================================================================
public class CellMotion extends Motion {
	private List<StageConfig.Cell> cells = new ArrayList<StageConfig.Cell>();
	public CellMotion() {
		super(Motion.Type.UP);
		this.setDirection(Motion.Direction.Down);
	}
	
	protected void setCells(List<StageConfig.Cell> cells) { this.cells = cells; }
	public StageConfig.Cell pickCell() {
		// Math.random() is in [0,1), so the index runs from 0 to size-1: with 4 cells a draw of
		// 0.6 gives 2.4, which truncates to 2. An empty list gives index 0, and get fails.
		int index = (int)(Math.random() * cells.size());
		return cells.get(index);
	}
	public Motion.Direction getSpawnType() { return getDirection(); }
}
//===================================================================================================================
