/*
 * Shows the results of a run of sweeps one entry at a time in a scrolling list, then a final entry
 * with all item rewards merged. show saves the static flag b.c and clears it, resets the list and
 * the layout counters, stores the results and starts addRewardItems, which reschedules itself on
 * the scene until every result and the total are placed. Each entry goes below the last one using
 * the running contentHeight and the scroll already applied, and the list scrolls on its own when
 * content outgrows the view. Closing goes through WorldMapManager.hideBattleMenu; hide restores
 * the flag.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.g.b;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.List;

public class SweepDialog {
    private b_2 scene;
    private c background;
    private c closeButton;
    private ScrollPanel rewardList;
    private int stageId;
    private int difficulty;
    private int level;
    private List<BattleOption> results;
    /**
     * Total distance scrolled so far; it is added into each new entry's y so the entry lands under
     * the previous one after scrolling.
     */
    private int scrollOffset;
    /**
     * Sum of s() over the entries added since the last show; it sets the next entry's y.
     */
    private int contentHeight;
    /**
     * Run by the close button after hideBattleMenu; the back handler does not run it.
     */
    private Runnable onClose;
    private boolean wasEnabled;

    public SweepDialog() {
        this.initBackground();
        this.initCloseButton();
        this.initRewardList();
    }

    private void initBackground() {
        com.solbelor.glengine3d.d.j.a.a.a_2 s = new com.solbelor.glengine3d.d.j.a.a.a_2( 854.0f, 480.0f);
        s.b( 0f, 0f, 0f, 0.5f);
        this.scene = s;
        this.scene.e( true);
    }

    private b_2 getScene() {
        return this.scene;
    }

    private void initCloseButton() {
        this.background = new c( TextureRegistry.findRegion( "wx_newcommon_bg_notitle"));
        this.getScene().a( this.background);
        this.background.b( true);
        this.background.d( 0f, 0f);
        this.background.a( 0.8f);
        this.closeButton = AnimationUtils2.createTouchNodeWithAction( TextureRegistry.findRegion( "wx_newcommon_close"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float localX, float localY) {
                AssetLoader.closeSound.play();
                WorldMapManager.hideBattleMenu();
                if (SweepDialog.this.onClose != null) {
                    SweepDialog.this.onClose.run();
                }
            }
        });
        this.background.a( this.closeButton);
        this.closeButton.d( 225f, 119f);
        this.closeButton.a( 0.8f);
    }

    private void initRewardList() {
        this.rewardList = new ScrollPanel();
        this.rewardList.a( 380f, 200f);
        this.rewardList.h( true);
        this.rewardList.k( true);
        this.getScene().a( this.rewardList);
        this.rewardList.d( 0f, 7f);
    }

    private void addRewardItems() {
        // The first entry is scheduled with no delay and later ones 600 apart, so results appear
        // one after another.
        int delay = this.rewardList.getItemCount() == 0 ? 0 : 600;
        this.getScene().a( new b_2.Task( delay, new Runnable() {

            @Override
            public void run() {
                // With n results the chain adds n sweep entries, then one total entry when the
                // count equals n. On the next tick it sees n + 1 entries, calls b(true) and stops
                // rescheduling.
                if (SweepDialog.this.rewardList.getItemCount() <= SweepDialog.this.results.size()) {
                    if (SweepDialog.this.rewardList.getItemCount() < SweepDialog.this.results.size()) {
                        int index = SweepDialog.this.rewardList.getItemCount();
                        SweepResultView item = new SweepResultView( SweepDialog.this.results.get( index));
                        SweepDialog.this.rewardList.a( item);
                        // Example: the first entry sits at y 30; if its s() is 100 and nothing has
                        // scrolled yet, the second lands at -70.
                        item.d( 0f, (float)(30 - SweepDialog.this.contentHeight + SweepDialog.this.scrollOffset));
                        SweepDialog.this.contentHeight = (int)((float)SweepDialog.this.contentHeight + item.s());
                    } else if (SweepDialog.this.rewardList.getItemCount() == SweepDialog.this.results.size()) {
                        // merge the rewards of all sweeps into at most 10 distinct items with counts
                        int[] tmpReward = new int[100];
                        int reward_num = 0;
                        // Pass 1 flattens every positive id of every result into tmpReward and
                        // stops at 100 entries; zero and negative ids are dropped.
                        for (int i = 0; i < SweepDialog.this.results.size() && reward_num < 100; ++i) {
                            int[] itemRewards = SweepDialog.this.results.get( i).itemIds;
                            for (int j = 0; j < itemRewards.length; ++j) {
                                if (itemRewards[j] <= 0 || reward_num >= 100) continue;
                                tmpReward[reward_num] = itemRewards[j];
                                ++reward_num;
                            }
                        }
                        int[] total_itemIDs = new int[10];
                        int[] total_counts = new int[10];
                        int item_num = 0;
                        // Pass 2 groups equal ids in first-seen order. Each unmatched id opens a
                        // slot with count 1, and later equal entries add to that slot and are
                        // zeroed so they are not counted twice. Example: sweeps [7, 3] and [7]
                        // give tmpReward 7, 3, 7, then ids 7, 3 with counts 2, 1. Once 10 slots
                        // are used, any further new id is skipped.
                        for (int i = 0; i < reward_num; ++i) {
                            if (tmpReward[i] == 0 || item_num >= 10) continue;
                            total_itemIDs[item_num] = tmpReward[i];
                            int[] counts = total_counts;
                            int slot = item_num;
                            counts[slot] = counts[slot] + 1;
                            tmpReward[i] = 0;
                            for (int j = i + 1; j < reward_num; ++j) {
                                if (tmpReward[j] == 0 || tmpReward[j] != total_itemIDs[item_num]) continue;
                                int[] sameCounts = total_counts;
                                int sameSlot = item_num;
                                sameCounts[sameSlot] = sameCounts[sameSlot] + 1;
                                tmpReward[j] = 0;
                            }
                            ++item_num;
                            com.solbelor.glengine3d.b.a_2.b( "flag " + item_num);
                        }
                        // The total entry keeps the stage, difficulty and level from show but
                        // carries the merged arrays; unused slots stay 0.
                        BattleOption total = new BattleOption( SweepDialog.this.stageId, SweepDialog.this.difficulty, 0, SweepDialog.this.level, total_itemIDs, 0, total_counts);
                        SweepResultView item2 = new SweepResultView( total);
                        SweepDialog.this.rewardList.a( item2);
                        item2.d( 0f, (float)(30 - SweepDialog.this.contentHeight + SweepDialog.this.scrollOffset));
                        SweepDialog.this.contentHeight = (int)((float)SweepDialog.this.contentHeight + item2.s());
                    }
                    SweepDialog.this.rewardList.d( true);
                    // Rescheduled before the scroll check; the chain ends only on the branch that
                    // skips this call.
                    SweepDialog.this.addRewardItems();
                    // When content exceeds the view, the list scrolls by the overflow and the
                    // amount is remembered, so later entries are placed against the scrolled
                    // position.
                    if (SweepDialog.this.rewardList.getViewHeight() < SweepDialog.this.rewardList.getContentHeight()) {
                        float offset = Math.abs( SweepDialog.this.rewardList.getContentHeight() - SweepDialog.this.rewardList.getViewHeight());
                        SweepDialog.this.rewardList.scrollBy( offset, 0.3f);
                        SweepDialog.this.scrollOffset = (int)((float)SweepDialog.this.scrollOffset + offset);
                    }
                } else {
                    SweepDialog.this.rewardList.b( true);
                }
            }
        }));
    }

    // the first argument is not used here
    public void show(int type, int stageId, int difficulty, int level, List<BattleOption> results, Runnable onClose) {
        AssetLoader.openSound.play();
        // Unlike the stage start dialog, the flag is cleared while this dialog is shown; hide
        // writes the saved value back.
        this.wasEnabled = b.c;
        if (this.wasEnabled) {
            b.c = false;
        }
        TaskScheduler.getUiRoot().a( this.getScene());
        this.getScene().a( true);
        this.getScene().f( 427f, 240f);
        this.stageId = stageId;
        this.difficulty = difficulty;
        this.level = level;
        this.results = results;
        // Clears what the last show left, so counts and offsets start from zero. results must not
        // be null, since the first tick reads its size.
        this.rewardList.k();
        this.rewardList.N();
        this.rewardList.stop();
        this.scrollOffset = 0;
        this.contentHeight = 0;
        this.getScene().N();
        this.getScene().e();
        this.getScene().a( new f() {

            @Override
            public boolean a() {
                WorldMapManager.hideBattleMenu();
                return true;
            }
        });
        // Undoes the b(true) that a finished chain left on the list before a new chain starts.
        this.rewardList.b( false);
        this.addRewardItems();
        // onClose is stored after the chain starts; only the close button reads it.
        this.onClose = onClose;
    }

    public void hide() {
        // Call only after show, which fills wasEnabled.
        b.c = this.wasEnabled;
        this.getScene().a( false);
        this.getScene().j();
    }

}
