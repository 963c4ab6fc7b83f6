package com.evrario.gnz.flow;

import com.evrario.gnz.config2.GetFriendsRequest;
import com.evrario.gnz.friend.ui.FriendsPanel;
import com.evrario.gnz.model.PlayerProfile;
import com.evrario.gnz.model.RankingList;
import com.evrario.gnz.scene.mainmenu.FriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The friends' ranking rows the lobby, stage screens and battle results show. normalRanks and
 * endlessRanks follow RankingList.starRanking and RankingList.endlessRanking position by
 * position; allRanks keeps the server's order until someone sorts it.
 */
public class RankManager {
	public static final String friendRedPointEvent = "friendRedPoint";
	public static final String friendViewRedPointEvent = "friendViewRedPoint";

	/** Number of friend rewards that can be claimed now. */
	public static int selectedType = 0;

	public static final List<FriendInfo> normalRanks = new ArrayList<FriendInfo>();
	public static final List<FriendInfo> endlessRanks = new ArrayList<FriendInfo>();
	public static final List<FriendInfo> allRanks = new ArrayList<FriendInfo>();

	private static FriendsPanel rankSource;

	/** Highest battle power first. */
	public static final Comparator<FriendInfo> byRankOrder = new Comparator<FriendInfo>() {
		@Override
		public int compare(FriendInfo lhs, FriendInfo rhs) {
			return rhs.getWidth() - lhs.getWidth();
		}
	};

	/** Highest score first; equal scores keep their order. */
	private static final Comparator<FriendInfo> byScoreDesc = new Comparator<FriendInfo>() {
		@Override
		public int compare(FriendInfo lhs, FriendInfo rhs) {
			return rhs.getAmount() - lhs.getAmount();
		}
	};

	public static void sortByScore(List<FriendInfo> ranks) {
		Collections.sort(ranks, byScoreDesc);
	}

	/**
	 * Rebuilds the rows from a friends reply. RankingList must already hold the same reply.
	 */
	public static void loadRanks(GetFriendsRequest.GetFriendsResponse response) {
		normalRanks.clear();
		for (int i = 0; i < RankingList.starRanking.size(); i++) {
			normalRanks.add(new FriendInfo(RankingList.starRanking.get(i), FriendInfo.RankMode.Normal, i));
		}
		endlessRanks.clear();
		for (int i = 0; i < RankingList.endlessRanking.size(); i++) {
			endlessRanks.add(new FriendInfo(RankingList.endlessRanking.get(i), FriendInfo.RankMode.Endless, i));
		}
		allRanks.clear();
		List<PlayerProfile> friends = response.getFriends();
		for (int i = 0; i < friends.size(); i++) {
			allRanks.add(new FriendInfo(friends.get(i), FriendInfo.RankMode.Normal, i));
		}
	}

	/**
	 * The lobby's ranking panel, which lists normalRanks; the lobby shows the player's own row
	 * there itself.
	 */
	public static void setRankSource(FriendsPanel panel) {
		rankSource = panel;
	}
}
