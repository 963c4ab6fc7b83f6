/*
 * Chooses which zombie type each spawn produces and spends a budget on it. The first pick uses the
 * level's own chances. After every spawn, the type's cost is subtracted and the weights are
 * rebuilt as equal shares among types still cheaper than the remaining budget. isReady turns false
 * once no type is affordable, which ends the owning task. setLevel should run before spawning,
 * because with the budget left at 0 the rebuild after the first spawn keeps only types costing
 * less than a negative budget.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.r.b.level.ZombieChances;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.stage.model.Motion.Direction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZombieSpawnSelector implements ZombieSpawnTask.ZombieSpawnTarget
{
    private Map<ZombieType,Float> weights = new HashMap<ZombieType,Float>();
    private ZombieManager spriteFactory;
    /**
     * Starts at 0 and can go negative, since a spawn's cost is subtracted without any check.
     */
    private int budget;
    private ZombieChances entryCatalog;
    
    public ZombieSpawnSelector(ZombieChances chances,ZombieManager spriteFactory)
    {
        budget = 0;
        this.spriteFactory = spriteFactory;
        for(int i = 0; i < chances.getZombieCount();i++)
        {
            weights.put(chances.getZombie(i).getType(),chances.getChance(i));
        }
        
        entryCatalog = chances;
    }

    // keeps only the types still cheaper than the budget, all equally likely
    private Map<ZombieType,Float> rebuildWeights()
    {
        List<ZombieType> possibleCandidates = new ArrayList<ZombieType>();
        for(ZombieType type:weights.keySet())
        {
            // The comparison is strict, so a type costing exactly the remaining budget is dropped.
            // For example, a budget of 10 with costs 3, 6 and 12 keeps two types at 50 each.
            if(ZombieRegistry.getGrowth(type).getCost() < budget)
            {
                possibleCandidates.add(type);
            }
        }
        
        Map<ZombieType,Float> filteredWeights = new HashMap<ZombieType,Float>();
        for(int i = 0;i < possibleCandidates.size();i++)
        {
            filteredWeights.put(possibleCandidates.get(i),100/(float)possibleCandidates.size());
        }
        
        return filteredWeights;
    }
    
    // returns the catalog entry of the given type
    private ZombieInfo findEntry(ZombieType type)
    {
        for(int i = 0; i < entryCatalog.getZombieCount();i++)
        {
            if(type.equals(entryCatalog.getZombie(i).getType()))
            {
                return entryCatalog.getZombie(i);
            }
        }
        return null;
    }
    
    @Override
    public void setLevel(int level)
    {
        budget = level;
    }
    
    @Override
    public SnowballEnemy createSprite(int x,int y,Direction direction)
    {
        SnowballEnemy sprite = null;
        // This roll is compared against running totals. HashMap order decides which type owns
        // which slice, but each type's slice width still equals its weight.
        int chance = com.solbelor.glengine3d.e.a_2.randomInt(0,100);
        float total = 0;
        // cumulative weights pick the type; the spawn cell is shifted one step by the direction
        for(ZombieType type:weights.keySet())
        {
            total+=weights.get(type) ;
            if(chance < total)
            {
               ZombieInfo entry = findEntry(type);
               sprite = spriteFactory.spawnZombie(entry);
               int offsetX = x;
               int offsetY = y;
               // For example, x 5 and y 3 facing Down spawns at 4,3, and any direction outside the
               // three cases keeps 5,3.
               switch(direction)
               {
                    case Down:offsetX-=1;break;
                    case Left:offsetY+=1;break;
                    case Right:offsetY-=1;break;
                    default:break;
               }
               sprite.setGridPosition(offsetX,offsetY);
               sprite.setDirection(direction);
               budget-=ZombieRegistry.getGrowth(type).getCost();
               weights = rebuildWeights(); 
               return sprite;
            }
        }
        // Reached only when the roll is not below the summed weights, such as chances summing to
        // 80 with a roll of 90. The result is then null.
        com.solbelor.glengine3d.b.a_2.log(chance + ":" + total);
        return sprite;
    }

    @Override
    public boolean isReady()
    {
        return weights.size() > 0;
    }
}
