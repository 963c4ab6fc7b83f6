/*
 * Keeps friend rankings in shared static lists of PlayerProfile. Each load method clears its list,
 * copies in the friends from a GetFriendsResponse and sorts them from high to low on one field:
 * stars, maxEndless or prevWeekMaxEndless. The lists are final and refilled in place, so any
 * reference held elsewhere sees each reload.
 */
package com.evrario.gnz.model;

import com.evrario.gnz.config2.GetFriendsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankingList {
    public static final List<PlayerProfile> starRanking = new ArrayList<PlayerProfile>();
    public static final List<PlayerProfile> allPlayers = new ArrayList<PlayerProfile>();
    public static final List<PlayerProfile> endlessRanking = new ArrayList<PlayerProfile>();
    public static final List<PlayerProfile> prevWeekRanking = new ArrayList<PlayerProfile>();

    /**
     * Subtracts lhs from rhs to get descending order: for stars 4 and 10 the result is 10 - 4 = 6,
     * so the 10-star player sorts first.
     */
    private static final Comparator<PlayerProfile> byStarsDesc = new Comparator<PlayerProfile>() {
        @Override
        public int compare(PlayerProfile lhs, PlayerProfile rhs) {
            return rhs.stars - lhs.stars;
        }
    };
    private static final Comparator<PlayerProfile> byEndlessDesc = new Comparator<PlayerProfile>() {
        @Override
        public int compare(PlayerProfile lhs, PlayerProfile rhs) {
            return rhs.maxEndless - lhs.maxEndless;
        }
    };
    /**
     * loadEndlessRanking sorts with this comparator.
     */
    private static final Comparator<PlayerProfile> byEndlessDescCopy = new Comparator<PlayerProfile>() {
        @Override
        public int compare(PlayerProfile lhs, PlayerProfile rhs) {
            return rhs.maxEndless - lhs.maxEndless;
        }
    };
    private static final Comparator<PlayerProfile> byPrevWeekDesc = new Comparator<PlayerProfile>() {
        @Override
        public int compare(PlayerProfile lhs, PlayerProfile rhs) {
            return rhs.prevWeekMaxEndless - lhs.prevWeekMaxEndless;
        }
    };

    /**
     * Re-sorts starRanking without reloading it. Collections.sort is stable, so players with equal
     * stars keep their current relative order.
     */
    public static void sortByStars() {
        Collections.sort(starRanking, byStarsDesc);
    }

    /**
     * The list itself is separate from the response's list, but its elements are the same
     * PlayerProfile objects the response holds.
     */
    public static void loadStarRanking(GetFriendsRequest.GetFriendsResponse response) {
        starRanking.clear();
        List<PlayerProfile> players = response.getFriends();
        starRanking.addAll(players);
        Collections.sort(starRanking, byStarsDesc);
    }

    public static void loadEndlessRanking(GetFriendsRequest.GetFriendsResponse response) {
        endlessRanking.clear();
        List<PlayerProfile> players = response.getFriends();
        endlessRanking.addAll(players);
        Collections.sort(endlessRanking, byEndlessDescCopy);
    }

    public static void loadPrevWeekRanking(GetFriendsRequest.GetFriendsResponse response) {
        prevWeekRanking.clear();
        List<PlayerProfile> players = response.getFriends();
        prevWeekRanking.addAll(players);
        Collections.sort(prevWeekRanking, byPrevWeekDesc);
    }
}
