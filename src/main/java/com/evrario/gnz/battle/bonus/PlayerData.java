package com.evrario.gnz.battle.bonus;

/**
 * The player's copy-battle state from the server's "copydata": cooldown seconds and challenges
 * left per copy, and the ladder level reached and its resets.
 */
public class PlayerData {
	public int goldCdTime;
	public int goldChallengeTimes;
	public int snipeCdTime;
	public int snipeChallengeTimes;
	public int snowCdTime;
	public int snowChallengeTimes;
	public int ladderLevelId;
	public int ladderResetTimes;
}
