/*
 * Drives an endless run frame by frame. start() advances the current WaveGroup2. Once every unit
 * is dead and the scene view reports cleared, it pays the level reward, adds LEVEL_TIME and builds
 * the next level through startLevel, then holds off wave updates for a short pause. The level
 * field is shared with KillRewardListener, so kills are scored at the level in play.
 * AddTimeListener and each clear add to restTime, which start() reduces by the frame time until it
 * reaches 0 and the run ends. The two listeners and the prop effects are added in pause() and
 * removed in resume().
 */
package com.evrario.gnz.game.scene.battle.mode;

import com.evrario.gnz.battle.BattleScene3;
import com.evrario.gnz.battle.events.BasicSpawnTask;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.events.BoardView;
import com.evrario.gnz.battle.events.TileSprite;
import com.evrario.gnz.battle.events.TimedTask;
import com.evrario.gnz.battle.events.WaveGroup2;
import com.evrario.gnz.battle.events.ZombieUnit;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.game.scene.battle.prop.PropManager;
import com.evrario.gnz.r.b.level.ZombieChances;
import com.evrario.gnz.r.b.level.endless.EndlessGenerator;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.ui.util.EventBus;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs endless mode: endless levels follow one another, each a wave the generator builds for the
 * level with the difficulty rising by one. A clock runs down (time props and each cleared level
 * add to it); when it runs out the run is over.
 */
public class EndlessController extends BoardView {
    /**
     * Clock values share the unit of the engine frame time that start() subtracts and adds to
     * waitTimer.
     */
    private static final long START_TIME = 60000L;
    private static final long LEVEL_TIME = 15000L;

    private EndlessGenerator generator;
    private WaveGroup2 wave;
    private int level = 0;
    private long restTime = START_TIME;
    /**
     * While waiting is set, wave updates and the clear check are skipped; waitTimer gathers frame
     * time until it passes 3000.
     */
    private boolean waiting = false;
    private int waitTimer = 0;
    /**
     * Once set, start() returns at once, so endlessFinished is dispatched a single time.
     */
    private boolean finished = false;
    private PropManager effects = new PropManager();
    private KillRewardListener killRewardListener = new KillRewardListener();
    private AddTimeListener addTimeListener = new AddTimeListener();

    public EndlessController(EndlessGenerator generator) {
        super(generator.getRoster());
        this.generator = generator;
        // Level 0 is built in the constructor, so wave is already set when start() first runs.
        startLevel(0);
    }

    /** Drops of the props the run's kills leave go to the scene's layer. */
    public void attachScene(BattleScene3 scene) {
        effects.addTo(scene);
    }

    private void startLevel(int level) {
        this.level = level;
        generator.setDifficulty(level);
        generator.setCurrentLevel(level);
        ZombieChances chances = generator.buildChances(level);
        List<TimedTask> units = new ArrayList<TimedTask>();
        for (int i = 0; i < chances.size(); i++) {
            Motion card = chances.getCard(i);
            // Each card gets its own WeightedSpawner, all drawing on the same chances.
            BasicSpawnTask.BasicSpawnTarget spawner = new WaveGroup2.WeightedSpawner(chances, getSceneView());
            ZombieUnit unit;
            // UP cards become TileSprite units that wrap the spawner in a PositionedSpawner; every
            // other card spawns through BasicSpawnTask directly.
            if (card.getType() == Motion.Type.UP)
                unit = new TileSprite(card, GridPositions.gridCells, getGrid(), getLevel(),
                        new WaveGroup2.PositionedSpawner(spawner, getSceneView()));
            else
                unit = new BasicSpawnTask(card, GridPositions.gridCells, getGrid(), spawner);
            // Later levels send more zombies down each path.
            unit.setMaxHp(10 + level * 2);
            units.add(unit);
        }
        wave = new WaveGroup2(chances, units);
        BattleEvents.nextWave(chances, level);
    }

    @Override
    public void start() {
        if (finished)
            return;
        long frame = com.solbelor.glengine3d.d.h.a_2.getFrameTime();
        if (!waiting)
            wave.updateAll();
        // Both checks must pass, so zombies still on the field keep the level open even after the
        // wave's units report dead.
        if (!waiting && wave.allDead() && getSceneView().isCleared()) {
            // A cleared level pays its reward and buys time for the next one.
            BattleEvents.addCoins(generator.getReward(level));
            restTime += LEVEL_TIME;
            // The next level's wave is built before waiting is set, so its units stay untouched
            // until the pause ends.
            startLevel(level + 1);
            waiting = true;
            waitTimer = 0;
        }
        if (waiting) {
            waitTimer += frame;
            if (waitTimer > 3000)
                waiting = false;
        }
        super.start();
        restTime -= frame;
        // Clamping lets the equality check below fire; for example, restTime 10 with a frame of 16
        // becomes 0 rather than -6.
        if (restTime < 0)
            restTime = 0;
        BattleEvents.updateEndlessRestTime(frame, restTime);
        if (restTime == 0) {
            finished = true;
            BattleEvents.endlessFinished();
        }
    }

    @Override
    public void pause() {
        super.pause();
        EventBus.getInstance().addListener("battleKillZombie", killRewardListener);
        EventBus.getInstance().addListener("battleAddEndlessTime", addTimeListener);
        effects.register();
    }

    @Override
    public void resume() {
        super.resume();
        EventBus.getInstance().removeListener("battleKillZombie", killRewardListener);
        EventBus.getInstance().removeListener("battleAddEndlessTime", addTimeListener);
        effects.unregister();
    }

    public class KillRewardListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... params) {
            if (params[0] instanceof SnowballEnemy) {
                SnowballEnemy le = (SnowballEnemy) params[0];
                // Score grows with the endless level reached.
                float adjust = le.getConfig().getScoreValue() * 0.25f * (1 + level * 0.1f);
                BattleEvents.addEndlessScore((int) Math.ceil(
                        le.getWeaponFromConfig().isDoubleScore() ? adjust * 2 : adjust));
            }
        }
    }

    public class AddTimeListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... params) {
            // params[0] must be a Long; the added time has no cap and is counted down from the
            // next start().
            restTime += ((Long) params[0]).longValue();
        }
    }
}
