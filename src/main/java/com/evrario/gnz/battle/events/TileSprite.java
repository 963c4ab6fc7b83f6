/*
 * A ZombieUnit task with a delay of 300. When executed, it takes a cell from the CellMotion and
 * asks the spawner for a snowball of the motion's spawn type at that cell. It then sends the
 * snowball along a PathFinder path to a random cell from GridPositions.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.stage.model.CellMotion;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.pathfinding.PathFinder;

public class TileSprite extends ZombieUnit {

	private PathFinder grid;
	private CellMotion level;
	private BasicSpawnTask.BasicSpawnTarget spawner;

	
	public TileSprite(Motion altmodel, int[][] layout, PathFinder grid, StageConfig level, BasicSpawnTask.BasicSpawnTarget spanwer) {
		this.grid = grid;
		// The cast throws ClassCastException unless the Motion passed in is a CellMotion.
		this.level = (CellMotion)altmodel;
		this.spawner = spanwer;
		setDelay(300);
	}

	@Override
	protected void execute() {
		placeOnGrid();
	}
	
	private void placeOnGrid() {
		StageConfig.Cell free = level.pickCell();
		if (free == null) {
			return;
		}
		SnowballEnemy sprite = spawner.createSprite(free.row, free.col, level.getSpawnType());
		int[] goalPos = GridPositions.randomCell();
		if (sprite != null) {
			sprite.initMover(grid.findPath(free.row, free.col, goalPos[0], goalPos[1]));
		}
	}
	
}
