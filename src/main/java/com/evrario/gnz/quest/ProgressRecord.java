/*
 * Pairs an id with a value in mutable public fields.
 */
package com.evrario.gnz.quest;

public class ProgressRecord
{
	public int id;
	public int value;
	
	public ProgressRecord(int id, int value)
	{
		this.id = id;
		this.value = value;
	}
}
