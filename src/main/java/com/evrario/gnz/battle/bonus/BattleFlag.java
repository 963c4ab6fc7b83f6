/*
 * Battle modes, each with a distinct power-of-two value so several fit in one bitmask.
 */
package com.evrario.gnz.battle.bonus;

public enum BattleFlag
{
	GoldBox(1), Night(2), Snowball(4), Ladder(8);

	private int flag = 0;

	private BattleFlag(int flag)
	{
		this.flag = flag;
	}

	private int readFlag()
	{
		return this.flag;
	}

	public int getFlag()
	{
		return readFlag();
	}
}
