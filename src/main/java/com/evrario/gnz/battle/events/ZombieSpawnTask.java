/*
 * Timed task for one spawner on the stage. The constructor precomputes a path from the spawner's
 * grid position to each given position. Each execute asks the target for a sprite at that position
 * and facing, then starts it on a random path. The task stays active until the target reports it
 * is not ready, so the selector's budget decides how many zombies it sends.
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

public class ZombieSpawnTask extends TimedTask
{
    private List<Path> cells = new ArrayList<Path>();
    private WalkMotion map;
    private ZombieSpawnTarget target;
    
    public ZombieSpawnTask(Motion map,int[][] positions,PathFinder pathFinder,ZombieSpawnTarget target)
    {
        // Requires a WalkMotion. Positions with no path are skipped, so cells can be shorter than
        // positions.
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
    
    public void setLevel(int level)
    {
        target.setLevel(level);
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
        if(sprite != null)
        {
            // A null sprite means the roll chose no type, so no path is given.
            sprite.initMover(pickRandomCell());
        }
    }

    @Override
    public boolean isFinished()
    {
        return !target.isReady();
    }
    
    public  interface ZombieSpawnTarget
    {
        public SnowballEnemy createSprite(int x,int y,Direction direction);
        public void setLevel(int level);
        public boolean isReady();
    }
}
