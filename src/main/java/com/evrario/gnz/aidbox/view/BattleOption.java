package com.evrario.gnz.aidbox.view;

/**
 * Rewards of one sweep run (sweepCount numbers it from 1) or of all runs together (sweepCount 0,
 * times holds the number of runs).
 */
public class BattleOption
{
    public int times;
    public int gold;
    public int diamonds;
    public int exp;
    public int[] itemIds;
    public int sweepCount;
    public int[] itemCounts;

    public BattleOption(int times, int gold, int diamonds, int exp, int[] itemIds, int sweepCount, int[] itemCounts)
    {
        this.times = times;
        this.gold = gold;
        this.diamonds = diamonds;
        this.exp = exp;
        this.itemIds = itemIds;
        this.sweepCount = sweepCount;
        this.itemCounts = itemCounts;
    }
}
