/*
 * Enumerates daily quest kinds with their integer codes.
 */
package com.evrario.gnz.quest;

public enum DailyQuestType
{
	NONE(0),
	BATTLE_COUNT(1),
	MONSTER_COUNT(2),
	SKILL_COUNT(3),
	COMBO_COUNT(4),
	DOUBLE_KILL_COUNT(5),
	GOLD_COUNT(6),
	RANDBABY(7),
	UPSKILL(8);

	private int value = 0;

  private DailyQuestType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return this.value;
	}

	/**
	 * Linear scan over the constants; an unknown code returns NONE.
	 */
	public static DailyQuestType fromValue(int value)
	{
		for (int i = 0; i < values().length; i++)
		{
			if (values()[i].getValue() == value)
			{
				return values()[i];
			}
		}

		return NONE;
	}
}
