/*
 * Base of a spawn movement: a Type fixed at construction plus a changeable Direction.
 */
package com.evrario.gnz.stage.model;

//===================================================================================================================
public class Motion {
	
	public static enum Type {
		UP,
		WALK
	}
	
	public static enum Direction {
		Down,
		Left,
		Right
	}
	
	private Type type;
	/**
	 * Starts as Down; Difficulty sets Right only for the walk whose start column is 2.
	 */
	private Direction direction = Direction.Down;
	
	public Motion(Type type) {
		this.type = type;
	}
	
	public Type getType() { return type; }
	public void setDirection(Direction direction) { this.direction = direction; }
	public Direction getDirection() { return direction; }
}
//===================================================================================================================
