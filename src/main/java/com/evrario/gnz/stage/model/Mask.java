/*
 * Holds a sprite name with an integer x and y, fixed at construction because only getters follow.
 */
package com.evrario.gnz.stage.model;

//===================================================================================================================
public class Mask {
	/**
	 * Stored as given, with no null or range check.
	 */
	private String spriteName;
	private int x;
	private int y;
	
	public Mask(String spriteName, int x, int y) {
		this.spriteName = spriteName;
		this.x = x;
		this.y = y;
	}
	
	public String getSpriteName() { return spriteName; }
	public int getX() { return x; }
	public int getY() { return y; }
}
//===================================================================================================================
