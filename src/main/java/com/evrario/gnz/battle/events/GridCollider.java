package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.pathfinding.Path;
import com.evrario.gnz.pathfinding.PathFinder;

/**
 * Moves snowballs on the grid when they collide.
 *
 * @see PathFinder
 */
public class GridCollider {

	/**
	 * Static and replaced by each constructor, so the static methods use the grid given most
	 * recently.
	 */
	private static PathFinder grid;
	private ZombieManager scene;
	
	public GridCollider(ZombieManager scene, PathFinder grid) {
		this.scene = scene;
		GridCollider.grid = grid;
	}
	
	/**
	 * Keeps the snowball moving when the cell holds 1; otherwise looks for a
	 * free cell near the snowball and moves it there, or stops it if none is
	 * found.
	 *
	 * @param row the row of the collision
	 * @param col the column of the collision
	 * @param snowball one of the snowball that has collided
	 */
	public static void resolveCollision(int row, int col, SnowballEnemy snowball) {
		// A cell value of 1 means the snowball keeps its current movement.
		if (grid.getGrid()[row][col] == 1) {
			snowball.setMoving(true);
			return;
		}
		
		// Find free slot
		Path path= findFreeSlot(snowball.h(),snowball.i(), row, col);
		
		// Set path
		if (path != null) {
			snowball.initMover(path);
			snowball.setMoving(true);
		} else {
			snowball.setMoving(false);
		}
	}
	
	/**
	 * Returns a path from the cell under the given screen position to the
	 * target cell, or null if that cell is not free or not above the target row.
	 * 
	 * @param x the snowball x position in screen coordinates
	 * @param y the snowball y position in screen coordinates
	 * @param toRow the target row
	 * @param toCol the target col
	 * @return the path to the new snowball target position
	 */
	private static Path findFreeSlot(float x, float y, int toRow, int toCol) {
		// Stays 17 when the computed row is above 17.
		int row = 17;
		int[][] targets = {{toRow, toCol}};
		int col;
		// Cells are 28 pixels wide
		if (x > 0) {
			// For example, x 300 gives column 10. Any x of 868 or more is clamped to 30.
			col = (int) (x / 28);
			if (col >= 31) {
				col = 30;
			}
		} else {
			col = 0;
		}
		if (y < 460) {
			// For example, y 100 gives (int) 12.43 = 12. For y from 448 to 459 the value truncates
			// toward zero, giving 0.
			int cellRow = (int) (16 - y / 28);
			if (cellRow <= 17) {
				row = cellRow;
			}
		} else {
			row = 0;
		}
		Path path;
		// Only a free cell (0) in a row numbered below the target row gets a path.
		if (grid.getGrid()[row][col] == 0 && row < toRow) {
			path = grid.findPath(row, col, targets[0][0], targets[0][1]);
		} else {
			path = null;
		}
		return path;
	}
	
	/**
	 * Builds a path from the entry cell to the target cell and gives it to
	 * the snowball.
	 * 
	 * @param toRow The new target row
	 * @param toCol The new target col
	 * @param fromRow The entry point row
	 * @param fromCol The entry point col
	 * @param snowball The moving object
	 */
	public static void placeAt(int toRow, int toCol, int fromRow, int fromCol, SnowballEnemy snowball) {
		// Find a path to the free slot
		Path path = grid.findPath(fromRow, fromCol, toRow, toCol);
		// On a null path the snowball keeps whatever mover it already had.
		if (path != null) {
			snowball.initMover(path);
		}
	}

}
