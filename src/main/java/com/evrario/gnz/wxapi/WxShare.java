package com.evrario.gnz.wxapi;

/**
 * Share entry points of the battle result screen; the share itself goes out through WeGameHelper.
 */
public class WxShare {
	/**
	 * Brags about the rewards of a copy or minor battle.
	 */
	public static void shareDefault(){
		WeGameHelper.shareReward();
	}

	/**
	 * Brags about a cleared stage; difficulty is 1 to 3.
	 */
	public static void shareStage(int level,int difficulty){
		WeGameHelper.shareBattleResult(level,difficulty);
	}
}
