/*
 * Contract for turning a level spawn group into the timed tasks that run it.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.r.b.level.SpawnGroup;
import java.util.List;

public interface SpawnTaskFactory
{
    public List<TimedTask> createTasks(SpawnGroup group);
}
