/*
 * Keeps one battle's running state: counters for points, score, coins, hits, combos and bombs, the
 * buff factors, the talent values and the settlement values. Points and score go through
 * SecureInt. Points are checked against maxTarget, which the constructor takes from the wallet's
 * endless goal in Endless mode and from the level data's goal otherwise. Setting energy also sets
 * powerRatio, which feeds getPowerPercent, getScaledPoints, getTargetScore and computeSpawnTier.
 * Many getters are alternate names over the same fields, so the buff names and the settlement
 * names all read these few values.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.numbers.SecureInt;

import java.util.ArrayList;

public class PlayerStats {
    public boolean paused;
    public boolean gameOver;
    /**
     * speedFactor, scoreFactor and dropRate start at 1 and change only by multiplication. A factor
     * of 0.5 applied twice leaves 0.25, and a 0 stays 0 for the rest of the battle.
     */
    private float speedFactor = 1;
    private float scoreFactor = 1;
    private float hitFactor = 1;
    private float shield = 0;
    private float dropRate = 1;

    private float power = 0;

    private float energy = 0;

    private float rage = 0;
    private float stun = 0;

    /**
     * Both counters change only through addScore and addPoints and are read back through getScore
     * and getPoints.
     */
    private SecureInt scoreCounter;
    private SecureInt pointCounter;
    private int coins;
    /**
     * Grows only through addElapsed; getSurvivalTime returns it.
     */
    private long elapsedMillis;
    private int maxTarget;
    private float spawnScale = 1;
    private long startTime;
    public float offsetX = 0;
    public float offsetY = 0;
    private int hits;
    private int combos;
    private int bombs;
    private int lives;
    private long lastTick;
    private float powerRatio = 1;
    private int stars;
    private int rank;
    /**
     * The setters store the caller's list itself, so later changes to that list show here.
     */
    private ArrayList<Integer> bonusIds = new ArrayList<>();
    private ArrayList<Integer> spawnPositions = new ArrayList<>();

    /**
     * Set once by addPoints and never cleared, so only one call can return true.
     */
    private boolean levelCleared = false;

    private int levelIndex;

    // Hero and tech talents, set when the player's post is built.
    private float greedBonus = 0;
    private float revengeDamage = 0;
    private float missChance = 0;

    // Coins the guns cost in this battle.
    private int spentCoins = 0;

    // Settlement answered by the server.
    private int incGold = 0;
    private int exp = 0;
    private ArrayList<Integer> itemAwards = new ArrayList<Integer>();
    private ArrayList<Integer> itemAwardCounts = new ArrayList<Integer>();

    public PlayerStats() {
        scoreCounter = new SecureInt(0);
        startTime = System.currentTimeMillis();
        coins = 0;
        pointCounter = new SecureInt(0);
        elapsedMillis = 0;
        hits = 0;
        combos = 0;
        bombs = 0;
        lives = 0;
        lastTick = 0;
        stars = 0;
        rank = 0;

        // Chosen once at construction; later mode or level changes do not update maxTarget.
        if (BattleEvents.getMode() == BattleEvents.BattleMode.Endless) {
            maxTarget = GameConfig.wallet.getEndlessGoal();
        } else {
            maxTarget = BattleEvents.getLevelData().getGoal();
        }
    }

    public int getPowerPercent() {
        // Truncates, so a ratio of 0.456 gives 45, and ratios above 1 give more than 100.
        return (int) (powerRatio * 100f);
    }

    public void setPowerRatio(float powderRatio) {
        // Negative values become 0; there is no upper bound.
        this.powerRatio = powderRatio < 0 ? 0 : powderRatio;
    }

    public float getEnergy() {
        return energy;
    }

    public float getPower() {
        return power;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
        // Keeping powerRatio equal to energy is what ties energy to the scaled points, the target
        // score and the spawn tier.
        setPowerRatio(energy);
    }

    public float getRage() {
        return rage;
    }

    public void setRage(float rage) {
        this.rage = rage;
    }

    public float getStun() {
        return stun;
    }

    public void setStun(float stun) {
        this.stun = stun;
    }

    public float getSpeedFactor() {
        return speedFactor;
    }

    protected void multiplySpeedFactor(float factor) {
        this.speedFactor *= factor;
    }

    public float getScoreFactor() {
        return scoreFactor;
    }

    protected void multiplyScoreFactor(float factor) {
        this.scoreFactor *= factor;
    }

    public float getHitFactor() {
        return hitFactor;
    }

    /**
     * Replaces the factor rather than multiplying it, and the int parameter means only whole
     * factors can be stored.
     */
    protected void setHitFactor(int freezeBonus) {
        this.hitFactor = freezeBonus;
    }

    public float getShield() {
        return shield;
    }

    protected void setShield(float shield) {
        this.shield = shield;
    }

    public float getDropRate() {
        return dropRate;
    }

    protected void multiplyDropRate(float factor) {
        dropRate *= factor;
    }

    /**
     * Adds points and returns true only the first time the points exceed the
     * max target.
     */
    protected boolean addPoints(int points) {
        pointCounter.addValue(points);
        // The check is strictly greater. With maxTarget 1000, reaching exactly 1000 returns false
        // and reaching 1001 returns true.
        if (!levelCleared && getPoints() > getMaxTarget()) {
            levelCleared = true;
            return true;
        }
        return false;
    }

    public int getPoints() {
        return pointCounter.getValue();
    }

    public int getScaledPoints() {
        // Adds a fifth of powerRatio: 500 points at ratio 0.5 give 500 * 1.1 = 550, truncated to
        // an int.
        return (int) (pointCounter.getValue() * (1 + powerRatio / 5));
    }

    public int getMaxTarget() {
        return maxTarget;
    }

    protected void addElapsed(long elapsed) {
        this.elapsedMillis += elapsed;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    protected void addScore(int score) {
        scoreCounter.addValue(score);
    }

    public int getScore() {
        return scoreCounter.getValue();
    }

    public int getTargetScore() {
        // Example: score 200, powerRatio 0.5 and level 3 give 200 + 1.5 * (30 + 50) = 320.
        return (int) (scoreCounter.getValue() + (1 + powerRatio)
                * (BattleEvents.getLevel() * 10 + 50));
    }

    protected void addCoins(int coins) {
        this.coins += coins;
    }

    public int getCoins() {
        return coins;
    }

    /**
     * Returns the new total, so callers can act on it without a second call.
     */
    public int addHits(int hits) {
        this.hits += hits;
        return this.hits;
    }

    public int getHits() {
        return hits;
    }

    public int addCombos(int combo) {
        combos += combo;
        return combos;
    }

    public int getCombos() {
        return combos;
    }

    public int addBombs(int bomb) {
        this.bombs += bomb;
        return bombs;
    }

    public int getBombs() {
        return bombs;
    }

    public int getLives() {
        return lives;
    }

    public int computeSpawnTier() {
        int tier;
        // The thresholds are strict, so a ratio of exactly 0.9 falls to tier 3 with spawnScale 1.
        // Lower tiers mean a higher ratio, and the method also stores spawnScale as a side effect.
        if (powerRatio > 0.98f) {
            spawnScale = 1.6f;
            tier = 1;
        } else if (powerRatio > 0.9f) {
            spawnScale = 1.3f;
            tier = 2;
        } else if (powerRatio > 0.8f) {
            spawnScale = 1f;
            tier = 3;
        } else if (powerRatio > 0.7f) {
            spawnScale = 0.8f;
            tier = 4;
        } else if (powerRatio > 0.6f) {
            spawnScale = 0.6f;
            tier = 5;
        } else {
            spawnScale = 0.2f;
            tier = 6;
        }
        return tier;
    }


    /**
     * Returns the time this object was created, in milliseconds.
     *
     * @return
     */
    public long getStartTime() {
        return startTime;
    }

    public long getLastTick() {
        return lastTick;
    }

    public void setLastTick(long lastTick) {
        this.lastTick = lastTick;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ArrayList<Integer> getBonusIds() {
        // Returns the list itself, not a copy.
        return bonusIds;
    }

    public ArrayList<Integer> getSpawnPositions() {
        return spawnPositions;
    }

    public void setBonusIds(ArrayList<Integer> bonusIds) {
        this.bonusIds = bonusIds;
    }

    public void setSpawnPositions(ArrayList<Integer> positions) {
        this.spawnPositions = positions;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    /**
     * Same as setEnergy, so it also updates powerRatio.
     */
    public void setEnergyRatio(float energy) {
        setEnergy(energy);
    }

    /**
     * Buff values as the guns and units read them: the shoot-speed buff scales the fire delay,
     * the power buff the damage, the crit buff the crit chance, the bullet-cost buff the coins a
     * shot costs and the recover buff the share of damage that mends the wall.
     */
    public float getFireDelayRate() {
        return getSpeedFactor();
    }

    public float getDamageRate() {
        return getScoreFactor();
    }

    public float getCritRate() {
        return getDropRate();
    }

    public float getCostRate() {
        return getHitFactor();
    }

    public float getRecoverRate() {
        return getShield();
    }

    public float wallRecoverRatio() {
        return getRecoverRate();
    }

    /** Extra damage the guns deal on the first stages (the guns apply it below stage 30). */
    public float getBonusDamageRate() {
        return power;
    }

    public int getStage() {
        // Reads the shared BattleEvents level on each call, so it is not tied to this object's
        // levelIndex.
        return BattleEvents.getLevel();
    }

    public void setGreedBonus(float greedBonus) {
        this.greedBonus = greedBonus;
    }

    public float doubleRewardChance() {
        return greedBonus;
    }

    public void setRevengeBonus(float revengeDamage) {
        this.revengeDamage = revengeDamage;
    }

    public float getBeatBackDamage() {
        return revengeDamage;
    }

    public void setMissChance(float missChance) {
        this.missChance = missChance;
    }

    public float getMissChance() {
        return missChance;
    }

    /**
     * Accumulates a total that getBattleSetup, getCostGold and getGoldSpent all return.
     */
    protected void spendCoins(int coins) {
        spentCoins += coins;
    }

    /** Coins picked up in this battle. */
    public int getLevelData() {
        return coins;
    }

    /** Coins spent in this battle. */
    public int getBattleSetup() {
        return spentCoins;
    }

    public int getCostGold() {
        return spentCoins;
    }

    public int getGoldSpent() {
        return getCostGold();
    }

    public int getDropGold() {
        return coins;
    }

    /**
     * Stored as given; getGainGold, getEarnedGold and getGoldEarned all read it back.
     */
    public void setIncGold(int incGold) {
        this.incGold = incGold;
    }

    public int getGainGold() {
        return incGold;
    }

    public int getEarnedGold() {
        return getGainGold();
    }

    public int getGoldEarned() {
        return getGainGold();
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getExp() {
        return exp;
    }

    /** The stage fought, numbered from 1. */
    public int getLevelId() {
        return BattleEvents.getLevel() + 1;
    }

    public int getLevelScore() {
        // Same value as getPoints: the raw points, without the powerRatio scaling that
        // getScaledPoints applies.
        return getPoints();
    }

    public void setItemAwards(ArrayList<Integer> itemAwards) {
        this.itemAwards = itemAwards;
    }

    public void setItemAwardCounts(ArrayList<Integer> itemAwardCounts) {
        this.itemAwardCounts = itemAwardCounts;
    }

    public ArrayList<Integer> getRewardItemIds() {
        return itemAwards;
    }

    public ArrayList<Integer> getRewardItems() {
        return getRewardItemIds();
    }

    public ArrayList<Integer> getRewardItemCounts() {
        return itemAwardCounts;
    }

    /** The endless record the run is measured against. */
    public int getBestScore() {
        return getMaxTarget();
    }

    public long getSurvivalTime() {
        // The total of every addElapsed call.
        return getElapsedMillis();
    }
}
