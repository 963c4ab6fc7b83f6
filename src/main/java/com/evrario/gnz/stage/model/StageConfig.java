/*
 * Mutable holder for one stage's setup: grid, cells, masks, motions, polyline shapes, spawn
 * entries and spawn cells, plus a variant, a name and a title. StageTable fills it once through
 * the add and set methods, and readers then index into each list up to the matching count.
 */
package com.evrario.gnz.stage.model;

import com.evrario.gnz.polyline.PolylinePath;
import java.util.ArrayList;
import java.util.List;

//===================================================================================================================
public class StageConfig {
	
	public static class Cell {
		public int col;
		public int row;
	}
	
	private int index;
	private int variant;
	private String mapName;
	private String mapTitle;
	
	private int[][] grid;
	
	private List<Cell> cells = new ArrayList<Cell>();
	private List<Mask> masks = new ArrayList<Mask>();	
	private List<Motion> motions = new ArrayList<Motion>();
	private List<PolylinePath> shapes = new ArrayList<PolylinePath>();
	/**
	 * spawnCodes and spawnPaths are parallel lists. addSpawn appends to both, so index i in one
	 * pairs with index i in the other, and spawnCount reads either size.
	 */
	private List<Integer> spawnCodes = new ArrayList<Integer>();
	private List<String> spawnPaths = new ArrayList<String>();
	private List<StageConfig.Cell> spawnCells = new ArrayList<StageConfig.Cell>();
	
	public StageConfig(int index) {
		this.index = index;
	}
	
	public int getIndex() { return index; }
	public void addMask(Mask p) { masks.add(p); }
	public int maskCount() { return masks.size(); }
	public Mask getMask(int i) { return masks.get(i); }
	public void addShape(PolylinePath p) { shapes.add(p); }
	public int shapeCount() { return shapes.size(); }
	public PolylinePath getShape(int i) { return shapes.get(i); }
	public void addMotion(Motion p) { motions.add(p); }	
	public Motion getMotion(int i) { return motions.get(i); }
	public int motionCount() { return motions.size(); }	
	public void addSpawn(int code, String path) { spawnCodes.add(code); spawnPaths.add(path); }	
	public int spawnCount() { return spawnCodes.size(); }
	public Integer getSpawnCode(int i) { return spawnCodes.get(i); }
	/**
	 * This is a linear scan. Each Integer is unboxed for the == test, so values are compared.
	 * addSpawn accepts repeats, so callers check here first to avoid adding a duplicate code.
	 */
	public boolean hasSpawnCode(int code) {
		boolean re = false;
		for (int i = 0; i < spawnCodes.size(); i++) {
			if(spawnCodes.get(i) == code) {
				re = true;
				break;
			}
		}
		return re;
	}
	public String getSpawnPath(int i) { return spawnPaths.get(i); }
	
	public void setInfo(int variant, String name, String title) { 
		this.variant = variant; 
		this.mapName = name;	
		this.mapTitle = title;
	}
	public int getVariant(){ return variant; }
	public String getMapName(){ return mapName; }
	public String getMapTitle(){ return mapTitle; }
			
	public void setGrid(int[][] grid) { this.grid = grid; }
	public int[][] getGrid() { return grid; }
	
	protected void setCells(List<StageConfig.Cell> cells) { this.cells = cells; }
	/**
	 * Keeps the caller's list itself, so later changes to it show up in getSpawnCells and getPath.
	 */
	public void setSpawnCells(List<StageConfig.Cell> cells) { spawnCells = cells; }
	public List<StageConfig.Cell> getSpawnCells() { return spawnCells; }
	/**
	 * The spawn cells as {row, col} pairs.
	 */
	public int[][] getPath() {
		// Builds one two-element array per spawn cell, in list order. An empty list gives a
		// zero-length result.
		int[][] re = new int[spawnCells.size()][];
		for (int i = 0; i < re.length; i++)
			re[i] = new int[] { spawnCells.get(i).row, spawnCells.get(i).col };
		return re;
	}
}
//===================================================================================================================
