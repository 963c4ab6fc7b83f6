package com.evrario.gnz.stage.model;

import java.util.ArrayList;
import java.util.List;

//===================================================================================================================
/**
 * Walk grids of the battle maps: 17 rows by 31 columns of 28-unit tiles, row 0 at the top. 0 is open
 * ground, 1 is blocked; the two rows below the wall (15 and 16) are blocked on every map. Each call
 * returns new arrays and lists, since StageConfig keeps what it is given.
 */
public class MapSettings {
	public static final int ROWS = 17;
	public static final int COLS = 31;
	
	public static int[][] getGrid(int stage) {
		int[][] grid = new int[ROWS][COLS];
		for (int row = 15; row < ROWS; row++)
			for (int col = 0; col < COLS; col++)
				grid[row][col] = 1;
		return grid;
	}
	
	/** Cells where zombies rise out of the ground: rows 3..5, columns 6..24 in steps of 3. */
	public static List<StageConfig.Cell> getCells(int stage) {
		List<StageConfig.Cell> re = new ArrayList<StageConfig.Cell>();
		for (int row = 3; row <= 5; row++)
			for (int col = 6; col <= 24; col += 3)
				re.add(cell(row, col));
		return re;
	}
	
	/**
	 * Ten cells for bombs and portals, two rows of five across the upper field. Their spawner places
	 * a cell at row cell.col and column cell.row, so each cell holds the column in row.
	 */
	public static List<StageConfig.Cell> getSpawnCells(int stage) {
		List<StageConfig.Cell> re = new ArrayList<StageConfig.Cell>();
		for (int i = 0; i < 10; i++)
			re.add(cell(5 + (i % 5) * 5, 2 + (i / 5) * 3));
		return re;
	}
	
	public static int[][] getRegionGrid(int region) {
		return getGrid(region * 7);
	}
	
	public static List<StageConfig.Cell> getRegionCells(int region) {
		return getCells(region * 7);
	}
	
	static StageConfig.Cell cell(int row, int col) {
		StageConfig.Cell c = new StageConfig.Cell();
		c.row = row;
		c.col = col;
		return c;
	}
}
//===================================================================================================================
