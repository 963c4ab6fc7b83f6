/*
 * Describes an animation strip: starting row and column, frame count, a duration and a loop count,
 * all fixed at construction and unchecked.
 */
package com.evrario.gnz.battle.zombie;

public class SpriteFrame
{
	public final int row, column;
	public final int frameCount;
	public final float duration;
	public final int loops;
	
	public SpriteFrame(int row, int column, int frameCount, float duration, int loops)
	{
		this.row = row;
		this.column = column;
		this.frameCount = frameCount;
		this.duration = duration;
		this.loops = loops;
	}
}
