/*
 * Manages the end-of-battle screen through four sub-panels, one per kind of result, all built once
 * in the constructor after a full-screen mask. onBattleEnd hands the listener to the sub-panel
 * that matches the result. For endless and normal results it also supplies a completion callback,
 * and that callback runs advanceRewards. advanceRewards writes the player's new score into a
 * ranking list held in RankManager's static state, re-sorts the list and renumbers the slots. If
 * the player climbed and a next entry exists, it shows a FriendRankPanel. Binding the listener and
 * showing a panel are separate calls: onBattleEnd binds, and the show methods open a panel.
 */
package com.evrario.gnz.battle.settlement;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.battle.bonus.BattleEndLayer;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.settlement.BattleEndWindow.BattleResult;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.RankingList;
import com.evrario.gnz.numbers.AnimationUtils2;

public class BattleEndPanel extends b_2 {

    private BattleEndPanel2 normalPanel;
    private SettlementPanel endlessPanel;
    private BattleEndLayer copyGoldPanel;
    private DefeatPanel minorLosePanel;


    public BattleEndPanel() {
        createBackdrop();

        endlessPanel = new SettlementPanel();
        a(endlessPanel);

        normalPanel = new BattleEndPanel2();
        a(normalPanel);

        copyGoldPanel = new BattleEndLayer();
        a(copyGoldPanel);

        minorLosePanel = new DefeatPanel();
        a(minorLosePanel);

        // Each sub-panel receives a(false) as soon as it is attached; in this class only the show
        // methods below call their show().
        endlessPanel.a(false);
        normalPanel.a(false);
        copyGoldPanel.a(false);
        minorLosePanel.a(false);
    }

    private void createBackdrop() {
        a(AnimationUtils2.createFullScreenMask());
    }

    /**
     * The branches are checked in a fixed order: Endless, then CopyGoldEnd, then MinorLose. Win
     * and Lose both fall to the last branch, so the normal panel serves both of them.
     */
    public void onBattleEnd(final BattleEndWindow.BattleResult result,
                            BattleEndWindow.BattleEndListener listener) {
        if (result == BattleEndWindow.BattleResult.Endless && endlessPanel != null) {
            endlessPanel.bindListeners(listener, new BattleEndPanel2.Callback() {

                @Override
                public void onDone() {
                    advanceRewards(result);
                }
            });
        } else if (result == BattleEndWindow.BattleResult.CopyGoldEnd && copyGoldPanel != null) {
            // The copy-gold callback body is empty, so a CopyGoldEnd result never reaches
            // advanceRewards and leaves the rankings as they were.
            copyGoldPanel.setResultData(listener, new BattleEndPanel2.Callback() {

                @Override
                public void onDone() {

                }
            });
        } else if (result == BattleEndWindow.BattleResult.MinorLose) {
            // MinorLose gets only the listener and no completion callback, so it never updates the
            // rankings either.
            minorLosePanel.setListener(listener);
        } else if (normalPanel != null) {
            normalPanel.setCallback(listener, new BattleEndPanel2.Callback() {

                @Override
                public void onDone() {
                    advanceRewards(result);
                }
            });
        }
    }

    public void showResult(BattleResult result) {
        // onOutcomeChanged runs before setOutcome, both on the normal panel only.
        normalPanel.onOutcomeChanged(result);
        normalPanel.setOutcome(result);
    }

    public void showEndless() {
        endlessPanel.show();
    }

    public void showCopyGold() {
        copyGoldPanel.show();
    }

    public void showMinorLose() {
        minorLosePanel.show();
    }

    private void advanceRewards(BattleResult result) {
        // update rankings and show the friend that ranks after you.
        int friendRank;
        // Only Win and Lose reach this branch, because the other non-endless results never call
        // advanceRewards.
        if (result != BattleResult.Endless) {
            // outdatedRank keeps the player's index from before the re-sort. If the player's
            // openId is absent it stays 0, and then the popup test below (friendRank < 0) can
            // never pass.
            int outdatedRank = 0;
            for (int i = 0; i < RankManager.normalRanks.size(); ++i) {
                if (RankManager.normalRanks.get(i).getOpenId().equals(GameSession.openId)) {
                    outdatedRank = i;
                    RankManager.normalRanks.get(i).setScore(GameSession.rankBonus);
                    break;
                }
            }
            // The player's entry is rewritten before the sort, so the sort already sees the new
            // rankBonus score.
            RankManager.sortByScore(RankManager.normalRanks);

            // sort
            RankingList.sortByStars();
            friendRank = 0;
            // Every entry gets its current index as its slot, so slots match list positions after
            // the sort. The same scan finds the player's new index.
            for (int i = 0; i < RankManager.normalRanks.size(); ++i) {
                RankManager.normalRanks.get(i).setSlot(i);
                // refresh our ranking.
                if (RankManager.normalRanks.get(i).getOpenId().equals(GameSession.openId)) {
                    friendRank = i;
                }
            }
            // Worked example: the player was at index 5, is at index 2 after the sort, and the
            // list holds 10 entries. Then 2 < 9 and 2 < 5, so the panel pairs entries 2 and 3. A
            // player at the last index has no next entry and gets no panel. No panel is shown
            // while TutorialManager reports it is waiting.
            if (friendRank < RankManager.normalRanks.size() - 1 && friendRank < outdatedRank && !TutorialManager.isWaitingForBase()) {
                FriendRankPanel panel = new FriendRankPanel(RankManager.normalRanks.get(friendRank),
                        RankManager.normalRanks.get(friendRank + 1));
                a(panel);
                panel.show();
            }
        } else {
            // The endless branch mirrors the normal one. It differs in three ways: it uses
            // endlessRanks, it takes the score from the battle controller's getScore, and it does
            // not call RankingList.sortByStars.
            int outdatedRank = 0;
            for (int i = 0; i < RankManager.endlessRanks.size(); ++i) {
                if (RankManager.endlessRanks.get(i).getOpenId().equals(GameSession.openId)) {
                    outdatedRank = i;
                    RankManager.endlessRanks.get(i).setEndlessScore(BattleEvents.getController().getScore());
                    break;
                }
            }
            RankManager.sortByScore(RankManager.endlessRanks);
            friendRank = 0;
            for (int i = 0; i < RankManager.endlessRanks.size(); ++i) {
                RankManager.endlessRanks.get(i).setSlot(i);
                // refresh our ranking.
                if (RankManager.endlessRanks.get(i).getOpenId().equals(GameSession.openId)) {
                    friendRank = i;
                }
            }
            if (friendRank < RankManager.endlessRanks.size() - 1 && friendRank < outdatedRank && !TutorialManager.isWaitingForBase()) {
                FriendRankPanel panel = new FriendRankPanel(RankManager.endlessRanks.get(friendRank),
                        RankManager.endlessRanks.get(friendRank + 1));
                a(panel);
                panel.show();
            }
        }
    }
}
