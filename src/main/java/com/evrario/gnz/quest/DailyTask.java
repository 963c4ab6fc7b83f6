package com.evrario.gnz.quest;

/**
 * One row of the daily task table: what to do (type, target) and the reward for it.
 */
public class DailyTask
{
	public int id;
	public int type;
	public int target;
	public int reward;
	public int diamonds;
	public int gold;
	public int hp;

	public DailyTask(int id, int type, int target, int reward, int diamonds, int gold, int hp)
	{
		this.id = id;
		this.type = type;
		this.target = target;
		this.reward = reward;
		this.diamonds = diamonds;
		this.gold = gold;
		this.hp = hp;
	}
}
