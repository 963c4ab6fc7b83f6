/*
 * Builds the 126 campaign stages once, at class load, together with the endless-mode generator,
 * and turns stage indexes into display names. Each stage takes its roster from StageTable for
 * region i / 6 and its spawn groups from WaveTable. The generator gets the region stage configs
 * plus one growth rule per zombie type. If any of this throws, the trace is printed and the
 * process exits. The naming helpers treat each block of 42 indexes as one region, split into
 * chapters of six stages.
 */
package com.evrario.gnz.r.b.level;

import com.evrario.gnz.r.b.level.endless.EndlessGenerator;
import com.evrario.gnz.stage.model.StageTable;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.battle.zombie.ZombieRegistry;

import java.util.ArrayList;
import java.util.List;

public class LevelTable
{
    private static ArrayList<Stage> stages = new ArrayList<Stage>();

    private static EndlessGenerator endlessGenerator;

    static
    {
        try
        {
            for (int i = 0, regionId = 0; i < 126; i++)
            {
                // Six stages per region.
                regionId = i / 6;
                Stage stage = new Stage();

                // Six consecutive stages receive the StageConfig of the same region, so 126 stages
                // draw on region ids 0 to 20.
                stage.setRoster(StageTable.getStage(regionId));

                // Add the stage's spawn groups.
                List<SpawnGroup> spawns = WaveTable.getWave(i);

                for (int s = 0; s < spawns.size(); s++)
                {
                    stage.addSpawnGroup(spawns.get(s));
                }

                stages.add(stage);
            }

            // The generator receives one rule per ZombieType value; rules are keyed by type, so a
            // repeated type replaces the earlier rule.
            endlessGenerator = new EndlessGenerator(StageTable.getRegionStages());
            ZombieType[] zombieTypes = ZombieType.values();
            for (int i = 0; i < zombieTypes.length; i++)
            {
                endlessGenerator.putZombieRule(ZombieRegistry.getGrowth(zombieTypes[i]));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            // Every getter depends on this table, so a failed build ends the program instead of
            // leaving it partly filled.
            System.exit(0);
        }
    }

    public static int getStageCount()
    {
        return stages.size();
    }

    public static Stage getStage(int index)
    {
        // Valid indexes run from 0 to getStageCount() - 1; anything else throws
        // IndexOutOfBoundsException.
        return stages.get(index);
    }

    public static void setZombieCounts(int stageId, List<StageData> zombieCounts)
    {
        stages.get(stageId).setZombieCounts(zombieCounts);
    }

    public static EndlessGenerator getEndlessGenerator()
    {
        return endlessGenerator;
    }

    public static void loadStageSpawns(int id, int type)
    {
        List<SpawnGroup> spawns = WaveTable.createWave(id, type);
        // Replaces the whole spawn list with a freshly created wave, discarding the groups added
        // during class load.
        stages.get(id).setSpawnGroups(spawns);
    }

    public static String getRegionName(int i)
    {
        if (i < 0)
        {
            return "无";
        }
        else if (i >= 126)
        {
            // 全部通关
            return "全部通关";
        }
        // Example: i = 50 gives 50 / 42 = 1 for region "欧洲", then 50 % 42 = 8, so chapter 8 / 6 +
        // 1 = 2 and stage 8 % 6 + 1 = 3, giving "欧洲2-3".
        String name = "美国";
        switch (i / 42)
        {
            case 0:
                name = "美国";
                break;
            case 1:
                name = "欧洲";
                break;
            case 2:
                name = "埃及";
                break;
            case 3:
                name = "USA";
                break;
            case 4:
                name = "USA";
                break;
            case 5:
                name = "USA";
                break;
            default:
                name = "美国";
                break;
        }
        name += i % 42 / 6 + 1;
        name += "-";
        name += i % 42 % 6 + 1;

        return name;
    }

    public static String getStageName(int i)
    {
        if (i < 0)
        {
            return "无";
        }
        else if (i >= 126)
        {
            // 全部通关
            return "全部通关";
        }
        // The same chapter and stage numbers without the region: i = 50 gives "2 - 3".
        String name = "" + (i % 42 / 6 + 1) + " - " + (i % 42 % 6 + 1);
        return name;
    }

    public static String getStageTitle(int i)
    {
        String name = "";
        // No range check here, unlike the two methods above; each region string ends with a space
        // and another is added below, so i = 50 gives "欧洲  2".
        switch (i / 42)
        {
            case 0:
                name = "美国 ";
                break;
            case 1:
                name = "欧洲 ";
                break;
            case 2:
                name = "埃及 ";
                break;
            case 3:
                name = "USA ";
                break;
            case 4:
                name = "USA ";
                break;
            case 5:
                name = "USA ";
                break;
            default:
                name = "美国 ";
                break;
        }
        name += " " + (i % 42 / 6 + 1);
        return name;
    }
}
