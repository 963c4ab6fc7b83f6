/*
 * Drives timed bomb and portal zombie spawns for the current battle. The constructor reads the
 * level and wave from BattleEvents once, then looks up the bomb and portal settings and the
 * portal's spawn type in the static tables and keeps them. Each update call adds the elapsed
 * milliseconds. Once more than 20 seconds have gathered, it either runs the one-time boss burst or
 * rolls for a single bomb or portal. Spawned zombies face down and stand on one of the stage's
 * spawn cells.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.battle2.FadeInZombie;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.stage.model.Motion.Direction;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.stage.model.StageConfig.Cell;
import java.util.List;

public class ZombieWaveScheduler 
{
    /**
     * Holds elapsed milliseconds accumulated since the last spawn check, not a clock timestamp.
     */
    private long lastSpawnTime = 0;
    private int intervalSeconds = 20;
    private List<Cell> cells;
    private ZombieManager spriteFactory;
    private boolean bossMode = false;
    /**
     * Guards the boss burst so it happens only once, even though the interval keeps elapsing.
     */
    private boolean bossSpawned = false;
    
    // indexed by wave, then row, then level bucket; bomb rows: size, chance
    public static float[][][] bombTable = {{{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100},
    		  {50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50}} ,	
    		{{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100},
    		 {50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50}} ,	
    		{{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100},
    		 {50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50}} ,
    };
    
    // portal rows: size, rate, chance
    public static float[][][] portalTable = {{{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100},
      		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
      		{50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50}} ,
      		
      		{{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100},
             {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
             {50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50}} ,
             
             {{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100},
             {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
             {50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50}} ,
            
       };
    
    /**
     * One row per wave and one column per level bucket. It gives the zombie type that portals are
     * told to spawn.
     */
    public static ZombieType[][] typeTable = {{ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,
    ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,
	 ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1},
	 {ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,
	ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,
	 ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1},
	 {ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,ZombieType.ZombieUS_1,
	ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,
	 ZombieType.ZombieEU_1,ZombieType.ZombieEU_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1,ZombieType.ZombieEgypt_1},
	
			 
	};
	 /**
	  * These are defaults only; the constructor overwrites all five from the tables.
	  */
	 private float portalSize = 100;
	 private float portalChance = 50;
	 private float portalRate = 1;
	 private float bombSize = 100;
	 private float bombChance = 50;
	 private ZombieType spawnType;
	 
    public ZombieWaveScheduler(StageConfig stage,ZombieManager spriteFactory)
    {
        this.cells = stage.getSpawnCells();
        this.spriteFactory = spriteFactory;
        
        // Level buckets of six wrap over the 21 table columns: level 50 gives 8, and level 130
        // gives 21 % 21 = 0. The wave index is not clamped, so it must fall within the three wave
        // rows.
        int level = BattleEvents.getLevel()/6%21;
        int wave = BattleEvents.getWaveIndex();
        
        bombSize = bombTable[wave][0][level];
        bombChance = bombTable[wave][1][level];
        
        portalSize = portalTable[wave][0][level];
        portalRate = portalTable[wave][1][level];
        portalChance = portalTable[wave][2][level];
        
        spawnType = typeTable[wave][level];
        
    }
    
    public void update()
    {
        lastSpawnTime+=com.solbelor.glengine3d.d.h.a_2.getElapsedMillis();
        
        // Resetting to 0 drops any overshoot, so the next check again needs a full interval.
        if(lastSpawnTime > intervalSeconds*1000)
        {
            lastSpawnTime = 0;
            if(bossMode)
            {
                if(!bossSpawned)
                {
                    bossSpawned = true;
                    // Ten sprites: indices 0 to 4 are bombs and 5 to 9 are portals, each aimed at
                    // the spawn cell with that index when it exists.
                    for(int i = 0; i < 10;i++)
                    {
                    	if(i < 5)
                    	{
                    		spawnSprite(ZombieRegistry.getProp(ZombieType.ZombieBomb),i).setBaseSpeed(bombSize);
                    	}
                    	else
                    	{
                    		// The cast requires the portal prop to produce a FadeInZombie.
                    		FadeInZombie mine = (FadeInZombie)spawnSprite(ZombieRegistry.getProp(ZombieType.ZombiePortal),i);
                    		mine.setBaseSpeed(portalSize);
                    		mine.setSpawnInterval(portalRate);
                    		mine.setSpawnType(spawnType);
                    	}
                    }
                }
            }
            else
            {
            	// The portal roll happens only when the bomb roll fails. With both chances at 50,
            	// a check yields a bomb half the time, a portal a quarter of the time, and nothing
            	// a quarter of the time.
            	if(Math.random() < bombChance/100)
            	{
            		// Passing -1 asks spawnSprite for a random spawn cell.
            		spawnSprite(ZombieRegistry.getProp(ZombieType.ZombieBomb),-1).setBaseSpeed(bombSize);
            	}
            	else
            	{
            		if(Math.random() < portalChance/100)
                	{
                		FadeInZombie mine = (FadeInZombie)spawnSprite(ZombieRegistry.getProp(ZombieType.ZombiePortal),-1);
                		mine.setBaseSpeed(portalSize);
                		mine.setSpawnInterval(portalRate);
                		mine.setSpawnType(spawnType);
                	}
            	}
            	

              
            }
        }
    }
    
    // uses the given spawn cell when it is in range, else a random one
    private  SnowballEnemy spawnSprite(ZombieInfo info,int cell)
    {
        SnowballEnemy mc = spriteFactory.spawnZombie(info);
        mc.setDirection(Direction.Down);
        
        Cell c = null;
        // Out-of-range indices, such as 5 to 9 on a stage with fewer cells, fall back to a random
        // cell.
        if(cell > -1 && cell  <  cells.size())
        {
        	c = cells.get(cell);
        }
        else
        {
        	c = cells.get((int)(Math.random()*cells.size()));
        }
        

        // The cell's col feeds x and its row feeds y.
        mc.setGridPosition(c.col,c.row);
        return mc;
    }
}
