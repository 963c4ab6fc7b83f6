/*
 * Sends battle start, settlement and sync requests through ServerApi and copies the replies into
 * shared player state. Each method takes an optional Runnable, skipped when null, that is run from
 * the listener callbacks after the reply. Stage, difficulty and ladder indexes are sent one higher
 * than passed.
 */
package com.evrario.gnz.battle.bonus;

import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.config2.CopyFinishRequest;
import com.evrario.gnz.config2.ResetLadderRequest;
import com.evrario.gnz.counterpart.TowerManager;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.r.b.user.UserStats;

public class BattleRequests
{
	/**
	 * Only onComplete runs the callback; onResult ignores the result code.
	 */
	public static void requestBattleStart(int stageInfo, int currentSelectStage, int ladderInfo, final Runnable runnable)
	{
		// A zero-based selection of 0 goes out as 1.
		ServerApi.sendThreeIds(stageInfo, currentSelectStage + 1, ladderInfo + 1, new ResultListener()
		{
			@Override
			public void onResult(int result, Request request)
			{
			}

			@Override
			public void onComplete(Request request)
			{
				if (runnable != null)
					runnable.run();
			}
		});
	}

	public static void requestBattleSettle(int battleId, int stage, int difficulty, int elapsedMs, int gold, int diamond, int score, final Runnable runnable)
	{
		ServerApi.submitSevenArgs(battleId, stage + 1, difficulty + 1, elapsedMs, gold, diamond, score, new ResultListener()
		{
			@Override
			public void onResult(int result, Request request)
			{
				if (runnable != null)
					runnable.run();
			}

			@Override
			public void onComplete(Request request)
			{
				// The cast assumes the server answers this request with a CopyFinishResponse; any
				// other type throws ClassCastException here.
				final CopyFinishRequest.CopyFinishResponse response = (CopyFinishRequest.CopyFinishResponse) request.getResponse();
				// Coins, life, inventory, item awards, tower data and gold gain are all applied
				// inside this Runnable, which is handed to the engine call rather than run inline.
				com.solbelor.glengine3d.d.g.d.c().a(new Runnable()
				{
					@Override
					public void run()
					{
						UserStats.setCoins(response.getGold());
						UserStats.setLife(response.getHp());
						GameConfig.inventory.setItems(response.getNewItems());

						// 更新物品信息
						BattleEvents.getController().setItemAwards(response.getItemAwards());
						BattleEvents.getController().setItemAwardCounts(response.getItemAwardCounts());

						// 更新关卡信息
						TowerManager.getInstance().setPlayerData(response.getCopyData());

						BattleEvents.getController().setIncGold(response.getIncGold());
					}
				});
				if (runnable != null)
					runnable.run();
			}

		});
	}

	public static void requestSync(final Runnable runnable)
	{
		ServerApi.fetchAll(new ResultListener()
		{
			@Override
			public void onResult(int result, Request request)
			{
			}

			@Override
			public void onComplete(Request request)
			{
				Response response = request.getResponse();
				// Only code 0 updates diamonds and tower data; on any other code local state is
				// left as it was, yet the callback still runs.
				if (response.getCode() == 0)
				{
					ResetLadderRequest.ResetLadderResponse dto = (ResetLadderRequest.ResetLadderResponse) response;
					UserStats.setDiamonds(dto.getDiamond());
					TowerManager.getInstance().setPlayerData(dto.getCopyData());
				}
				if (runnable != null)
					runnable.run();
			}
		});
	}
}
