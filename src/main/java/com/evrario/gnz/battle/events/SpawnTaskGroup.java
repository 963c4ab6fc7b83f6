/*
 * Wave group whose setLevel passes a level to each member as its selector's spawn budget. Every
 * member must be a ZombieSpawnTask.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.r.b.level.SpawnGroup;
import java.util.List;

public class SpawnTaskGroup extends WaveGroup2
{
    public SpawnTaskGroup(SpawnGroup group,List<TimedTask> tasks)
    {
        super(group,tasks);
    }
    public void setLevel(int level)
    {
        for(int i =0;i < size();i++)
        {
            ZombieSpawnTask t = (ZombieSpawnTask)getZombie(i);
            t.setLevel(level);
        }
    }
}
