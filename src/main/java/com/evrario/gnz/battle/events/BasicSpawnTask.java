/*
 * Builds a spawner that keeps one precomputed path from its map object's grid position to each
 * target position, dropping targets that have no path. Each execute asks the target callback for a
 * sprite at the map object's position and facing, then starts it on a randomly picked path. The
 * wave counters live in the inherited hit points, so setLevel and setWaveSize do the same thing
 * and the spawned count is the difference between maximum and current.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.pathfinding.Path;
import com.evrario.gnz.pathfinding.PathFinder;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.stage.model.Motion.Direction;
import com.evrario.gnz.stage.model.WalkMotion;
import java.util.ArrayList;
import java.util.List;

public class BasicSpawnTask extends ZombieUnit
{
    /**
     * Only non-null paths are kept, so this list can be shorter than the positions array.
     */
    private List<Path> cells = new ArrayList<Path>();
    private WalkMotion map;
    private BasicSpawnTarget target;
    
    public BasicSpawnTask(Motion map,int[][] positions,PathFinder pathFinder,BasicSpawnTarget target)
    {
        // The cast requires the passed Motion to be a WalkMotion, otherwise a ClassCastException
        // is thrown.
        this.map = (WalkMotion)map;
        for(int i = 0; i < positions.length; i++)
        {
            int[] pos = positions[i];
            Path p = pathFinder.findPath(this.map.getX(),this.map.getY(),pos[0],pos[1]);
            if(p != null)
            {
                cells.add(p);
            }
        }
        setDelay(2000);
        this.target = target;
    }
    
    // The task's hit points count the zombies it still has to send.
    public void setLevel(int count)
    {
        setMaxHp(count);
    }

    public void setWaveSize(int count)
    {
        setMaxHp(count);
    }

    public void setSpawnInterval(int delay)
    {
        setDelay(delay);
    }

    public int getRemaining()
    {
        return getCurrentHp();
    }

    public int getTotal()
    {
        return getMaxHp();
    }

    public int getTotalCount()
    {
        return getMaxHp();
    }

    /**
     * For example, a maximum of 10 and a current value of 7 gives 3 already sent.
     */
    public int getSpawnedCount()
    {
        return getMaxHp() - getCurrentHp();
    }

    public void update()
    {
        runIfDue();
    }

    private Path pickRandomCell()
    {
        int index = com.solbelor.glengine3d.e.a_2.randomInt(0,cells.size());
        return cells.get(index);
    }
    
    @Override
    protected void execute()
    {
        SnowballEnemy sprite = target.createSprite(map.getX(),map.getY(),map.getDirection());
        // A null sprite means the callback created nothing, so no path is assigned.
        if(sprite != null)
        {
            sprite.initMover(pickRandomCell());
        }
    }

    
    public  interface BasicSpawnTarget
    {
        public SnowballEnemy createSprite(int x,int y,Direction direction);
    }
}
