package com.evrario.gnz.battle.events;

import com.evrario.gnz.r.b.level.SpawnGroup;
import java.util.List;

/**
 * A wave group whose units track hit points; sums them over the group.
 */
public class WaveGroup extends WaveGroup2 {
    public WaveGroup(final SpawnGroup wave, final List<TimedTask> zombieList) {
        super(wave, zombieList);
    }

    public int getMaxHp() {
        int hp = 0;
        // Every task must be a ZombieUnit or this cast throws. buildUnits only adds ZombieUnits.
        for (int i = 0; i < size(); i++)
            hp += ((ZombieUnit) getZombie(i)).getMaxHp();
        return hp;
    }

    public int getCurrentHp() {
        int hp = 0;
        for (int i = 0; i < size(); i++)
            hp += ((ZombieUnit) getZombie(i)).getCurrentHp();
        return hp;
    }
}
