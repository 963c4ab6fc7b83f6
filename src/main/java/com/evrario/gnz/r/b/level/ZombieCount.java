/*
 * An immutable pair of a zombie type and a count; getZombie and getType return the same field.
 */
package com.evrario.gnz.r.b.level;

import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;

public class ZombieCount
{

    private ZombieType zombie;

    private int count;

    public ZombieCount(ZombieType zombie, int count)
    {
        this.zombie = zombie;
        this.count = count;
    }

    public ZombieType getZombie()
    {
        return zombie;
    }

    public ZombieType getType()
    {
        return zombie;
    }

    public int getCount()
    {
        return count;
    }
}
