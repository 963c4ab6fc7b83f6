/*
 * Builds the tower floor screen and animates moving between floors. initLayout creates the
 * background, stage, power and award widgets once, and places the hero icon from the static
 * TowerManager.currentFloor. bindTower, reached through showTower, fills the texts, stage icon and
 * award list from a TowerInfo and the player's ladder data, then calls playFloorTransition. That
 * transition runs later as a scheduler frame task and compares the stage with currentFloor. It
 * swaps in a new background at each multiple of five or steps the hero for a one-floor rise, then
 * stores the stage into currentFloor.
 */
package com.evrario.gnz.counterpart;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.ArrayList;

// 宝塔布阵界面
public class ChallengeTowerView extends b_2 {

    private c towerBg;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel powerText;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel stageText;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel resetText;
    private c heroIcon;
    private ScrollPanel awardList;
    private c awardBg;
    private c stageIcon;

    public ChallengeTowerView() {
        this.b(true);
        initLayout();
    }

    private void initLayout() {
        // back bg
        towerBg = new c(TextureRegistry.findRegion("wx_challengetower_bg"));
        this.a(this.towerBg);
        towerBg.d(-165, 0);

        c smallIcon = new c(TextureRegistry.findRegion("wx_tower_smallicon"));
        a(smallIcon);
        smallIcon.d(-35, 65);

        stageIcon = new c();
        smallIcon.a(stageIcon);

        c powerBg = new c(TextureRegistry.findRegion("wx_tower_power_bg"));
        a(powerBg);
        powerBg.d(95, 65);

        powerText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        powerBg.a(powerText);
        powerText.a(0.8F);
        powerText.d(-45, -10);

        c rewardIcon = new c(TextureRegistry.findRegion("wx_tower_smallicon"));
        this.a(rewardIcon);
        rewardIcon.d(20, 25);

        c getAwardIcon = new c(TextureRegistry.findRegion("wx_tower_getaward_icon"));
        rewardIcon.a(getAwardIcon);

        awardBg = new c(TextureRegistry.findRegion("wx_tower_award_bg"));
        this.a(awardBg);
        awardBg.d(130, -5);

        awardList = new ScrollPanel();
        awardList.a(197.0F, 50.0F);
        awardList.setVertical(false);
        awardList.a(true);
        awardList.setSnapEnabled(true);
        this.a(awardList);
        awardList.d(180, -5);

        // 信息条
        c timeBg = new c(TextureRegistry.findRegion("wx_counterpart_info_timebg"));
        this.a(timeBg);
        timeBg.d(0, -135);

        stageText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        timeBg.a(stageText);
        stageText.d(-265, -15);
        stageText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Left);
        stageText.a(0.8F);

        // 重置
        resetText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        timeBg.a(resetText);
        resetText.d(-40, -15);
        resetText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Left);
        resetText.a(0.8F);

        heroIcon = new c(
                TextureRegistry.findRegion("wx_tower_heroicon"));
        towerBg.a(heroIcon);
        // The hero offset cycles every five floors: floor 1 or 6 gives (68, -50), the values
        // resetFloor uses, and floor 3 gives (68 - 64, 68 - 50) = (4, 18). At startup currentFloor
        // is 0, and Java's remainder keeps the sign, so (0 - 1) % 5 is -1 and the pair becomes
        // (100, -84).
        int floor = TowerManager.currentFloor;
        heroIcon.d(68 - ((floor - 1) % 5) * 32, ((floor - 1) % 5) * 34 - 50);
    }

    public void setHeroSlot(int slot) {
        // Same five-step cycle as initLayout without its (68, -50) base: slot 1 gives (0, 0), slot
        // 3 gives (64, -68), and slot 6 wraps back to (0, 0).
        heroIcon.d(((slot - 1) % 5) * 32, -((slot - 1) % 5) * 34);
    }

    public void showTower(TowerInfo towerInfo) {
        bindTower(towerInfo);
    }

    /**
     * Leaves the floor shown so far: the background and the hero go back to where the constructor
     * places them for the first floor.
     */
    public void resetFloor(int shownFloor) {
        towerBg.setPosition(-165, 0);
        heroIcon.setPosition(68, -50);
    }

    public void bindTower(TowerInfo towerInfo) {
        powerText.a("推荐战斗力:" + towerInfo.getPower());

        int currentStage = TowerManager.getInstance().getPlayerData().ladderLevelId;
        int reset = TowerManager.getInstance().getPlayerData().ladderResetTimes;
        // A ladderLevelId of -1 is shown as stage 20, the value printed as the maximum, and 20 is
        // also the target handed to playFloorTransition.
        if (currentStage == -1) {
            currentStage = 20;
        }

        stageText.a("当前关卡:" + currentStage + "   " + "最大关卡:" + "20");

        // A count of 2 prints one free reset, a count of 0 or 1 prints it out of one, and any
        // count above 2 leaves resetText with whatever it showed before.
        if (reset == 2) {
            resetText.a("今日可免费重置次数: " + (reset - 1) + "次");
        } else if (reset < 2) {
            resetText.a("剩余可重置次数: " + reset + "/1次");

        }

        // Stage icons are numbered from zero, so tower id 1 loads wx_tower_stage_0.
        stageIcon.b(TextureRegistry.findRegion("wx_tower_stage_" + (towerInfo.getId() - 1)));

        awardList.clearChildren();
        ArrayList<Integer[]> awards = towerInfo.getAwards();
        for (int i = 0; i < awards.size(); i++) {
            Integer[] award = awards.get(i);
            // Each award array is read as id then level, so it needs at least two entries.
            int awardId = award[0];

            int level = award[1];
            WeaponGridItem item = new WeaponGridItem(awardId);
            item.setLevel(level);
            item.a(0.8f);
            awardList.addChild(item);
            // Items are spaced 50 apart from -75, so the first four sit at -75, -25, 25 and 75.
            item.d(i * 50 - 75, 0);
        }

        if (awardList.childCount() > 3) {
            awardList.setBounded(true);
            awardList.setEnabled(true);
        } else {
            awardList.setEnabled(false);
        }

        awardList.setAnimated(true);

        playFloorTransition(currentStage);
    }

    public void playFloorTransition(int currentStage) {
        final int targetFloor = currentStage;
        // The floor check runs inside the task, so it uses currentFloor as it is when the task
        // fires, not when it was scheduled.
        TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(18, new Runnable() {
            @Override
            public void run() {
                if (targetFloor != TowerManager.currentFloor) {
                    // 新的区域
                    if (TowerManager.currentFloor % 5 == 0) {
                        final c newBg = new c(
                                TextureRegistry.findRegion("wx_challengetower_bg"));
                        a(newBg);

                        // With towerBg.x() and y() at -165 and 0, the new background gets the
                        // pairs (-350, 195) and (-165, 0), and the old one gets (-165, 0) and (20,
                        // -195).
                        float x = towerBg.x();
                        float y = towerBg.y();
                        com.solbelor.glengine3d.action.ActionManager.f()
                                .b(newBg, new int[]{18}, new float[]{x - 185, y + 195, x, y});
                        newBg.a(new com.solbelor.glengine3d.d.a.c() {
                            @Override
                            public void a() {
                                newBg.a(false);
                            }
                        });

                        com.solbelor.glengine3d.action.ActionManager.f()
                                .b(towerBg, new int[]{18}, new float[]{x, y, x + 185, y - 195});
                        towerBg.a(new com.solbelor.glengine3d.d.a.c() {
                            @Override
                            public void a() {
                                towerBg.d(-185, 195);
                                heroIcon.d(136, -140);
                            }
                        });
                    } else {
                        // A one-floor rise inside a block of five shifts the hero by -34 and +35;
                        // larger or downward jumps move no hero but still update currentFloor
                        // below.
                        if (targetFloor == TowerManager.currentFloor + 1) {
                            com.solbelor.glengine3d.action.ActionManager.f()
                                    .b(heroIcon, new int[]{18},
                                    new float[]{heroIcon.x(), heroIcon.y(),
                                    heroIcon.x() - 34, heroIcon.y() + 35});
                        }
                    }
                    TowerManager.currentFloor = targetFloor;
                }
            }
        }));
    }
}
