/*
 * A special spawn group that lists zombies with fixed counts in two parallel lists, which add
 * keeps aligned. Stage.getSpecialFlags casts special groups to this type to learn which
 * special-zombie atlases a stage needs. getTotalCount sums the counts over every entry.
 */
package com.evrario.gnz.r.b.level;

import com.solbelor.glengine3d.b.a_2;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZombieRoster extends SpawnGroup
{
    private List<ZombieInfo> zombies = new ArrayList<ZombieInfo>();

    private List<Integer> counts = new ArrayList<Integer>();

    private static final List<ZombieType> SLOTS = Arrays.asList(ZombieType.ZombieFat, ZombieType.ZombieDog,
            ZombieType.ZombieDoctor, ZombieType.ZombieButcher, ZombieType.ZombieSpray, ZombieType.ZombieSplit);

    public ZombieRoster()
    {
        setSpecial(true);
    }

    public void add(ZombieInfo zombie, int count)
    {
        this.zombies.add(zombie);
        this.counts.add(count);
    }

    public boolean[] getSpecialFlags()
    {
        // Seven flags, one per special atlas in BattleScene2's order (1 fat, 2 dog, 3 doctor,
        // 4 butcher, 5 spray, 6 split); every other type lands in slot 0, which loads nothing.
        boolean[] flags = new boolean[7];
        for (int i = 0; i < counts.size(); i++)
        {
            // Entries with a count of zero set no flag.
            if (counts.get(i) != 0)
            {
                // indexOf gives -1 for types outside SLOTS, so the + 1 lands on 0; for example
                // ZombieDog sits at SLOTS index 1 and therefore sets flags[2].
                int slot = SLOTS.indexOf(zombies.get(i).getType()) + 1;
                flags[slot] = true;
                a_2.b("specialZombie" + slot);
            }
        }
        return flags;
    }

    public int getZombieCount()
    {
        return zombies.size();
    }

    public int size2()
    {
        return getZombieCount();
    }

    public ZombieInfo getZombie(int index)
    {
        return zombies.get(index);
    }

    public Integer getCount(int index)
    {
        return counts.get(index);
    }

    public int getTotalCount()
    {
        int ret = 0;
        for (int i = 0; i < getZombieCount(); i++)
        {
            // Each Integer is unboxed into the running sum; entries with a count of zero add
            // nothing.
            ret += getCount(i);
        }
        return ret;
    }
}
