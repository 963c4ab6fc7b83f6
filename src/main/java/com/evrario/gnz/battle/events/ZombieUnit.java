package com.evrario.gnz.battle.events;

/**
 * Base for spawn tasks that count down hit points each time they fire.
 */
public abstract class ZombieUnit extends TimedTask {
    private int maxHp;
    private int currentHp;

    /**
     * This also refills the current hit points, so calling it again restarts the count.
     */
    public void setMaxHp(int hp) {
        currentHp = hp;
        maxHp = hp;
    }

    public int getCurrentHp() {
        return currentHp;
    }

    public int getMaxHp() {
        return maxHp;
    }

    @Override
    public boolean isFinished() {
        // A unit is finished only when its count reaches exactly zero.
        return getCurrentHp() == 0;
    }

    @Override
    public void fire() {
        super.fire();
        currentHp--;
    }
}
