package com.evrario.gnz.r.b.level;

/**
 * One star chest of the challenge table: the chest id, the stars needed to open it and its
 * diamond (rewardId) and gold (rewardCount) contents.
 */
public class StageInfo
{
    public int babyId;

    public int id;

    public int type;

    public int barrier;

    public int condition;

    public int requiredStars;

    public int rewardId;

    public int rewardCount;

    public StageInfo(int babyId, int type, int barrier, int condition, int gold, int diamond)
    {
        this.babyId = babyId;
        this.id = babyId;
        this.type = type;
        this.barrier = barrier;
        this.condition = condition;
        this.requiredStars = condition;
        this.rewardId = diamond;
        this.rewardCount = gold;
    }
}
