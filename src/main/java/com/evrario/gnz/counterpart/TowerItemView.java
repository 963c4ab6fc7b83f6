/*
 * Shows one copy entry as a card built from a CopyInfo: a background, a title, a status text and
 * two icons. The constructor builds the view and starts a self-repeating timer task that calls
 * refreshTime. refreshTime turns the player's level, the copy type, and TowerManager's end times
 * and challenge counts into a countdown, a remaining count or a used-up message. showLocked and
 * showUnlocked swap the background and the title and icon settings. They repeat the level check so
 * the status text is current on each switch.
 */
package com.evrario.gnz.counterpart;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;

public class TowerItemView extends b_2 {

    private c root;
    private c mainIcon;
    private c subIcon;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel titleText;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel timeText;

    private CopyInfo info;
    private int slot = 0;

    public TowerItemView(CopyInfo info) {
        a(140.0F, 128.0F);
        this.info = info;
        initView();
        startTimer();
    }

    private void initView() {
        root = new c(TextureRegistry.findRegion("wx_counterpart_item_locked"));
        a(root);

        titleText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        root.a(titleText);
        titleText.a(info.getName());
        titleText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
        titleText.d(0, -7);

        timeText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        root.a(timeText);
        timeText.a(0.64f);
        timeText.d(70 - 5, -38);

        timeText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Right);

        // Below the copy's start level the text shows the opening level instead; type 4 copies
        // skip refreshTime, which would blank them anyway.
        if (GameConfig.wallet.getLevel() < info.getStartLevel()) {
            timeText.a(info.getStartLevel() + "级开启");
            timeText.b(1, 0.2f, 0.2f, 1f);
        } else if (info.getType() != 4){
            refreshTime();
        }


        mainIcon = new c(TextureRegistry.findRegion(info.getMainIcon()));
        root.a(mainIcon);
        mainIcon.d(5, 5);
        mainIcon.a(false);

        subIcon = new c(TextureRegistry.findRegion(info.getSubIcon()));
        root.a(subIcon);
        subIcon.d(-17-5, 27+5);
        subIcon.a(false);
    }

    public void showUnlocked() {
        root.b(TextureRegistry.findRegion("wx_counterpart_itembg"));

        if (GameConfig.wallet.getLevel() < info.getStartLevel()) {
            timeText.a(info.getStartLevel() + "级开启");
            timeText.b(1, 0.2f, 0.2f, 1f);
        } else if (info.getType() != 4){
            refreshTime();
        }

        timeText.h();

        titleText.a(false);
        mainIcon.a(true);
        subIcon.a(true);
    }

    /**
     * The selected entry shows its icons on the open background.
     */
    public void showSelected() {
        showUnlocked();
    }

    public void showLocked() {
        root.b(TextureRegistry.findRegion("wx_counterpart_item_locked"));

        if (GameConfig.wallet.getLevel() < info.getStartLevel()) {
            timeText.a(info.getStartLevel() + "级开启");
            timeText.b(1, 0.2f, 0.2f, 1f);
        } else if (info.getType() != 4){
            refreshTime();
        }

        timeText.h();

        titleText.a(true);
        mainIcon.a(false);
        subIcon.a(false);
    }

    public void startTimer() {
        // The Runnable calls startTimer again after refreshing, so each run queues the next task
        // and the text keeps updating for as long as those tasks run.
        a(new b_2.Task(1000, new Runnable() {
            @Override
            public void run() {
                refreshTime();
                startTimer();
            }
        }));
    }

    public void refreshTime() {
        int h;
        int m;
        int s;
        int time = -1;
        int count = -1;
        // Below the start level nothing is written, so the level-requirement text set elsewhere
        // stays.
        if (GameConfig.wallet.getLevel() >= info.getStartLevel()) {
            // 冷却时间
            int currentTime = (int) (System.currentTimeMillis() / 1000);

            // Types 1 to 3 each pair one TowerManager end time with one challenge count. Type 4
            // yields -1 for both, which falls through to the blank text. Any other type yields 0,
            // which shows the used-up message.
            switch (info.getType()) {
                case 1:
                    time = TowerManager.getInstance().getStageEndTime() - currentTime;
                    count = TowerManager.getInstance().getPlayerData().goldChallengeTimes;
                    break;
                case 2:
                    time = TowerManager.getInstance().getTowerEndTime() - currentTime;
                    count = TowerManager.getInstance().getPlayerData().snipeChallengeTimes;
                    break;
                case 3:
                    time = TowerManager.getInstance().getCopyEndTime() - currentTime;
                    count = TowerManager.getInstance().getPlayerData().snowChallengeTimes;
                    break;
                case 4:
                    time = -1;
                    count = -1;
                    break;
                default:
                    time = 0;
                    count = 0;
                    break;
            }

            // With 3725 seconds left, h = 1, m = 125 / 60 = 2 and s = 5, shown as 01:02:05. A
            // countdown needs both time and count positive. With time at or below zero the
            // remaining count is shown, and a zero count shows used-up whatever the time.
            if (time > 0 && count > 0) {
                h = time / 3600;
                m = time % 3600 / 60;
                s = time % 60;
                timeText.a(String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s));
                timeText.b(1, 0.2f, 0.2f, 1f);
            } else if (count > 0) {
                timeText.a("剩余" + count + "次");
                timeText.b(1, 1f, 1f, 1f);
            } else if (count == 0) {
                timeText.a("副本次数已用完");
                timeText.b(1, 0.2f, 0.2f, 1f);
            } else {
                timeText.a("");
            }
        }


    }

    /**
     * The slot is only stored here and stays 0 until set.
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }
}
