/*
 * Enumerates achievement kinds, each with an integer code. `fromValue` maps a code back to its
 * constant.
 */
package com.evrario.gnz.quest;

public enum AchieveType
{
	NONE(0),
	WEAPON_COUNT(1),
	MONSTER_COUNT(2),
	SKILL_COUNT(3),
	COMBO_COUNT(4),
	DOUBLE_KILL_COUNT(5),
	WEAPON_UPGRADE_COUNT(6),
	
	HERO_UPGRADE_COUNT(999),
	GOLD_COUNT(7),
	QUEST_COUNT(8);

	private int value = 0;

  private AchieveType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return this.value;
	}

	/**
	 * Scans the constants in order; an unmatched code, such as 42, yields NONE.
	 */
	public static AchieveType fromValue(int value)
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
