/*
 * Builds endless-mode levels. It keeps a difficulty clamped to the indexes of ExpTable.expTable, a
 * roster chosen at random for each run, and one ZombieSpawn rule per zombie type. buildChances
 * turns the current state into a ZombieChances group: up to four Motion cards from the roster's
 * difficulty, then every zombie whose rule count is at most the difficulty, scaled to the level.
 * Spawn shares are split between normal and special zombies. Rewards grow linearly with the level,
 * are capped, and are raised on every fifth level.
 */
package com.evrario.gnz.r.b.level.endless;

import com.solbelor.glengine3d.b.a_2;
import com.evrario.gnz.r.b.level.ZombieChances;
import com.evrario.gnz.stage.model.Difficulty;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.battle.zombie.ZombieSpawn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class EndlessGenerator
{
    private int difficulty;
    /**
     * Index into rosters: it is 3 until the first randomizeRank call, which then picks 0, 1 or 2.
     */
    private int rankIndex = 3;
    private StageConfig[] rosters;
    private Random random = new Random();
    /**
     * One rule per zombie type; putting a rule for the same type again replaces the earlier one.
     */
    private HashMap<ZombieType, ZombieSpawn> rankByZombie = new HashMap<ZombieInfo.ZombieType, ZombieSpawn>();

    private int currentLevel = 0;

    public EndlessGenerator(StageConfig[] rosters)
    {
        this.rosters = rosters;
        setDifficulty(0);
    }

    public void putZombieRule(ZombieSpawn zombieSpawn)
    {
        rankByZombie.put(zombieSpawn.getType(), zombieSpawn);
    }

    public void setDifficulty(int difficulty)
    {
        // Example: if expTable had 10 entries, 12 would clamp to 9 and -2 would clamp to 0.
        if (difficulty > ExpTable.expTable.length - 1)
        {
            a_2.b("Endless difficulty Max!");
            difficulty = ExpTable.expTable.length - 1;
        }
        else if (difficulty < 0)
        {
            a_2.b("Endless difficulty nagtive!");
            difficulty = 0;
        }
        this.difficulty = difficulty;
    }
    
    public void randomizeRank()
    {
        rankIndex = random.nextInt(3);
    }

    /** A new run: a map picked at random, from the first level. */
    public void buildWaves()
    {
        // A new run picks its map first, then resets the difficulty and the level to 0.
        randomizeRank();
        setDifficulty(0);
        setCurrentLevel(0);
    }

    public StageConfig getRoster()
    {
        return rosters[rankIndex];
    }

    public StageConfig getEndlessSetup()
    {
        return getRoster();
    }

    /** The endless level the run has reached. */
    public void setCurrentLevel(int currentLevel)
    {
        this.currentLevel = currentLevel;
    }

    public int getCurrentLevel()
    {
        return currentLevel;
    }

    public int getDifficulty()
    {
        return difficulty;
    }

    public int getExpForDifficulty()
    {
        return ExpTable.expTable[difficulty];
    }

    public int getReward(int level)
    {
        // Example: level 10 gives 400 and level 40 gives 1000; level 44 gives 1080, which is
        // capped to 1000, and since 44 is a bonus level the result is 1500. The cap is applied
        // before the 1.5 multiplier, so 1500 is the highest reward.
        int ret = (level * 20) + 200;
        if (ret > 1000)
        {
            ret = 1000;
        }
        return isBonusLevel(level) ? (int) (ret * 1.5f) : ret;
    }

    public boolean isBonusLevel(int level)
    {
        // Levels count from 0, so levels 4, 9, 14 and so on are bonus levels.
        return (level + 1) % 5 == 0;
    }

    public ZombieChances buildChances(int level)
    {
        float backup = 0.0f;
        float flagship;
        
        ZombieChances chances = new ZombieChances();

        Motion[] backups = Difficulty.getMotions(rosters[rankIndex].getIndex());
        // Takes at most the first four Motion cards for this roster's difficulty index.
        for (int j = 0; j < 4 && j < backups.length; j++)
        {
            chances.addCards(backups[j]);
        }

        List<ZombieInfo> alters = new ArrayList<ZombieInfo>();

        int specialCount = 0;
        int normalCount = 0;
        
        // HashMap key order is unspecified, so the order of zombies in the result can vary between
        // builds.
        for (ZombieType type : rankByZombie.keySet())
        {
            // A type becomes eligible once its rule's count is at or below the current difficulty.
            if (rankByZombie.get(type).getCount() <= difficulty)
            {
                alters.add(ZombieRegistry.createScaledZombie(type, level, getDifficulty()));
                if (type.isSpecial())
                {
                    specialCount++;
                }
                else
                {
                    normalCount++;
                }
            }
        }
        // When only one kind of zombie is eligible it takes the whole share, and the special flag
        // stays false from the constructor.
        if (normalCount == 0 && specialCount != 0)
        {
            backup = 0.0f;
            flagship = 1.0f;
        }
        else if (normalCount != 0 && specialCount == 0)
        {
            backup = 1.0f;
            flagship = 0.0f;
        }
        else
        {
            // With both kinds present, a bonus level gives special zombies 20% instead of 10% and
            // marks the group special; this branch also runs when nothing is eligible, in which
            // case no zombies are added.
            if (isBonusLevel(level))
            {
                backup = 0.8f;
                flagship = 0.2f;
                chances.setSpecial(true);
            }
            else
            {
                backup = 0.9f;
                flagship = 0.1f;
                chances.setSpecial(false);
            }
        }

        // Split each share evenly among the zombies of its kind.
        for (int i = 0; i < alters.size(); i++)
        {
            ZombieInfo zombie = alters.get(i);
            if (!zombie.getType().isSpecial())
            {
                // Example: on a non-bonus level with 3 normal and 2 special zombies, each normal
                // one gets 100 * 0.9 / 3 = 30 and each special one gets 100 * 0.1 / 2 = 5, for a
                // total of 100.
                chances.add(zombie, 100.0f * backup / normalCount);
            }
            else
            {
                chances.add(zombie, 100.0f * flagship / specialCount);
            }
        }

        return chances;
    }
}
