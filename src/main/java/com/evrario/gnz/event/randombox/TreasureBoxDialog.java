/*
 * Shows a three-box purchase panel and hands draw results to a BoxOpenScene. Free-draw state is
 * static and shared by all instances. freeCounts and cooldownEnds are indexed by box slot minus
 * one: setFreeState writes them, and the buy handlers, refreshLabels and countReadyBoxes read
 * them. Each buy or repeat request goes through RandomBoxStatusRefresher.refreshStatus with the
 * box slot and a count flag. Its DrawCallback refreshes the labels and calls beginDrawFromIds with
 * that slot, which the open scene later hands back for repeat draws. A callback registered on the
 * scene calls refreshTimers, which keeps the countdown text current.
 */
package com.evrario.gnz.event.randombox;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.richtext.RichTextLabel;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.List;

public class TreasureBoxDialog {
    /**
     * Free draws left per box. A box offers a free draw only when this is positive and its
     * cooldown has passed.
     */
    protected static int[] freeCounts = new int[3];
    /**
     * Absolute end time of each box's cooldown, in milliseconds since the epoch.
     */
    protected static long[] cooldownEnds = new long[3];
    private c panel;
    private boolean savedFlag;
    private RichTextLabel[] hintLabels = new RichTextLabel[3];
    private RichTextLabel[] timerLabels = new RichTextLabel[3];
    private c[] buyButtons = new c[6];
    private c[] diamondIcons = new c[6];
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[] countLabels = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[6];
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[] spareLabels = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[3];
    /**
     * Time of the last label refresh made by refreshTimers; it starts at construction time.
     */
    private long lastRefresh = System.currentTimeMillis();
    /**
     * Created during field initialization, before the constructor body runs. Its close handler
     * reads openScene only when it fires.
     */
    private BackgroundScene scene = createScene();
    private BoxOpenScene openScene;

    /**
     * slot is 1-based (1 to 3). seconds * 1000 is computed in int before widening, so values above
     * 2147483 seconds overflow. For example, seconds 90 at time T sets the end to T + 90000.
     */
    public static void setFreeState(int slot, int count, int seconds) {
        freeCounts[slot - 1] = count;
        cooldownEnds[slot - 1] = System.currentTimeMillis() + ((long) (seconds * 1000));
    }

    /**
     * For example, with counts {2, 0, 1} and only box 3 still cooling down, the result is 1: box 1
     * counts, box 2 has no free draws and box 3 is still waiting.
     */
    public static int countReadyBoxes() {
        int count = 0;
        long now = System.currentTimeMillis();
        for (int i = 0; i < freeCounts.length; i++) {
            if (freeCounts[i] > 0 && cooldownEnds[i] <= now) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * openScene is created after the panel, and the listeners bound last call refreshLabels and
     * beginDrawFromIds on this dialog.
     */
    public TreasureBoxDialog() {
        buildFrame();
        buildSlots();
        this.openScene = new BoxOpenScene();
        this.openScene.hideRoot();
        bindListeners();
    }

    /**
     * Labels are refreshed before the panel and scene are passed true. The scale sequence has six
     * values and five durations totalling 415 (110 + 65 + 70 + 80 + 90): 0.7, 1.05, 0.98, 1.0,
     * 0.99, ending at 1.0.
     */
    public void show() {
        this.savedFlag = com.solbelor.glengine3d.d.g.b.c;
        TaskScheduler.getUiRoot().addFrameTask(getScene());
        getScene().f(427.0f, 240.0f);
        this.scene.R();
        TaskScheduler.getUiRoot().addFrameTask(this.panel);
        this.panel.f(427.0f, 240.0f);
        refreshLabels();
        this.panel.a(true);
        getScene().a(true);
        int[] times = new int[]{110, 65, 70, 80, 90};
        float[] scales = new float[]{0.7f, 1.05f, 0.98f, 1.0f, 0.99f, 1.0f};
        com.solbelor.glengine3d.action.ActionManager.f().d(this.panel, times, scales);
    }

    /**
     * Sends the open scene through hideRoot first. Tutorial 801 is requested only when the scene's
     * c() check holds, and that check is made before the scene is passed false.
     */
    public void close() {
        this.openScene.hideRoot();
        if (getScene().c()) {
            TutorialManager.showTutorial(801, null);
        }
        getScene().a(false);
        getScene().j();
        this.panel.a(false);
        this.panel.j();
    }

    public b_2 getScene() {
        return this.scene;
    }

    /**
     * Refreshes at most once per 1000, and only while now is before some cooldown end plus 1000.
     * For example, a cooldown ending at T keeps refreshing until T + 1000, so the label gets past
     * 00:00 into the free state, and then the refreshes stop.
     */
    private void refreshTimers() {
        long now = System.currentTimeMillis();
        if (now - this.lastRefresh >= 1000 && (now < cooldownEnds[0] + 1000 || now < cooldownEnds[1] + 1000 || now < cooldownEnds[2] + 1000)) {
            this.lastRefresh = now;
            refreshLabels();
        }
    }

    /**
     * The empty touch handler does nothing. The boolean handler closes the dialog and returns
     * true. The last callback calls refreshTimers, which throttles itself.
     */
    private BackgroundScene createScene() {
        BackgroundScene bg = new BackgroundScene();
        bg.a(new com.solbelor.glengine3d.d.d.a.b() {
            @Override
            public void a(float x, float y) {
            }
        });
        bg.e(true);
        bg.b(0.0f, 0.0f, 0.0f, 0.2f);
        bg.a(new f() {
            @Override
            public boolean a() {
                TreasureBoxDialog.this.close();
                return true;
            }
        });
        bg.a(new com.solbelor.glengine3d.d.d.b() {
            @Override
            public void a() {
                TreasureBoxDialog.this.refreshTimers();
            }
        });
        return bg;
    }

    private void buildFrame() {
        this.panel = new c(TextureRegistry.findRegion("wx_box_bg"));
        this.panel.b(true);
        c closeBtn = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_newcommon_close"), 1.1f, new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.closeSound.a();
                TreasureBoxDialog.this.close();
            }
        });
        this.panel.a(closeBtn);
        closeBtn.d(330.0f, 156.0f);
        c title = new c(TextureRegistry.findRegion("wx_box_title"));
        this.panel.a(title);
        title.d(0.0f, 154.0f);
    }

    /**
     * For each box i, the panel gets a box image at x = i * 240 - 240 (-240, 0, 240), a hint label
     * and a timer label. It also gets a single-draw button at buyButtons[2i] and a ten-draw button
     * at buyButtons[2i + 1], each with a diamond icon 76 to its left and a cost label 48 to its
     * left.
     */
    private void buildSlots() {
        int i;
        String[] boxImages = new String[]{"wx_box_box1", "wx_box_box2", "wx_box_box3"};
        for (i = 0; i < 3; i++) {
            c col = new c(TextureRegistry.findRegion(boxImages[i]));
            this.panel.a(col);
            col.d((float) ((i * 240) - 240), 35.0f);
            this.hintLabels[i] = new RichTextLabel(TextCache.getInstance().getTexture("TestFont"));
            this.panel.a(this.hintLabels[i]);
            this.hintLabels[i].a(200.0f, 40.0f);
            this.hintLabels[i].g(false);
            this.hintLabels[i].d((float) ((i * 235) - 220), -30.0f);
            if (i == 1) {
                this.hintLabels[i].setText("可能获得[color=ECF586]2~4[color=FFFFFF]星材料");
            } else if (i == 2) {
                this.hintLabels[i].setText("可能获得[color=ECF586]3~5[color=FFFFFF]星材料");
            } else {
                this.hintLabels[i].setText("可能获得[color=ECF586]1~3[color=FFFFFF]星材料");
            }
            this.timerLabels[i] = new RichTextLabel(TextCache.getInstance().getTexture("TestFont"));
            this.panel.a(this.timerLabels[i]);
            this.timerLabels[i].a(200.0f, 40.0f);
            this.timerLabels[i].g(false);
            this.timerLabels[i].d((float) ((i * 235) - 216), -50.0f);
            // refreshLabels replaces this text whenever show runs or a draw result arrives.
            this.timerLabels[i].setText("今日剩余免费次数[color=ECF586]1/5[color=FFFFFF]");
            final int slot = i + 1;
            this.buyButtons[i * 2] = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_new_box_buy_free"), 1.1f, new com.solbelor.glengine3d.d.d.a.a_2() {
                @Override
                public void a(float x, float y) {
                    AssetLoader.clickSound.a();
                    // The flag passed is 1 when no free draw is left or the cooldown is still
                    // running, and 0 when a free draw is available.
                    boolean free = freeCounts[slot - 1] <= 0 || cooldownEnds[slot - 1] > System.currentTimeMillis();
                    RandomBoxStatusRefresher.refreshStatus(slot, free ? 1 : 0, new DrawCallback() {
                        @Override
                        public void onResult(List<Integer> results) {
                            TreasureBoxDialog.this.refreshLabels();
                            // The slot becomes the open scene's drawCount, so its repeat buttons
                            // later call back with the same box.
                            TreasureBoxDialog.this.openScene.beginDrawFromIds(results, slot);
                        }
                    });
                }
            });
            this.panel.a(this.buyButtons[i * 2]);
            this.buyButtons[i * 2].b(0.8f);
            this.buyButtons[i * 2].d((float) ((i * 231) - 229), -100.0f);
            this.buyButtons[(i * 2) + 1] = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion(i == 2 ? "wx_new_buy10_red" : "wx_new_box_buy10"), 1.1f, new com.solbelor.glengine3d.d.d.a.a_2() {
                @Override
                public void a(float x, float y) {
                    AssetLoader.clickSound.a();
                    // Ten-draw requests always pass 10, whatever the free state.
                    RandomBoxStatusRefresher.refreshStatus(slot, 10, new DrawCallback() {
                        @Override
                        public void onResult(List<Integer> results) {
                            TreasureBoxDialog.this.refreshLabels();
                            TreasureBoxDialog.this.openScene.beginDrawFromIds(results, slot);
                        }
                    });
                }
            });
            this.panel.a(this.buyButtons[(i * 2) + 1]);
            this.buyButtons[(i * 2) + 1].b(0.8f);
            this.buyButtons[(i * 2) + 1].d((float) ((i * 231) - 229), -149.0f);
            this.diamondIcons[i * 2] = new c(TextureRegistry.findRegion("wx_diamond_0"));
            this.panel.a(this.diamondIcons[i * 2]);
            this.diamondIcons[i * 2].b(0.7f);
            this.diamondIcons[i * 2].d((float) ((i * 231) - 305), -100.0f);
            this.diamondIcons[(i * 2) + 1] = new c(TextureRegistry.findRegion("wx_diamond_0"));
            this.panel.a(this.diamondIcons[(i * 2) + 1]);
            this.diamondIcons[(i * 2) + 1].b(0.7f);
            this.diamondIcons[(i * 2) + 1].d((float) ((i * 231) - 305), -149.0f);
            // Single-draw costs per box are 10, 100 and 300. The ten-draw costs below are nine
            // times those: 90, 900 and 2700.
            int gemCount = i == 0 ? 10 : i == 1 ? 100 : 300;
            this.countLabels[i * 2] = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
            this.panel.a(this.countLabels[i * 2]);
            this.countLabels[i * 2].d((float) ((i * 231) - 277), -115.0f);
            this.countLabels[i * 2].a(gemCount + "");
            int priceCount = i == 0 ? 90 : i == 1 ? 900 : 2700;
            this.countLabels[(i * 2) + 1] = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
            this.panel.a(this.countLabels[(i * 2) + 1]);
            this.countLabels[(i * 2) + 1].d((float) ((i * 231) - 277), -164.0f);
            this.countLabels[(i * 2) + 1].a(priceCount + "");
        }
    }

    /**
     * Repeat requests from the open scene follow the same rules as the panel buttons. onSingleDraw
     * recomputes the free flag from the static state at tap time, and onTenDraw always passes 10.
     */
    private void bindListeners() {
        this.openScene.setListener(new BoxOpenScene.BoxListener() {
            @Override
            public void onSingleDraw(final int slot) {
                boolean free = TreasureBoxDialog.freeCounts[slot - 1] <= 0 || TreasureBoxDialog.cooldownEnds[slot - 1] > System.currentTimeMillis();
                RandomBoxStatusRefresher.refreshStatus(slot, free ? 1 : 0, new DrawCallback() {
                    @Override
                    public void onResult(List<Integer> results) {
                        TreasureBoxDialog.this.refreshLabels();
                        TreasureBoxDialog.this.openScene.beginDrawFromIds(results, slot);
                    }
                });
            }

            @Override
            public void onTenDraw(final int slot) {
                RandomBoxStatusRefresher.refreshStatus(slot, 10, new DrawCallback() {
                    @Override
                    public void onResult(List<Integer> results) {
                        TreasureBoxDialog.this.refreshLabels();
                        TreasureBoxDialog.this.openScene.beginDrawFromIds(results, slot);
                    }
                });
            }
        });
    }

    /**
     * Each box's single-draw button is in one of three states, checked in order: cooldown running,
     * free draw available, or no free draws left. Outside the cooldown, only box 1 gets count
     * text; the others get an empty string.
     */
    protected void refreshLabels() {
        int[] freeCaps = new int[]{5, 3, 1};
        for (int i = 0; i < 3; i++) {
            int gemCount = i == 0 ? 10 : i == 1 ? 100 : 300;
            if (cooldownEnds[i] > System.currentTimeMillis()) {
                // remaining is in whole seconds. For example, 3725 gives 3725 / 3600 = 1 hour, 125
                // / 60 = 2 minutes and 5 seconds, shown as 01:02:05.
                int remaining = Math.max(0, ((int) (cooldownEnds[i] - System.currentTimeMillis())) / 1000);
                this.timerLabels[i].setText("[color=ECF586]" + String.format("%02d", new Object[]{Integer.valueOf(remaining / 3600)}) + ":" + String.format("%02d", new Object[]{Integer.valueOf((remaining % 3600) / 60)}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(remaining % 60)}) + "[color=FFFFFF] 后免费领取");
                this.buyButtons[i * 2].b(TextureRegistry.findRegion("wx_new_box_buy1"));
                this.countLabels[i * 2].a(gemCount + "");
                this.diamondIcons[i * 2].a(true);
                this.countLabels[i * 2].a(true);
            } else if (freeCounts[i] > 0) {
                if (i == 0) {
                    // The /5 total is fixed text that only box 1 shows.
                    this.timerLabels[i].setText("今日免费宝箱[color=ECF586]" + freeCounts[i] + "/5[color=FFFFFF]");
                } else {
                    this.timerLabels[i].setText("");
                }
                this.buyButtons[i * 2].b(TextureRegistry.findRegion("wx_new_box_buy_free"));
                this.diamondIcons[i * 2].a(false);
                this.countLabels[i * 2].a(false);
            } else {
                if (i == 0) {
                    this.timerLabels[i].setText("今日免费次数已用完");
                } else {
                    this.timerLabels[i].setText("");
                }
                this.buyButtons[i * 2].b(TextureRegistry.findRegion("wx_new_box_buy1"));
                this.countLabels[i * 2].a(gemCount + "");
                this.countLabels[i * 2].a(true);
                this.diamondIcons[i * 2].a(true);
            }
        }
    }

    /**
     * Delivers the result ids of one request. Each implementation here refreshes the labels and
     * then calls beginDrawFromIds, which needs at least one id.
     */
    public interface DrawCallback {
        void onResult(List<Integer> results);
    }
}
