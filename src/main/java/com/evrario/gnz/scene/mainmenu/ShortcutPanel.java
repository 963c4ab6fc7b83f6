/*
 * Builds a column of six shortcut buttons (award, quest, email, rank, activity and count-parts).
 * Each press plays a shared click effect and is then forwarded to one ButtonListener. Five of the
 * buttons can carry a red point sprite, and its visibility follows EventBus events handled by five
 * inner listeners. The award point is also re-checked on a self-repeating Task. The listener
 * objects are created once as fields, so registerListeners and unregisterListeners pass the same
 * instances; MainMenuPage calls them from showPanels and hidePanels.
 */
package com.evrario.gnz.scene.mainmenu;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.activity.reward.ActivityNotifier;
import com.evrario.gnz.r.activity.reward.ActivityScreen;
import com.evrario.gnz.event.randombox.RandomBoxStatusRefresher;
import com.evrario.gnz.event.randombox.TreasureBoxDialog;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;

public class ShortcutPanel extends b_2 {
    private c awardButton;
    private c emailRedPoint;
    private c awardRedPoint;
    private c activityRedPoint;
    private c questRedPoint;
    private c rankRedPoint;
    private int mailCount = 0;
    private int maxCount = 20;
    private int lastCount = 0;

    private final float panelX = 47f;
    private final float panelY = 260f;

    /**
     * Held as fields so that the instance given to addListener is the same one later given to
     * removeListener.
     */
    private EmailRedPointListener emailListener = new EmailRedPointListener();
    private AwardRedPointListener awardListener = new AwardRedPointListener();
    private ActivityRedPointListener activityListener = new ActivityRedPointListener();
    private QuestRedPointListener questListener = new QuestRedPointListener();
    private RankRedPointListener rankListener = new RankRedPointListener();


    private ButtonListener listener;

    public ShortcutPanel() {
        // The arguments work out to (75, 400).
        a(panelX + 28, panelY + 140);

        initAwardButton();
        initQuestButton();
        initEmailButton();
        initRankButton();
        initActivityButton();
        initCountPartsButton();
    }

    // Re-checks the award red point periodically.
    private void scheduleRefresh() {
        // The Runnable calls scheduleRefresh again after refreshing, so each run queues the next
        // with the same 2000 value; the chain is started once, from initAwardButton.
        awardButton.a(new com.solbelor.glengine3d.d.j.a.b_2.Task(2000, new Runnable() {

            @Override
            public void run() {
                refreshAwardRedPoint();
                scheduleRefresh();
            }
        }));
    }

    private void initAwardButton() {
        awardButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry
                .findRegion("wx_newawardbox_button_up"), 1.2f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float arg0, float arg1) {
                AssetLoader.shortcutClickEffect.a();
                if (listener != null) {
                    listener.onAwardClick();
                }
            }
        });

        a(awardButton);

        awardButton.c(0.8f);
        // Buttons sit at x 0 with y 120, 55, -5, -65 and -125 in build order, about 60 apart; the
        // count-parts button shares the award button's y of 120.
        awardButton.d(0, 120);

        awardRedPoint = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        awardButton.a(awardRedPoint);
        awardRedPoint.d(18, 20);
        // Sets the award point once before the repeating check starts, so it is correct from
        // construction.
        refreshAwardRedPoint();
        scheduleRefresh();
    }

    private void refreshAwardRedPoint() {
        // Uses the same rule as AwardRedPointListener: any ready box counted by TreasureBoxDialog
        // shows the point.
        int readyCount = TreasureBoxDialog.countReadyBoxes();
        if (readyCount > 0) {
            awardRedPoint.a(true);
        } else {
            awardRedPoint.a(false);
        }
    }

    private void initQuestButton() {
        c questButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newquest_button_down"), 1.2f,
                new com.solbelor.glengine3d.d.d.a.a_2() {

                    @Override
                    public void a(float arg0, float arg1) {
                        AssetLoader.shortcutClickEffect.a();
                        if (listener != null) {
                            listener.onQuestClick();
                        }
                    }
                });
        a(questButton);

        questButton.c(0.8f);
        questButton.d(0, 55);


        questRedPoint = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        questButton.a(questRedPoint);
        questRedPoint.d(18, 20);
        // Starts with false; only a QuestRedPointListener event can change it.
        questRedPoint.a(false);
    }

    private void initEmailButton() {
        c emailButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newemail_button_down"), 1.2f,
                new com.solbelor.glengine3d.d.d.a.a_2() {

                    @Override
                    public void a(float arg0, float arg1) {
                        AssetLoader.shortcutClickEffect.a();
                        if (listener != null) {
                            listener.onEmailClick();
                        }

                    }
                });
        a(emailButton);
        emailButton.d(0, -5);
        emailButton.c(0.8f);

        emailRedPoint = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        emailButton.a(emailRedPoint);
        emailRedPoint.d(18, 20);

        // Only the zero or negative case is applied here; with a positive count the point is left
        // as constructed until an email event arrives.
        if (GameConfig.slotCounts[0] <= 0) {
            emailRedPoint.a(false);
        }
    }

    private void initRankButton() {
        c rankButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newrank_button_down"), 1.2f,
                new com.solbelor.glengine3d.d.d.a.a_2() {

                    @Override
                    public void a(float arg0, float arg1) {
                        AssetLoader.shortcutClickEffect.a();
                        if (listener != null) {
                            listener.onRankClick();
                        }

                    }
                });
        a(rankButton);
        rankButton.c(0.8f);
        rankButton.d(0, -65);

        // The point is created only when selectedType is positive at build time; otherwise
        // rankRedPoint stays null and RankRedPointListener ignores every event.
        if (RankManager.selectedType > 0) {
            rankRedPoint = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
            rankButton.a(rankRedPoint);
            // The offset is computed from the button, each axis being a product of two of its
            // values halved, unlike the fixed (18, 20) used for the other points.
            rankRedPoint.d((rankButton.r() * rankButton.B()) / 2f,
                    (rankButton.s() * rankButton.C()) / 2f);
        }
    }

    private void initActivityButton() {
        c activityButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newActivity_button_up"), 1.2f,
                new com.solbelor.glengine3d.d.d.a.a_2() {

                    @Override
                    public void a(float arg0, float arg1) {

                        AssetLoader.shortcutClickEffect.a();

                        if (listener != null) {
                            listener.onActivityClick();
                        }

                    }
                });
        a(activityButton);
        activityButton.c(0.8f);
        activityButton.d(0, -125);

        activityRedPoint = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        activityButton.a(activityRedPoint);
        activityRedPoint.d(18, 20);
    }

    private void initCountPartsButton() {
        c countPartsButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newcountparts_button_up"), 1.2f,
                new com.solbelor.glengine3d.d.d.a.a_2() {

                    @Override
                    public void a(float arg0, float arg1) {
                        AssetLoader.shortcutClickEffect.a();
                        if (listener != null) {
                            listener.onCountPartsClick();
                        }
                    }
                });
        a(countPartsButton);
        countPartsButton.c(0.8f);
        // 40 + 20 puts this button at x 60, level with the award button.
        countPartsButton.d(40 + 20, 120);
    }

    public void slideIn(int mirror) {
        N();
        // Pairs are (-153, 260) then (47, 260); only x differs, and slideOut passes them reversed.
        com.solbelor.glengine3d.action.ActionManager.f().a(this, new int[]{mirror},
                new float[]{-153, panelY, panelX, panelY});
    }

    public void slideOut(int mirror) {
        com.solbelor.glengine3d.action.ActionManager.f().a(this, new int[]{mirror},
                new float[]{panelX, panelY, -153, panelY});
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * The listeners are inner, non-static classes so each can reach this panel's red point fields.
     */
    public class EmailRedPointListener implements EventBus.Listener {

        @Override
        public void onEvent(Object... params) {
            // params[0] must be an Integer; an empty array, a null or another type throws instead
            // of changing the point.
            Integer totalCount = (Integer) params[0];
            if (totalCount > 0) {
                emailRedPoint.a(true);
            } else {
                emailRedPoint.a(false);
            }
        }
    }

    public class AwardRedPointListener implements EventBus.Listener {

        @Override
        public void onEvent(Object... params) {
            // Ignores the event's arguments and recounts the ready boxes itself.
            int readyCount = TreasureBoxDialog.countReadyBoxes();
            if (readyCount > 0) {
                awardRedPoint.a(true);
            } else {
                awardRedPoint.a(false);
            }
        }
    }

    public class ActivityRedPointListener implements EventBus.Listener {

        @Override
        public void onEvent(Object... params) {
            // Either of the first two flags in ActivityScreen.redDots is enough to show the point.
            if (ActivityScreen.redDots[0] || ActivityScreen.redDots[1]) {
                activityRedPoint.a(true);
            } else {
                activityRedPoint.a(false);
            }
        }
    }

    public class QuestRedPointListener implements EventBus.Listener {

        @Override
        public void onEvent(Object... params) {
            // Expects a Boolean first argument, which is copied straight to the point; a null
            // fails on unboxing.
            boolean done = (Boolean) params[0];
            questRedPoint.a(done);
        }
    }

    public class RankRedPointListener implements EventBus.Listener {

        @Override
        public void onEvent(Object... params) {
            // The rank red point only exists if it was needed when the panel was built.
            if (rankRedPoint == null) {
                return;
            }
            // Reads RankManager.selectedType again rather than using the event's arguments.
            if (RankManager.selectedType > 0) {
                rankRedPoint.a(true);
            } else {
                rankRedPoint.a(false);
            }
        }
    }

    /**
     * One callback per button; each runs after the shortcut click effect, and only when a listener
     * has been set.
     */
    public interface ButtonListener {
        public void onAwardClick();

        public void onQuestClick();

        public void onEmailClick();

        public void onCountPartsClick();

        public void onRankClick();

        public void onActivityClick();
    }

    public void registerListeners() {
        // Each event name here must match the one passed to removeListener below, or that listener
        // stays attached after unregisterListeners.
        EventBus.getInstance().addListener("UserSetAllEmailsCount", emailListener);
        EventBus.getInstance().addListener(RandomBoxStatusRefresher.refreshKey,
                awardListener);
        EventBus.getInstance().addListener(ActivityNotifier.rushMenuActiveRedPointEvent,
                activityListener);
        EventBus.getInstance().addListener("updateRedPoint", questListener);
        EventBus.getInstance().addListener(RankManager.friendRedPointEvent, rankListener);
    }

    public void unregisterListeners() {
        EventBus.getInstance().removeListener("UserSetAllEmailsCount", emailListener);
        EventBus.getInstance().removeListener(RandomBoxStatusRefresher.refreshKey,
                awardListener);
        EventBus.getInstance().removeListener(ActivityNotifier.rushMenuActiveRedPointEvent,
                activityListener);
        EventBus.getInstance().removeListener("updateRedPoint", questListener);
        EventBus.getInstance().removeListener(RankManager.friendRedPointEvent, rankListener);
    }
}
