/*
 * Describes one spawn entry: a zombie type fixed at construction, plus a lane, a count and an
 * interval set through protected setters, each 0 until set.
 */
package com.evrario.gnz.battle.zombie;

public class ZombieSpawn
{
	private int lane, count;
	private int interval;

	private ZombieInfo.ZombieType type;

	
	protected ZombieSpawn(ZombieInfo.ZombieType type)
	{
		this.type = type;
	}
	
	public ZombieInfo.ZombieType getType()
	{
		return type;
	}
	
	protected void setLane(int lane)
	{
		this.lane = lane;
	}
	
	public int getLane()
	{
		return lane;
	}
	
	protected void setCount(int count)
	{
		this.count = count;
	}
	
	public int getCount()
	{
		return count;
	}
	
	protected void setInterval(int interval)
	{
		this.interval = interval;
	}
	
	/** What one zombie of this type takes from a spawn budget. */
	public int getCost()
	{
		// Returns the interval field as it stands, so for any spawn the cost and the interval are
		// the same number.
		return interval;
	}
}
