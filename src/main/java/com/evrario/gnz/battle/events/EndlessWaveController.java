/*
 * Runs the waves of an endless battle from a Loadout: the constructor builds one WaveGroup per
 * loadout item, each holding spawn units in random order, then advances to the first wave. Each
 * start() call updates the current wave until all its units are dead and the scene is cleared,
 * moves to the next wave, and then holds wave updates while frame time accumulates. currentWave,
 * waiting and waitTimer are shared by the constructor, nextWave and start. Once currentWave passes
 * the last item, minorWinGame is signalled and start skips all of its work.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle2.BonusBox;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.r.b.level.SpawnGroup;
import com.evrario.gnz.r.b.level.ZombieChances;
import com.evrario.gnz.r.b.level.ZombieRoster;
import com.evrario.gnz.r.inventory.Loadout;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.pathfinding.PathFinder;
import java.util.ArrayList;
import java.util.List;

/**
 * A semi-MVC class which handles run-time specifics, i.e. managing the waves
 * and such.
 */
public class EndlessWaveController extends BoardView {

    /**
     * One group per loadout item, indexed by currentWave.
     */
    private ArrayList<WaveGroup> waveGroups = new ArrayList<WaveGroup>();
    /**
     * Frame time accumulated since the last wave change; the pause between waves ends once it
     * exceeds 5000.
     */
    private int waitTimer = 0;
    private boolean waiting = false;
    /**
     * Starts at -1 so that the constructor's nextWave call lands on index 0.
     */
    private int currentWave = -1;
    private KillRewardListener killRewardListener = new KillRewardListener();
    private Loadout level3;

    public EndlessWaveController(final Loadout level) {
        super(level.getEquipment());

        this.level3 = level;

        for (int i = 0; i < level.getItemCount(); i++) {
            waveGroups.add(new WaveGroup(level.getItem(i), buildUnits(
                    level.getItem(i), GridPositions.gridCells, getGrid(),
                    level.getEquipment(), getSceneView())));
        }

        waitTimer = 0;
        waiting = false;
        currentWave = -1;
        // Moves currentWave from -1 to 0 and announces the first wave; with zero loadout items it
        // signals minorWinGame at once.
        nextWave();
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

        // Indices 0 to numZombies-1; when the count was reduced, only the lowest card indices can
        // be used, e.g. a group of 6 cut to 4 uses cards 0 to 3.
        ArrayList<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < numZombies; i++)
            order.add(i);
        // Each pass removes one index at a random position, so every chosen card is used exactly
        // once, in random order.
        while (order.size() > 0) {
            BasicSpawnTask.BasicSpawnTarget wavg;
            // A fresh spawner is made per unit; special groups are read as ZombieRoster, the
            // others as ZombieChances.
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

            // ZombieUnit.fire lowers currentHp by one and the unit finishes at 0, so this is the
            // number of firings: the roster total for special groups, 30 otherwise.
            if (wave.isSpecial())
                zu.setMaxHp(((ZombieRoster) wave).getTotalCount());
            else
                zu.setMaxHp(30);
            ret.add(zu);
        }

        return ret;
    }

    public boolean isAllWavesDone() {
        // With 3 items this becomes true when currentWave reaches 3.
        return currentWave >= level3.getItemCount();
    }

    public int getCurrentHp() {
        // Sums over every group, past and future, so the ratio in start reflects the whole
        // loadout.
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
                // Coins are the enemy's damage scaled by (offsetX + 1) and rounded up.
                BattleEvents.addCoins((int) Math.ceil(le.getDamage()
                        * (BattleEvents.getController().offsetX + 1)));
            } else if (creep instanceof BonusBox) {
            }
        }
    }

    public WaveGroup2 getCurrentWave() {
        // Only valid while currentWave is a group index; start checks isAllWavesDone before
        // calling this.
        return waveGroups.get(currentWave);
    }

    public void nextWave() {
        currentWave++;
        if (isAllWavesDone()) {
            BattleEvents.minorWinGame();
        } else {
            BattleEvents.nextWave(getCurrentWave().getWave(), currentWave);
            resetWaveState();
        }
    }

    private void resetWaveState() {
        waitTimer = 0;
        waiting = false;
    }

    @Override
    public void start() {
        if (!isAllWavesDone()) {
            if (!isAllWavesDone()) {
                WaveGroup2 cw = getCurrentWave();

                // update all the things
                if (!waiting)
                    cw.updateAll();
                // waiting must be set after nextWave, because nextWave's resetWaveState clears it.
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
            BattleEvents.getController().addElapsed(com.solbelor.glengine3d.d.h.a_2.getFrameTime());
            // Example: 45 of 90 hit points left reports 0.5.
            BattleEvents.updateStageProgress(getCurrentHp() * 1.0f / getMaxHp());
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Adds the kill reward listener to the bus under "battleKillZombie"; resume removes it.
        EventBus.getInstance().addListener("battleKillZombie",
                killRewardListener);
    }

    @Override
    public void resume() {
        super.resume();
        EventBus.getInstance().removeListener("battleKillZombie",
                killRewardListener);
    }
}
