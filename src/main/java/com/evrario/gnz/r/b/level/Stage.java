/*
 * Holds one campaign stage: its roster config, spawn groups and zombie counts, plus the player's
 * progress on it. The progress setters (rank, max rank, best score) only ever move toward a better
 * value. saveLevelProgress writes the unlocked stage to the shared GameConfig.stageData instead of
 * this object.
 */
package com.evrario.gnz.r.b.level;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.stage.model.StageConfig;

import java.util.ArrayList;
import java.util.List;

public class Stage
{
    /**
     * A lower value is a better rank, S = 0 through F = 6; fromValue returns null for a value with
     * no rank, such as 7.
     */
    public enum Rank
    {
        None(-1), S(0), A(1), B(2), C(3), D(4), E(5), F(6);
        private int value;

        private Rank(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }

        public static Rank fromValue(int value)
        {
            for (Rank temp : values())
            {
                if (temp.getValue() == value)
                {
                    return temp;
                }
            }
            return null;
        }
    }
    private StageConfig roster;

    private Rank rank = Rank.None;

    private int maxRank = 0;

    private int bestScore = 0;

    private List<SpawnGroup> spawnGroups = new ArrayList<SpawnGroup>();

    private List<StageData> zombieCounts = new ArrayList<StageData>();

    protected void addSpawnGroup(SpawnGroup spawnGroup)
    {
        spawnGroups.add(spawnGroup);
    }

    protected void setSpawnGroups(List<SpawnGroup> spawnGroups)
    {
        this.spawnGroups = spawnGroups;
    }

    public int getSpawnGroupCount()
    {
        return spawnGroups.size();
    }

    public SpawnGroup getSpawnGroup(int index)
    {
        return spawnGroups.get(index);
    }

    public void setZombieCounts(List<StageData> zombieCounts)
    {
        this.zombieCounts = zombieCounts;
    }

    public int getZombieCountSize()
    {
        return zombieCounts.size();
    }

    public StageData getZombieCount(int index)
    {
        return zombieCounts.get(index);
    }

    public boolean[] getSpecialFlags()
    {
        // All seven flags stay false when no spawn group is special.
        boolean[] flags = new boolean[7];

        for (int i = 0; i < spawnGroups.size(); i++)
        {
            if (spawnGroups.get(i).isSpecial())
            {
                try
                {
                    // Only the first special group is read; if that group is not a ZombieRoster,
                    // the cast throws, the trace is printed and the scan moves on to later groups.
                    return ((ZombieRoster) spawnGroups.get(i)).getSpecialFlags();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        return flags;
    }

    public void setMaxRank(int maxRank)
    {
        // Keeps the highest value seen; lower values are ignored.
        if (maxRank > this.maxRank)
        {
            this.maxRank = maxRank;
        }
    }

    public void setRank(int newRank)
    {
        // newRank is 1-based: 1 means S and 7 means F; anything outside 1 to 7 is ignored.
        if (newRank <= 0 || newRank > 7)
        {
            return;
        }

        // Only a better (lower) rank replaces the current one.
        if (rank.getValue() + 1 > newRank || rank == Rank.None)
        {
            // Example: the current rank is A (value 1); newRank 1 gives 2 > 1, so the rank becomes
            // S; newRank 3 gives 2 > 3, which fails, so A stays.
            rank = Rank.fromValue(newRank - 1);
        }
    }

    public int getMaxRank()
    {
        return maxRank;
    }

    public void setRoster(StageConfig roster)
    {
        this.roster = roster;
    }

    public StageConfig getRoster()
    {
        return roster;
    }

    public StageConfig getSetup()
    {
        // Same StageConfig as getRoster.
        return getRoster();
    }

    /**
     * The best score reached on this stage; a battle that passes it breaks the record.
     */
    public int getGoal()
    {
        return bestScore;
    }

    public void saveLevelScore(int score)
    {
        // Only a higher score replaces the stored one.
        if (score > bestScore)
        {
            bestScore = score;
        }
    }

    /**
     * Winning stage levelId (from 1) opens the stage after it.
     */
    public void saveLevelProgress(int levelId)
    {
        // Example: with the current stage at 4, winning levelId 5 sets it to 6, while winning
        // levelId 2 leaves it at 4.
        if (GameConfig.stageData.getCurrentStage() < levelId + 1)
        {
            GameConfig.stageData.setCurrentStage(levelId + 1);
        }
    }
}
