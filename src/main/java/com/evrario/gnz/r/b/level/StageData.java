/*
 * A plain record of a stage id, a type, a barrier and ten integer values.
 */
package com.evrario.gnz.r.b.level;

public class StageData
{
	public int babyId;

	public int type;

	public int barrier;

	public int values[] = new int[10];
}
