/*
 * Sends quest and achievement progress through the event bus and claims task rewards from the
 * server. A successful claim is applied on the engine thread. The wallet differences are computed,
 * the user totals are overwritten, a reward animation plays, the task lists in `GameConfig` are
 * replaced, and the claim counter for the matching tab is lowered. The daily and achievement
 * counters are static, shared state that is raised, reset and summed through the methods at the
 * bottom.
 */
package com.evrario.gnz.quest;

import com.solbelor.glengine3d.e.a.c;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.quest2.QuestPanel;
import com.evrario.gnz.r.h.sequence.DiamondRewardFly;
import com.evrario.gnz.r.h.sequence.GoldRewardFly;
import com.evrario.gnz.r.h.sequence.RewardFlyPanel;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.config2.TaskAwardRequest;

public class QuestManager
{
	/**
	 * Holds the amount gained only while a claim is being applied; it is zeroed again at the end
	 * of that same run.
	 */
	public static int pendingGold = 0;
	public static int pendingDiamond = 0;
	public static boolean rewardPending = false;

	public static void sendQuestProgress(int type, int delta)
	{
		EventBus.getInstance().dispatch("QuestProgressUpdate", type, delta);
	}

	public static void sendAchieveProgress(int type, int delta)
	{
		EventBus.getInstance().dispatch("AchieveProgressUpdate", type, delta);
	}

	public static void claimReward(final int tabType, final int id)
	{
		// All handling is in `onComplete`; `onResult` is empty.
		ServerApi.requestPair(tabType, id, new ResultListener() {
			@Override
			public void onResult(int code, Request request)
			{
			}

			@Override
			public void onComplete(Request request)
			{
				try
				{
					final Response res = request.getResponse();
					// A nonzero code applies nothing: balances, task lists and counters stay as
					// they were.
					if (res.getCode() == 0)
					{
						// The catch below covers only this synchronous part; an exception thrown
						// inside the posted Runnable is not caught here.
						final TaskAwardRequest.TaskAwardResponse ires = (TaskAwardRequest.TaskAwardResponse)res;
						// apply the reward on the engine thread
						com.solbelor.glengine3d.d.g.d.c().a(new Runnable() {
							public void run()
							{
								// The gain is the server total minus the current wallet, read
								// before the setters below run: 1500 from the server with 1200 in
								// the wallet gives 300.
								QuestManager.pendingGold = ires.getGold() - GameConfig.wallet.getCoins();
								QuestManager.pendingDiamond = ires.getDiamond() - GameConfig.wallet.getDiamonds();
								UserStats.setCoins(ires.getGold());
								UserStats.setDiamonds(ires.getDiamond());
								UserStats.setLife(ires.getHp());
								
								// Both amounts nonzero plays the combined panel, otherwise only
								// the nonzero one plays. A negative difference also counts as
								// nonzero, and when both are zero no animation plays.
								if (QuestManager.pendingGold != 0 && QuestManager.pendingDiamond != 0) {
									new RewardFlyPanel().play(new c(427.0F, 240.0F), new c(427.0F, 290.0F), QuestManager.pendingGold, QuestManager.pendingDiamond);
								}
								else if (QuestManager.pendingGold != 0) {
									new GoldRewardFly().play(new c(427.0F, 240.0F), new c(427.0F, 290.0F), QuestManager.pendingGold);
								}
								else if (QuestManager.pendingDiamond != 0) {
									new DiamondRewardFly().play(new c(427.0F, 240.0F), new c(427.0F, 290.0F), QuestManager.pendingDiamond);
								}
								QuestManager.pendingGold = 0;
								QuestManager.pendingDiamond = 0;
								// The server's task lists replace the ones stored in `GameConfig`.
								GameConfig.coinBankItems = ires.getTodayTasks();
								GameConfig.diamondBankItems = ires.getAchieveTasks();
								if (tabType == QuestPanel.TabType.DAILYQUEST.getValue()) {
									// The claimed id is dispatched with a delta of 0, so listeners
									// are told about the claim without any progress being added.
									QuestManager.sendQuestProgress(id, 0);
									// dailyCount is decremented for a daily claim.
									QuestManager.dailyCount --;
								}
								else if (tabType == QuestPanel.TabType.ACHIEVE.getValue()) {
									QuestManager.sendAchieveProgress(id, 0);
									// achieveCount is decremented for an achievement claim.
									QuestManager.achieveCount --;
								}
							}
						});
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					com.solbelor.glengine3d.b.a_2.b("" + ex);
				}
			}
		});
	}

	/**
	 * Raised by the increment methods and lowered once per applied claim. Nothing here stops it
	 * from going below zero.
	 */
	private static int dailyCount = 0;
	private static int achieveCount = 0;

	public static void resetDailyCount()
	{
		dailyCount = 0;
	}
	
	public static int getDailyCount()
	{
		return dailyCount;
	}

	public static int incrementDailyCount()
	{
		dailyCount ++;
		return dailyCount;
	}

	public static void resetAchieveCount()
	{
		achieveCount = 0;
	}
	
	public static int getAchieveCount()
	{
		return achieveCount;
	}

	public static int incrementAchieveCount()
	{
		achieveCount ++;
		return achieveCount;
	}
	
	/**
	 * Sums both counters, so a daily count of 2 and an achievement count of 3 give 5.
	 */
	public static int getTotalCount()
	{
		return achieveCount + dailyCount;
	}
}
