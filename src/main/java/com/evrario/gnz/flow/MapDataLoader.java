package com.evrario.gnz.flow;

import com.evrario.gnz.config2.OpenMailRequest;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.quest.QuestManager;
import com.evrario.gnz.r.b.user.UserStats;

import java.util.ArrayList;

/**
 * Opens mail (/z/open_mail): op type 1 takes one mail's attachment, 2 takes every mail's. On
 * success the wallet, inventory and achievement progress take the server's values, offsetX and
 * offsetY hold the gold and diamonds received, mapSlots the items received as {id, count}, and
 * the callback runs, all on the engine thread. On failure nothing changes.
 */
public class MapDataLoader {

	public interface MapDataCallback {
		public void onMapDataLoaded();
	}

	/** Gold received by the last opening. */
	public static int offsetX;
	/** Diamonds received by the last opening. */
	public static int offsetY;
	/** Items received by the last opening, each {item id, count}. */
	public static ArrayList<Integer[]> mapSlots = new ArrayList<Integer[]>();

	public static void loadMapData(int opType, int mailId, final MapDataCallback callback) {
		ServerApi.fetchIdPair(opType, mailId, new ResultListener() {
			@Override
			public void onComplete(Request request) {
				final OpenMailRequest.OpenMailResponse response = (OpenMailRequest.OpenMailResponse) request
						.getResponse();
				com.solbelor.glengine3d.d.g.d.c().a(new Runnable() {
					@Override
					public void run() {
						offsetX = response.getGold() - GameConfig.wallet.getCoins();
						offsetY = response.getDiamond() - GameConfig.wallet.getDiamonds();
						// types 1, 2 and 3 are stamina, gold and diamonds; the rest are items
						mapSlots = new ArrayList<Integer[]>();
						for (Integer[] award : response.getItemAwards()) {
							if (award[0] > 3) {
								mapSlots.add(award);
							}
						}
						UserStats.setCoins(response.getGold());
						UserStats.setDiamonds(response.getDiamond());
						UserStats.setLife(response.getHp());
						GameConfig.inventory.addItems(response.getNewItems());
						GameConfig.diamondBankItems = response.getAchieveTasks();
						QuestManager.sendAchieveProgress(0, 0);
						callback.onMapDataLoaded();
					}
				});
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}
}
