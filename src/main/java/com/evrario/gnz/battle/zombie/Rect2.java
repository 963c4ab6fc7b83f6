/*
 * Holds a plain mutable rectangle of four public floats, x, y, width and height, with no checks or
 * methods.
 */
package com.evrario.gnz.battle.zombie;

public class Rect2
{
	public float x;
	public float y;
	public float width;
	public float height;
}
