/*
 * Holds three ZombieInfo lists, one per lane, each created empty in the constructor; lane indices
 * 0 to 2 select a list, and callers fill them through the public field.
 */
package com.evrario.gnz.battle.zombie;

import java.util.ArrayList;
import java.util.List;

public class ZombieLanes
{
	public List<ArrayList<ZombieInfo>> lanes = new ArrayList<ArrayList<ZombieInfo>>();
	
	
	public ZombieLanes()
	{
		lanes.clear();
		
		lanes.add(new ArrayList<ZombieInfo>());
		lanes.add(new ArrayList<ZombieInfo>());
		lanes.add(new ArrayList<ZombieInfo>());
	}
}
