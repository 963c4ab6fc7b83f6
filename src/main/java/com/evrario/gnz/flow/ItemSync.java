/*
 * Fetches the mail list from the server, splits it into primaryItems (type 1) and secondaryItems
 * (every other type), and stores the counts in GameConfig.slotCounts. load then chains a
 * friend-list fetch into remoteEntries and fires the stored Callback. reload instead also replaces
 * the coin and diamond bank task lists and sends quest and achievement progress. All state is
 * static and shared by both paths.
 */
package com.evrario.gnz.flow;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.quest.QuestManager;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.model.Announcement;
import com.evrario.gnz.model.Mail;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.config2.GetMailRequest.GetMailResponse;

import java.util.ArrayList;
import java.util.List;

public class ItemSync {

	public interface Callback {
		public void onDone();
	}

	public static List<Mail> primaryItems = new ArrayList<Mail>();

	public static List<Mail> secondaryItems = new ArrayList<Mail>();
	public static List<Announcement> remoteEntries = new ArrayList<Announcement>();
	public static int selectedIndex;
	/**
	 * Only the latest load call's listener is kept, so a reply to an earlier call notifies this
	 * one too.
	 */
	private static Callback listener;

	public static void load(Callback listener) {
		ItemSync.listener = listener;
		ServerApi.fetchList(new ResultListener() {
			@Override
			public void onComplete(Request req) {
				Response resp = req.getResponse();
				GetMailResponse l = (GetMailResponse) resp;
				// Code 0 means success; on any other code the old lists and counts stay, yet the
				// friend fetch below still runs.
				if (resp.getCode() == 0) {
					primaryItems.clear();
					secondaryItems.clear();
					for (int i = 0; i < l.getMails().size(); i++) {
						if (((Mail) l.getMails().get(i)).type == 1) {
							primaryItems.add((Mail) l.getMails().get(i));
						} else {
							secondaryItems.add((Mail) l.getMails().get(i));
						}
					}
					GameConfig.slotCounts[1] = primaryItems.size();
					GameConfig.slotCounts[2] = secondaryItems.size();
					// The total is the sum of both splits: 3 type-1 mails and 2 others give
					// slotCounts 5, 3 and 2.
					GameConfig.slotCounts[0] = GameConfig.slotCounts[1]
							+ GameConfig.slotCounts[2];
					UserStats.setAllEmailsCount(GameConfig.slotCounts[0]);
				} else {
					DialogManager.getInstance().showTitledDialog("网络错误", "");
				}

				FriendListLoader.loadFriends(new FriendListLoader.FriendListCallback() {
					@Override
					public void onFriendsLoaded(List<Announcement> list) {
						remoteEntries = list;
						selectedIndex = 0;
						// selectedIndex is reset to 0 even when the list is empty.
						GameConfig.slotCounts[3] = remoteEntries.size();
						ItemSync.listener.onDone();
					}
				});
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}

	public static void reload() {
		ServerApi.fetchList(new ResultListener() {
			@Override
			public void onComplete(Request req) {
				Response resp = req.getResponse();
				GetMailResponse l = (GetMailResponse) resp;
				if (resp.getCode() == 0) {
					primaryItems.clear();
					secondaryItems.clear();
					for (int i = 0; i < l.getMails().size(); i++) {
						if (((Mail) l.getMails().get(i)).type == 1) {
							primaryItems.add((Mail) l.getMails().get(i));
						} else {
							secondaryItems.add((Mail) l.getMails().get(i));
						}
					}
					// Here index 0 takes the raw mail size, which equals the sum because every
					// mail lands in one of the two lists; UserStats is not updated on this path.
					GameConfig.slotCounts[0] = l.getMails().size();
					GameConfig.slotCounts[1] = primaryItems.size();
					GameConfig.slotCounts[2] = secondaryItems.size();
					GameConfig.coinBankItems = l.getTodayTasks();
					GameConfig.diamondBankItems = l.getAchieveTasks();
					QuestManager.sendQuestProgress(0, 0);
					QuestManager.sendAchieveProgress(0, 0);
				} else {
					DialogManager.getInstance().showTitledDialog("网络错误", "");
				}
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}
}
