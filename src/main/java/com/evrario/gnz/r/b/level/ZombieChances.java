/*
 * A non-special spawn group that pairs each zombie with a spawn chance in two parallel lists. add
 * appends to both lists together, so index i of getZombie matches index i of getChance.
 */
package com.evrario.gnz.r.b.level;

import com.evrario.gnz.battle.zombie.ZombieInfo;

import java.util.ArrayList;
import java.util.List;

public class ZombieChances extends SpawnGroup
{
    private List<ZombieInfo> zombies = new ArrayList<ZombieInfo>();

    private List<Float> chances = new ArrayList<Float>();

    public ZombieChances()
    {
        setSpecial(false);
    }

    public void add(ZombieInfo zombie, float chance)
    {
        this.zombies.add(zombie);
        this.chances.add(chance);
    }

    public int getZombieCount()
    {
        return zombies.size();
    }

    public int size3()
    {
        // Same value as getZombieCount.
        return getZombieCount();
    }

    public ZombieInfo getZombie(int index)
    {
        return zombies.get(index);
    }

    public float getChance(int index)
    {
        return chances.get(index);
    }
}
