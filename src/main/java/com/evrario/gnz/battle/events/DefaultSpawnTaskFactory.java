/*
 * Turns a spawn group into one ZombieSpawnTask per card. Each task aims at the shared grid target
 * cells and gets its own selector, so tasks never share weights or budget.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.r.b.level.SpawnGroup;
import com.evrario.gnz.r.b.level.ZombieChances;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.pathfinding.PathFinder;
import com.evrario.gnz.stage.model.Motion;
import java.util.ArrayList;
import java.util.List;

public class DefaultSpawnTaskFactory implements SpawnTaskFactory
{
    private PathFinder cellProvider;
    private ZombieManager spriteFactory;
    
    public DefaultSpawnTaskFactory(PathFinder cellProvider,ZombieManager spriteFactory)
    {
        this.cellProvider = cellProvider;
        this.spriteFactory = spriteFactory;
    }
    
    @Override
    public List<TimedTask> createTasks(SpawnGroup group)
    {
        List<TimedTask> tasks = new ArrayList<TimedTask>();
        for(int i = 0,size = group.size(); i < size;i++)
        {
            // The cast requires the group to also be a ZombieChances. A fresh selector per card
            // keeps each task's budget independent.
            ZombieSpawnSelector selector = new ZombieSpawnSelector(
                    (ZombieChances)group,spriteFactory);
            Motion map = group.getCard(i);
            TimedTask task = new ZombieSpawnTask(map,GridPositions.gridCells,
                    cellProvider,selector);
            tasks.add(task);
        }
        return tasks;
    }

}
