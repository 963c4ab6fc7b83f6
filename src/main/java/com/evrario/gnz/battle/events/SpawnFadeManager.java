/*
 * Spawns zombies hidden and immune to damage, then fades them in over repeated updateFades calls
 * before handing them back to the renderer. Paths are cached per spawn cell, so every zombie faded
 * in at the same x,y walks the same randomly chosen route. The fading list is the only state
 * fadeIn and updateFades share, so updateFades does nothing until fadeIn has queued a sprite.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.pathfinding.Path;
import com.evrario.gnz.pathfinding.PathFinder;
import com.evrario.gnz.stage.model.Motion.Direction;
import java.util.ArrayList;
import java.util.HashMap;

public class SpawnFadeManager 
{
	 private ZombieManager spriteFactory;
	 private PathFinder cellProvider;
	 /**
	  * Keyed by "x_y". A null path from the path finder is stored and reused as well.
	  */
	 private HashMap<String,Path> cellCache;
	 private ArrayList<SnowballEnemy> fadingSprites;
	 
	 public SpawnFadeManager(PathFinder cellProvider,ZombieManager spriteFactory)
	 	{
		 this.cellProvider = cellProvider;
		 this.spriteFactory = spriteFactory;
		 cellCache = new HashMap<String,Path>();
		 fadingSprites = new ArrayList<SnowballEnemy>();
	 	}
	 
	public void fadeIn(ZombieType type,int x,int y){
		ZombieInfo entry = ZombieRegistry.getProp(type);
       SnowballEnemy mc = spriteFactory.spawnZombie(entry);
       mc.setDirection(Direction.Down);
       mc.setGridPosition(x,y);
       mc.initMover(getCell(x,y));
       // The sprite is taken out of the renderer while it fades and put back by updateFades once
       // its alpha reaches 1.
       mc.removeFromRenderer();
       mc.getOwnerGroup().setVisible(true);
       mc.getOwnerGroup().setColor(1.0f, 1.0f,1.0f,0);
       mc.setDamageBlocked(true);
       fadingSprites.add(mc);
	}
	
	// raises each sprite's alpha a step per call; fully visible ones go back to the renderer
	public void updateFades()
	{
		int i = 0;
		// i only advances when nothing is removed, because remove shifts the next sprite into slot
		// i. Starting from alpha 0, a sprite needs about ten calls.
		while(fadingSprites.size() > i)
		{
			SnowballEnemy mc = fadingSprites.get(i);
			float alpha = mc.getOwnerGroup().getAlpha()+0.1f;
			if(alpha >= 1)
			{
				mc.getOwnerGroup().setColor(1.0f, 1.0f,1.0f,1.0f);
				mc.addToRenderer();
				fadingSprites.remove(i);
			}
			else
			{
				mc.getOwnerGroup().setColor(1.0f, 1.0f,1.0f,alpha);
				i++;
			}
		}
	}
	
	private Path getCell(int x,int y)
	{
		Path p = null;
		String key = x+"_"+y;
		if(cellCache.containsKey(key))
		{
			p = cellCache.get(key);
		}
		else
		{
			int[] pos = GridPositions.randomCell();
			p = cellProvider.findPath(x,y,pos[0],pos[1]);
			cellCache.put(key, p);
		}
		return p;
	}
}
