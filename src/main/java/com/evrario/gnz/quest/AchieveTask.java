package com.evrario.gnz.quest;

/**
 * One row of the achievement table: a task row with a title.
 */
public class AchieveTask extends DailyTask
{
	public String title;

	public AchieveTask(int id, int type, int target, int reward, int diamonds, int gold, int hp, String title)
	{
		super(id, type, target, reward, diamonds, gold, hp);
		this.title = title;
	}
}
