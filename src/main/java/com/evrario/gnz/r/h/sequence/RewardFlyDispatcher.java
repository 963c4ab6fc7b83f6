/*
 * Picks which reward animation to play from the two amounts; every branch builds a fresh object
 * and uses start (427, 240) and end (427, 290).
 */
package com.evrario.gnz.r.h.sequence;

public class RewardFlyDispatcher
{
	public static void show(int gold, int diamond)
	{
		// Both positive gets the combined panel. If neither amount is above zero, nothing plays.
		if (gold > 0 && diamond > 0)
		{
			new RewardFlyPanel().play(new com.solbelor.glengine3d.e.a.c(427.0f, 240.0f),
					new com.solbelor.glengine3d.e.a.c(427.0f, 290.0f), gold, diamond);
		}
		else if (gold > 0)
		{
			new GoldRewardFly().play(new com.solbelor.glengine3d.e.a.c(427.0f, 240.0f),
					new com.solbelor.glengine3d.e.a.c(427.0f, 290.0f), gold);
		}
		else if (diamond > 0)
		{
			new DiamondRewardFly().play(new com.solbelor.glengine3d.e.a.c(427.0f, 240.0f),
					new com.solbelor.glengine3d.e.a.c(427.0f, 290.0f), diamond);
		}
	}
}
