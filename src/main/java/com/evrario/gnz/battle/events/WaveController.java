/*
 * Runs a stage's waves like the endless controller, and also drives bonus boxes, props, spawn
 * fades, a lane scheduler, bomb effects and a region helper. The constructor builds one WaveGroup
 * per spawn group, advances to the first wave, sets BattleEvents.paused from the level number and
 * picks a region helper for three levels. Each start() updates the side systems, then updates the
 * current wave, advancing when its units are dead and the scene is cleared and waiting 5000
 * frame-time units between waves. A win is signalled only while BattleEvents.paused is false. Five
 * bus listeners turn kill, portal and bomb events into score, coins, fades and effects.
 */
package com.evrario.gnz.battle.events;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.battle2.BonusBox;
import com.evrario.gnz.battle2.BonusManager;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.r.b.level.SpawnGroup;
import com.evrario.gnz.r.b.level.Stage;
import com.evrario.gnz.r.b.level.ZombieChances;
import com.evrario.gnz.r.b.level.ZombieRoster;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.game.scene.battle.prop.PropManager;
import com.evrario.gnz.pathfinding.PathFinder;
import java.util.ArrayList;
import java.util.List;

/**
 * A semi-MVC class which handles run-time specifics, i.e. managing the waves
 * and such.
 */
public class WaveController extends BoardView {

    private int currentWave = -1;
    private Stage level2 = null;
    /**
     * Guards the one-time root initialisation done in the first start call.
     */
    private boolean initialized = false;

    private ArrayList<WaveGroup> waveGroups = new ArrayList<WaveGroup>();

    private int waitTimer = 0;
    private boolean waiting = false;
    private long elapsedTime = 0;

    private MeanwhileKillListener meanwhileKillListener = new MeanwhileKillListener();
    private KillRewardListener killRewardListener = new KillRewardListener();
    private ContinuousKillListener continuousKillListener = new ContinuousKillListener();
    private PortalListener portalListener = new PortalListener();
    private BombGhostListener bombGhostListener = new BombGhostListener();
    private BonusManager battleScene = new BonusManager();
    /**
     * Shares the BonusManager above, so boxes it spawns are updated and drawn by battleScene.
     */
    private BonusSpawner spawner = new BonusSpawner(battleScene);
    private PropManager effects = new PropManager();
    /**
     * Field initialisers run after the super constructor, so getGrid and getSceneView are already
     * available here.
     */
    private SpawnFadeManager grid2 = new SpawnFadeManager(getGrid(), getSceneView());
    private ZombieWaveScheduler lane;
    private BombEffect bombEffect;
    private GridCollider layout;
    private RegionHelper region;

    public WaveController(final Stage level) {
        super(level.getRoster());

        lane = new ZombieWaveScheduler(level.getRoster(), getSceneView());
        bombEffect = new BombEffect();
        layout = new GridCollider(getSceneView(), getGrid());
        this.level2 = level;

        for (int i = 0; i < level.getSpawnGroupCount(); i++) {
            waveGroups.add(new WaveGroup(level.getSpawnGroup(i), buildUnits(
                    level.getSpawnGroup(i), GridPositions.gridCells, getGrid(),
                    level.getRoster(), getSceneView())));
        }

        waitTimer = 0;
        waiting = false;
        currentWave = -1;
        // Runs before paused is set below, so a win here sees the previous value of paused.
        nextWave();

        // True for levels 41, 83, 125 and every 42nd level after.
        if (BattleEvents.getLevel() % 42 == 41)
            BattleEvents.paused = true;
        else
            BattleEvents.paused = false;

        // On other levels region stays null and handleEvent skips it.
        if (BattleEvents.getLevel() == 41)
            region = new RegionHelper(RegionHelper.Region.US);
        
        if (BattleEvents.getLevel() == 83)
            region = new RegionHelper(RegionHelper.Region.Europe);
        
        if (BattleEvents.getLevel() == 125)
            region = new RegionHelper(RegionHelper.Region.Eygpt);
    }

    private List<TimedTask> buildUnits(final SpawnGroup wave,
            final int[][] gridCells, final PathFinder pathFinder, StageConfig roster,
            ZombieManager zombieManager) {
        // builds all units, with card locations chosen randomly
        ArrayList<TimedTask> ret = new ArrayList<TimedTask>();

        int numZombies = wave.size();

        // ordinary groups of three or more spawn a random number of units
        if (numZombies >= 3 && !wave.isSpecial())
            numZombies = com.solbelor.glengine3d.e.a_2.randomInt(3, numZombies + 1);

        // As in the endless controller, a reduced count draws only from the lowest card indices,
        // each used once in random order.
        ArrayList<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < numZombies; i++)
            order.add(i);
        while (order.size() > 0) {
            BasicSpawnTask.BasicSpawnTarget wavg;
            if (wave.isSpecial())
                wavg = new WaveGroup2.CountedSpawner((ZombieRoster) wave, zombieManager);
            else
                wavg = new WaveGroup2.WeightedSpawner((ZombieChances) wave, zombieManager);
            WaveGroup2.PositionedSpawner shopg = new WaveGroup2.PositionedSpawner(wavg, zombieManager);
            Motion card = wave.getCard(order.remove(com.solbelor.glengine3d.e.a_2.randomInt(0, order.size())));

            ZombieUnit zu = null;
            if (card.getType() == Motion.Type.UP)
                zu = new TileSprite(card, gridCells, pathFinder, roster, shopg);
            else if (card.getType() == Motion.Type.WALK)
                zu = new BasicSpawnTask(card, gridCells, pathFinder, wavg);

            // The hit points equal the number of firings before ZombieUnit reports itself
            // finished: the roster total for special groups, 30 for the others.
            if (wave.isSpecial())
                zu.setMaxHp(((ZombieRoster) wave).getTotalCount());
            else
                zu.setMaxHp(30);
            ret.add(zu);
        }

        return ret;
    }

    public boolean isAllWavesDone() {
        // With 4 spawn groups this is true when currentWave reaches 4.
        return currentWave >= level2.getSpawnGroupCount();
    }

    public int getCurrentHp() {
        int hp = 0;
        for (int i = 0; i < waveGroups.size(); i++) {
            hp += waveGroups.get(i).getCurrentHp();
        }
        return hp;
    }

    public int getMaxHp() {
        int hp = 0;
        for (int i = 0; i < waveGroups.size(); i++) {
            hp += waveGroups.get(i).getMaxHp();
        }
        return hp;
    }

    // Objects which can respond to events
    public class MeanwhileKillListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... params) {
            int num = (Integer) params[0];
            // Example: level 2 and num 3 give 2*3 + 3*3*3 = 33, and 33 / 5 in integer arithmetic
            // yields 6.
            int addScore = BattleEvents.getLevel() * num + num * num
                    * (BattleEvents.getLevel() + 1);
            BattleEvents.addEndlessScore((int) Math.ceil(addScore / 5));
        }
    }

    public class BombGhostListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... params) {
            // not a fan of magic numbers, but magic numbers these are
            bombEffect.play((Float) params[0], (Float) params[1], 0.61f);
            bombEffect.play((Float) params[0], (Float) params[1], 0.31f);
            bombEffect.play((Float) params[0], (Float) params[1], 0.01f);
        }
    }

    public class PortalListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... params) {
            // Expects a ZombieType and two Integers, in that order.
            grid2.fadeIn((ZombieType) params[0], (Integer) params[1], (Integer) params[2]);
        }
    }

    public class ContinuousKillListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... params) {
            int kills = (Integer) params[0];
            // Example: 40 kills give p = 2; at level 4 that is 15 * 2^1.3, about 36.9, truncated
            // to 36 coins.
            double p = kills * 1.0f / 20;
            BattleEvents.addCoins((int) ((BattleEvents.getLevel() + 1 + 10) * Math
                    .pow(p, 1.3f)));
        }
    }

    public class KillRewardListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... params) {
            Object creep = params[0];
            if (creep instanceof SnowballEnemy) {
                SnowballEnemy le = (SnowballEnemy) creep;
                // Example: score value 40 gives 10, doubled to 20 by a double-score weapon, and
                // times (offsetY + 1) = 2 gives 40.
                float adjust = le.getConfig().getScoreValue() * 0.25f;
                int moreScore = (int) Math
                        .ceil((le.getWeaponFromConfig().isDoubleScore() ? adjust * 2 : adjust)
                                * (BattleEvents.getController().offsetY + 1));
                BattleEvents.addEndlessScore(moreScore);
                BattleEvents.addCoins((int) Math.ceil(le.getDamage()
                        * (BattleEvents.getController().offsetX + 1)));
            } else if (creep instanceof BonusBox) {
            }
        }
    }

    public WaveGroup2 getCurrentWave() {
        return waveGroups.get(currentWave);
    }

    public void nextWave() {
        currentWave++;
        if (isAllWavesDone()) {
            // When paused is true, passing the last wave signals nothing here.
            if (BattleEvents.paused == false)
                BattleEvents.win();
        } else {
            BattleEvents.nextWave(getCurrentWave().getWave(), currentWave);
            resetWaveState();
        }
    }

    private void resetWaveState() {
        waitTimer = 0;
        waiting = false;
    }

    public float getProgress() {
        // share of the total hit points held by the waves before the first
        // boss wave
        int curr = 0;
        for (int i = 0; i < waveGroups.size(); i++) {
            WaveGroup wave = waveGroups.get(i);
            if (wave.isBossWave())
                break;
            // Example: groups of 30, 30 and then a boss group of 60 give 60 / 120 = 0.5; with no
            // boss wave the result is 1.
            curr += wave.getMaxHp();
        }
        return curr * 1.0f / getMaxHp();
    }

    @Override
    public void start() {
        if (!initialized) {
            battleScene.getRoot().initialize();
            initialized = true;
        }
        // The side systems update on every call, even after all waves are done.
        spawner.update();
        battleScene.update();
        grid2.updateFades();
        lane.update();
        if (!isAllWavesDone()) {
            if (!isAllWavesDone()) {
                WaveGroup2 cw = getCurrentWave();

                // update all the things
                if (!waiting)
                    cw.updateAll();
                // waiting is set after nextWave, because nextWave's resetWaveState clears it.
                if (!waiting && cw.allDead() == true
                        && getSceneView().isCleared()) {
                    nextWave();
                    waiting = true;
                    waitTimer = 0;
                }

                if (waiting) {
                    waitTimer += com.solbelor.glengine3d.d.h.a_2.getFrameTime();
                    // Until then the current wave's units are not updated.
                    if (waitTimer > 5000)
                        waiting = false;
                }
            }
            super.start();
            elapsedTime += com.solbelor.glengine3d.d.h.a_2.getFrameTime();
            BattleEvents.getController().addElapsed(com.solbelor.glengine3d.d.h.a_2.getFrameTime());
            // Example: 45 of 90 hit points left reports 0.5.
            BattleEvents.updateStageProgress(getCurrentHp() * 1.0f / getMaxHp());
        }
    }

    @Override
    public void handleEvent(d event) {
        // Lets the base class handle the event first, then attaches the bomb effect, the bonus
        // scene and, when set, the region helper.
        super.handleEvent(event);
        bombEffect.attachTo(event);
        battleScene.attachTo(event);
        if (region != null)
            region.attachTo(event);
    }

    public void renderEffects(d event) {
        // Props are drawn only through this call, not through handleEvent.
        effects.addTo(event);
    }

    @Override
    public void pause() {
        super.pause();
        // Adds the five listeners to the bus under their event names, then registers the bonus and
        // prop managers; resume undoes each of these in the same order.
        EventBus.getInstance().addListener("battleKillZombie",
                killRewardListener);
        EventBus.getInstance().addListener("battleStopContinuousKill",
                continuousKillListener);
        EventBus.getInstance().addListener("battleMeanWhileKill",
                meanwhileKillListener);
        EventBus.getInstance().addListener("battlePortalZombie", portalListener);
        EventBus.getInstance().addListener("battleShowBombGhost",
                bombGhostListener);
        battleScene.registerFreeListener();
        effects.register();
    }

    @Override
    public void resume() {
        super.resume();
        EventBus.getInstance().removeListener("battleKillZombie",
                killRewardListener);
        EventBus.getInstance().removeListener("battleStopContinuousKill",
                continuousKillListener);
        EventBus.getInstance().removeListener("battleMeanWhileKill",
                meanwhileKillListener);
        EventBus.getInstance().removeListener("battlePortalZombie", portalListener);
        EventBus.getInstance().removeListener("battleShowBombGhost",
                bombGhostListener);
        battleScene.unregisterFreeListener();
        effects.unregister();
    }
}
