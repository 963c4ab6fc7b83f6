/*
 * Times and places bonus boxes during a battle. update adds up elapsed time and spawns a box when
 * more whole seconds than intervalSeconds have passed and the wall clock is still within
 * spawnWindowMillis of the controller's last tick. Each spawn picks one random x, maps it to a
 * screen edge and spawns a box there. The box gets a random unlocked BonusData, a scale from the
 * stage level and the spawn count, a swing of 1.2 and a listener from attachListener. The two
 * constructors differ only in the starting interval and in which formula computeScale uses.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle2.BonusBox;
import com.evrario.gnz.battle2.BonusData;
import com.evrario.gnz.battle2.BonusManager;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.bonus.Bonus;
import com.evrario.gnz.r.bonus.BonusRegistry;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.resource.AssetLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Spawns the bonus items during a battle.
 */
public class BonusSpawner {
    private static Random random;
    private static final BonusData.BonusType[] bonusTypes = {
            BonusData.BonusType.Bonus_gold,
            BonusData.BonusType.Bonus_Strengthen,
            BonusData.BonusType.Bonus_Angry,
            BonusData.BonusType.Bonus_Stunb,
            BonusData.BonusType.Bonus_life
    };

    /**
     * Levels at which the type of bonus is unlocked
     */
    private final static int[] levelThresholds = new int[5];
    private static float lastScale = 30f;

    /**
     * Counts spawns since construction; the fixed-spawn formula in computeScale grows by 0.2 for
     * each spawn.
     */
    private int spawnCount = 0;
    /**
     * Time (in seconds) between bonus spawns
     */
    private final int[] initialInterval = {5, 30};
    /**
     * The number of seconds that must be exceeded between spawns: 15 in the first constructor, and
     * initialInterval[0] (5) in the second.
     */
    private int intervalSeconds;
    /**
     * Counts the levelThresholds entries at or below the current level. It bounds the index in
     * pickBonusType, so only the first unlockedTypes entries of bonusTypes can be chosen.
     */
    private int unlockedTypes = 0;
    /**
     * Time after the last tick during which bonuses are spawned
     */
    private long spawnWindowMillis = 30000;
    private List<Integer> xPositions;
    private List<Float> scales;
    private long accumulatedMillis;
    private boolean fixedSpawn;
    private BonusFactory factory;

    public BonusSpawner(BonusManager bonusManager) {
        random = new Random();
        xPositions = new ArrayList<Integer>();
        scales = new ArrayList<Float>();
        accumulatedMillis = 0;
        factory = new BonusFactory(bonusManager);
        intervalSeconds = 15;
        fixedSpawn = false;
        countUnlockedTypes();
    }

    /**
     * This constructor counts unlocked types and uses the fixed-spawn scaling.
     */
    public BonusSpawner(BonusData spawn, BonusManager bonusManager) {
        random = new Random();
        xPositions = new ArrayList<Integer>();
        scales = new ArrayList<Float>();
        accumulatedMillis = 0;
        factory = new BonusFactory(bonusManager);
        intervalSeconds = initialInterval[0];
        fixedSpawn = true;
        countUnlockedTypes();
    }


    /**
     * Spawns a bonus on the left, top or right edge, chosen from the current
     * x position.
     */
    private void spawnAtRandomEdge() {
        // Without this guard, random.nextInt(0) in pickBonusType would throw
        // IllegalArgumentException.
        if (unlockedTypes == 0) {
            return;
        }
        int spawnY;
        int spawnX;
        int xPos = xPositions.get(0);
        // x runs from 0 to 853. Up to 280 gives the left edge (x 0, y 120 to 419), up to 560 the
        // top (y 480, x 100 to 849), and anything above that the right edge (x 854). For example,
        // x 400 spawns on the top edge.
        if (xPos <= 280) {
            spawnX = 0;
            spawnY = random.nextInt(300) + 120;
        } else if (xPos <= 560) {
            spawnX = random.nextInt(750) + 100;
            spawnY = 480;
        } else {
            spawnX = 854;
            spawnY = random.nextInt(300) + 120;
        }
        spawnAt(spawnX, spawnY);
    }


    private void spawnAt(int x, int y) {
        BonusBox bonus = factory.createBonus(x, y, pickBonusType(fixedSpawn));
        bonus.c(computeScale(spawnCount, bonus));
        bonus.reset();
        bonus.N();
        // scales.get(0) is the 1.2 that resetPositions just stored, so resetPositions must run
        // before each spawn.
        bonus.setSwing(scales.get(0), true);
        attachListener(bonus);
    }

    private float computeScale(int spawnCount, BonusBox bonus) {
        float scale;
        if (fixedSpawn) {
            // Example: stage level 2 on the third spawn (spawnCount 2) gives bonusValues[0] times
            // (2 * 0.7 + 1 + 0.4) = 2.8.
            scale = ZombieRegistry.bonusValues[0] * (BattleEvents.getLevel() * 0.7f + 1 + spawnCount * 0.2f);
        } else {
            // The level is one-based here, so getLevel 4 gives 5. The factor is then 5 * 0.02 + 25
            // * 0.007 + 1 = 1.275, times the box's base value. The result is also kept in the
            // shared static lastScale.
            int level = BattleEvents.getLevel() + 1;
            float scaleFactor = level * 0.02f + level * level * 0.007f + 1;
            lastScale = scaleFactor * bonus.initBeatBackEffect().getBaseValue();
            scale = lastScale;
        }
        return scale;
    }

    /**
     * Called once per frame; spawns a bonus when the interval has passed
     * within the spawn window.
     */
    public void update() {
        accumulatedMillis += com.solbelor.glengine3d.d.h.a_2.a();
        // Both conditions must hold: the wall clock is within 30000 ms of getLastTick, and
        // accumulatedMillis / 1000, an integer division, is above intervalSeconds. With an
        // interval of 15, 15999 ms gives 15 and waits, while 16000 ms gives 16 and spawns.
        if (System.currentTimeMillis() <= (BattleEvents.getController().getLastTick() + spawnWindowMillis)
                && accumulatedMillis / 1000 > intervalSeconds) {
            if (fixedSpawn) {
                resetPositions();
                spawnAtRandomEdge();
                spawnCount++;
                // Resetting to zero drops any surplus time, so the next spawn again needs a full
                // interval.
                accumulatedMillis = 0;
            } else {
                resetPositions();
                spawnAtRandomEdge();
                spawnCount++;
                accumulatedMillis = 0;
            }
        }
    }


    private BonusData pickBonusType(boolean eatable) {
        // Picks uniformly among the first unlockedTypes entries of bonusTypes.
        int index = random.nextInt(unlockedTypes);
        return ZombieRegistry.getProp(bonusTypes[index]);
    }

    /**
     * Drops the matching prop and plays its sound when the bonus is hit.
     *
     * @param bonus the spawned bonus
     */
    private void attachListener(final BonusBox bonus) {
        bonus.setListener(new BonusBox.Listener() {
            @Override
            public void run() {
                final float x = bonus.h();
                final float y = bonus.i();
                // Any type outside these five cases leaves the hit with no sound and no drop.
                switch (bonus.initBeatBackEffect().getType()) {
                    case Bonus_gold:
                        AssetLoader.goldSound.play();
                        BattleEvents.dropProp(BonusRegistry.getBonus(Bonus.BonusType.GOLD), new com.solbelor.glengine3d.e.a.c(x, y));
                        break;
                    case Bonus_Strengthen:
                        AssetLoader.buffSound.play();
                        BattleEvents.dropProp(BonusRegistry.getBonus(Bonus.BonusType.Power), new com.solbelor.glengine3d.e.a.c(x, y));
                        break;
                    case Bonus_Angry:
                        AssetLoader.buffSound.play();
                        BattleEvents.dropProp(BonusRegistry.getBonus(Bonus.BonusType.Angry), new com.solbelor.glengine3d.e.a.c(x, y));
                        break;
                    case Bonus_Stunb:
                        AssetLoader.itemSound.play();
                        BattleEvents.dropProp(BonusRegistry.getBonus(Bonus.BonusType.Stun), new com.solbelor.glengine3d.e.a.c(x, y));
                        break;
                    case Bonus_life:
                        AssetLoader.itemSound.play();
                        BattleEvents.dropProp(BonusRegistry.getBonus(Bonus.BonusType.Treatment), new com.solbelor.glengine3d.e.a.c(x, y));
                        break;
                    default:
                        break;
                }


            }
        });
    }

    private void countUnlockedTypes() {
        for (int i = 0; i < levelThresholds.length; i++) {
            if (BattleEvents.getLevel() >= levelThresholds[i]) {
                unlockedTypes++;
            }
        }
    }

    private void resetPositions() {
        scales.clear();
        xPositions.clear();
        int x = random.nextInt(854);
        scales.add(1.2f);
        xPositions.add(x);
    }


}
