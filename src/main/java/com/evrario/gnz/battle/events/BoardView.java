/*
 * Holds one stage's board. The constructor builds a PathFinder from the stage grid with the limits
 * 17 and 31, the same bounds GridCollider clamps cells to, and a ZombieManager for the stage. The
 * SpawnControl calls start, pause, resume and handleEvent each forward to that manager, and
 * getSpriteGroup and getSceneView return the same manager.
 */
package com.evrario.gnz.battle.events;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.pathfinding.PathFinder;

public class BoardView implements SpawnControl {
    private PathFinder grid;
    private StageConfig level;
    private ZombieManager scene;

    public BoardView(StageConfig level) {
        this.level = level;
        grid = new PathFinder(level.getGrid(), 17, 31);
        scene = new ZombieManager(level);
    }

    protected StageConfig getLevel() {
        return level;
    }

    /**
     * Goes through getLevel, so a subclass that overrides getLevel changes both.
     */
    protected StageConfig getStageConfig() {
        return getLevel();
    }

    public PathFinder getGrid() {
        return grid;
    }

    protected ZombieManager getSceneView() {
        return scene;
    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {
        scene.updateZombies();
    }

    @Override
    public void pause() {
        scene.registerListeners();
    }

    @Override
    public void resume() {
        scene.unregisterListeners();
    }

    @Override
    public void handleEvent(d event) {
        scene.attachTo(event);
    }

    @Override
    public ZombieManager getSpriteGroup() {
        return scene;
    }
}
