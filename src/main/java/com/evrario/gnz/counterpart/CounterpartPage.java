/*
 * Builds a page for picking a side challenge: a scrolling list of stages, an info panel, five
 * difficulty buttons, a tower view, and start and reset buttons. Tapping a list item stores the
 * stage id and list slot in this page's fields and in BattleEvents statics, then updateInfo
 * redraws the panels for that stage. The start button runs canStartBattle, sends a battle-start
 * request, and in its callback sets the BattleEvents mode and counters before loading the battle
 * scene. The reset button asks for confirmation, syncs, then redraws the tower at the player's
 * ladder floor. onEnter brings the page back and restores a stored selection on first entry.
 */
package com.evrario.gnz.counterpart;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.d.d.a.a_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.bonus.BattleRequests;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.aidbox.view.WorldMapManager;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

import java.util.TreeMap;

public class CounterpartPage extends b_2 {
    private d root;
    private d backButton;

    /**
     * Stays 0 until a stage is chosen, and onEnter treats 0 as first entry. The code treats ids 1
     * to 3 as timed stages with daily counts and id 4 as the tower.
     */
    private int selectedStage; // stage
    /**
     * Index into both difficultyButtons and the selected copy's getLevels() array. It starts at 0,
     * so the first button is highlighted at build time.
     */
    private int selectedDifficulty;

    private ScrollPanel levelList;

    private c infoTitle;
    private c infoName;
    private TextLabel infoRequirement;

    private TextLabel timeText;
    private TowerItemView selectedEntry;
    private ChallengeTowerView towerPanel;
    private c timeBackground;
    private c startButton;
    private c resetButton;

    private c infoTitleBackground;
    private c[] difficultyButtons = new c[5];

    public CounterpartPage() {
        setTouchable(true);
        // Must run first, because every later init attaches its nodes through getRoot().
        initRoot();
        initBackground();

        initStartButton();
        initResetButton();

        initInfoPanel();
        initTimePanel();
        initDifficulty();

        // The list must exist before initLevels adds items to it. onEnter later fetches an item by
        // child index, which works only while the items are the list's only children, in the order
        // they were added.
        initLevelList();
        initLevels();
    }

    private void initRoot() {
        root = new d();
        addChild(root);
        // Holds the back-key listener; it is inside root, so a hidden page never takes the key.
        backButton = new d();
        root.addChild(backButton);
    }

    public d getRoot() {
        return root;
    }

    public d getBackButton() {
        return backButton;
    }

    public void hideRoot() {
        getRoot().setVisible(false);
    }

    // Background
    private void initBackground() {
        c bg = new c(TextureRegistry.findRegion("wx_counterpart_total_bg"));
        getRoot().addChild(bg);
        bg.setScale(1.25f);
        bg.setPosition(100, -30);
        bg.setTouchable(true);

        infoTitle = new c();
        bg.addChild(infoTitle);
        infoTitle.setPosition(0, 30);
        infoTitle.setScale(1.45f);
        infoTitle.setTouchable(true);

        towerPanel = new ChallengeTowerView();
        infoTitle.addChild(towerPanel);
    }

    private void initStartButton() {
        startButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_counterpart_startfight"), 0.9f,
                new a_2() {
            @Override
            public void onTouch(float x, float y) {
                AssetLoader.clickSound.play();
                if (canStartBattle()) {
                    // Maps stage id to a power of two: stage 1 gives 1, 2 gives 2, 3 gives 4, and
                    // 4 gives 8. The switch in the callback below reads these values.
                    final int battleType = (int)Math.pow(2, selectedStage - 1);
                    int slot = 1;
                    // Tower battles start at the player's current ladder floor, and every other
                    // type uses slot 1. The request receives slot - 1, which is 0 for non-tower
                    // battles.
                    if (battleType == 8) {
                        slot = TowerManager.getInstance().getPlayerData().ladderLevelId;
                    }
                    BattleEvents.streakCount = selectedStage;
                    BattleEvents.scoreCount = slot;
                    BattleRequests.requestBattleStart(battleType, selectedDifficulty, slot - 1,
                            new Runnable() {
                                @Override
                                public void run() {
                                    BattleEvents.BattleMode mode = null;
                                    // Runs only after the start request's callback fires. A battle
                                    // type outside 1, 2, 4 and 8 leaves mode null, so no scene
                                    // change happens.
                                    switch(battleType) {
                                        case 1:
                                            mode = BattleEvents.BattleMode.Minor_Box;
                                            break;
                                        case 2:
                                            mode = BattleEvents.BattleMode.Minor_Night;
                                            break;
                                        case 4:
                                            mode = BattleEvents.BattleMode.Minor_Snowball;
                                            break;
                                        case 8:
                                            mode = BattleEvents.BattleMode.Minor_Tower;
                                            TowerManager.currentFloor = TowerManager.getInstance().getPlayerData().ladderLevelId;
                                            break;
                                    }
                                    if (mode != null) {
                                        BattleEvents.setMode(mode);
                                        BattleEvents.killCount = selectedDifficulty;
                                        // Sets lifeCount from difficulty: 0 gives 14, 1 gives 15,
                                        // 2 gives 17, 3 gives 18 and 4 gives 19. Any other index
                                        // leaves lifeCount unchanged.
                                        switch(BattleEvents.killCount) {
                                            case 0:
                                                BattleEvents.lifeCount = 14;
                                                break;
                                            case 1:
                                                BattleEvents.lifeCount = 15;
                                                break;
                                            case 2:
                                                BattleEvents.lifeCount = 17;
                                                break;
                                            case 3:
                                                BattleEvents.lifeCount = 18;
                                                break;
                                            case 4:
                                                BattleEvents.lifeCount = 19;
                                                break;
                                        }
                                        WorldMapManager.currentMode = WorldMapManager.MapMode.stage;
                                        // Opens the Loading scene with Battle as its "scene"
                                        // parameter, so the battle is reached through the loader.
                                        SceneManager.SceneTransition transition = new SceneManager.SceneTransition();
                                        transition.putParam("scene", SceneManager.SceneType.Battle);
                                        transition.setBlocking(false);
                                        SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, transition);
                                    }
                                }
                            });
                }
            }
        });
        getRoot().addChild(startButton);
        startButton.setPosition(100, -188);
    }

    // Reset button
    private void initResetButton() {
        resetButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_tower_resetting_button"), 0.9f,
                new a_2() {
            @Override
            public void onTouch(float x, float y) {
                AssetLoader.clickSound.play();
                final int resetTimes = TowerManager.getInstance().getPlayerData().ladderResetTimes;
                String message = "";
                // The prompt depends on the resets left: 2 gives a free-reset prompt, 1 a
                // 100-diamond prompt, and 0 a "no resets left today" notice. Any other value
                // leaves the message empty.
                if (resetTimes == 2) {
                    message = "确定要免费重置挑战关卡吗？";
                } else if (resetTimes == 1) {
                    message = "确定要花费" + 100 + "钻石重置挑战关卡吗？";
                } else if (resetTimes == 0) {
                    message = "今日重置次数已用完！";
                }
                DialogManager.getInstance().showMessageDialog(message, new BaseDialog.Listener() {
                    @Override
                    public void onClose() {
                        DialogManager.getInstance().hideMessageDialog();
                    }

                    @Override
                    public void onConfirm() {
                        DialogManager.getInstance().hideMessageDialog();
                        // With 0 resets, confirming only closes the dialog and no sync is
                        // requested.
                        if (resetTimes != 0) {
                            BattleRequests.requestSync(new Runnable() {
                                @Override
                                public void run() {
                                    int floor = TowerManager.getInstance().getPlayerData().ladderLevelId;
                                    // A floor of -1 is the value canStartBattle treats as a
                                    // cleared tower. It is drawn as floor 20.
                                    if (floor == -1) {
                                        floor = 20;
                                    }
                                    // Resets the floor still recorded in currentFloor before that
                                    // field is overwritten with the synced floor.
                                    towerPanel.resetFloor(TowerManager.currentFloor);
                                    TowerManager.currentFloor = floor;

                                    TowerInfo tower = TowerManager.getInstance().getTowers().get(floor);
                                    towerPanel.showTower(tower);
                                }
                            });
                        }
                    }
                });
            }
        });
        getRoot().addChild(resetButton);
        resetButton.setPosition(295, -135);
        resetButton.setVisible(false);
    }

    // Difficulty
    private void initDifficulty() {
        // Difficulty buttons
        for (int i = 0; i < difficultyButtons.length; i++) {
            difficultyButtons[i] = new c(TextureRegistry.findRegion("wx_counterpart_diff_bg"));
            getRoot().addChild(difficultyButtons[i]);
            // Places the five buttons 75 units apart along one row, at x = -35, 40, 115, 190 and
            // 265.
            difficultyButtons[i].setPosition(i * 75 - 35, -115);

            c diffIcon = new c(TextureRegistry.findRegion("wx_counterpart_diff"));
            difficultyButtons[i].addChild(diffIcon);
            diffIcon.setPosition(-5, 0);

            BitmapFontLabel diffLabel = NumberSprites.newBlueDigitFont();
            difficultyButtons[i].addChild(diffLabel);
            diffLabel.setPosition(15, 0);
            diffLabel.setText(i + 1 + "");

            final int index = i;
            difficultyButtons[i].setTouchListener(new a_2() {
                @Override
                public void onTouch(float x, float y) {
                    selectDifficulty(index);
                    // Looks the copy up by selectedStage, so this relies on each map key equalling
                    // its copy's getId(). The requirement text then shows the level needed for the
                    // difficulty just picked.
                    CopyInfo copy = TowerManager.getInstance().getCopies().get(selectedStage);
                    infoRequirement.setText("需要等级" + copy.getLevels()[selectedDifficulty]);
                }
            });
        }
        // Highlights the button at the starting difficulty, which is 0 when the page is built.
        difficultyButtons[selectedDifficulty].setRegion(TextureRegistry.findRegion("wx_counterpart_diff_select"));
    }

    // Select difficulty
    private void selectDifficulty(int index) {
        // Tapping the already-selected button changes nothing. Otherwise the old button gets the
        // plain texture back, the new one gets the highlight, and the index is updated.
        if (selectedDifficulty != index) {
            difficultyButtons[selectedDifficulty].setRegion(TextureRegistry.findRegion("wx_counterpart_diff_bg"));
            difficultyButtons[index].setRegion(TextureRegistry.findRegion("wx_counterpart_diff_select"));
            selectedDifficulty = index;
        }
    }

    // Scrolled Level List
    private void initLevelList() {
        // ScrollPanel-levelList
        levelList = new ScrollPanel();
        levelList.setSize(170, 350);
        levelList.setTouchable(true);
        levelList.setWrap(true);
        getRoot().addChild(levelList);
        levelList.setPosition(-320, -10);
    }

    // Add levels
    private void initLevels() {
        TreeMap<Integer, CopyInfo> copies = TowerManager.getInstance().getCopies();
        int i = 0;
        // TreeMap iterates in ascending key order, so stages are listed from the lowest key down.
        for (final Integer key : copies.keySet()) {
            final CopyInfo copy = copies.get(key);
            final TowerItemView item = new TowerItemView(copy);
            levelList.addChild(item);
            // Items are spaced 117 units apart downward from 112, so the first four sit at y =
            // 112, -5, -122 and -239. The slot number records each item's list position.
            item.setPosition(0, 112 - i*117);
            item.setSlot(i);
            i++;
            item.setTouchListener(new a_2() {
                @Override
                public void onTouch(float x, float y) {
                    AssetLoader.clickSound.play();
                    // Re-tapping the selected stage does nothing. Otherwise the previous item
                    // reverts through showLocked, the panels are redrawn, and the new item becomes
                    // selectedEntry.
                    if (selectedStage != copy.getId()) {
                        selectedStage = copy.getId();
                        if (selectedEntry != null) {
                            selectedEntry.showLocked();
                        }
                        item.showSelected();
                        showStage(copy);
                        selectedEntry = item;
                        // These statics keep the stage id and list slot after the page is left,
                        // and onEnter reads them to restore the selection.
                        BattleEvents.damageMultiplier = copy.getId(); // selectedStage
                        BattleEvents.shieldCount = item.getSlot();
                    }
                }
            });
        }
    }

    // Info panel
    private void initInfoPanel() {
        infoTitleBackground = new c(TextureRegistry.findRegion("wx_counterpart_info_title"));
        getRoot().addChild(infoTitleBackground);
        infoTitleBackground.setPosition(-25, 150);

        infoName = new c();
        infoTitleBackground.addChild(infoName);
        infoName.setPosition(-75, 5);

        infoRequirement = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        infoTitleBackground.addChild(infoRequirement);
        infoRequirement.setPosition(25, -5);
        infoRequirement.setScale(0.8f);
    }

    // timer
    private void initTimePanel() {
        timeBackground = new c(TextureRegistry.findRegion("wx_counterpart_info_timebg"));
        getRoot().addChild(timeBackground);
        timeBackground.setPosition(102, -75);

        timeText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        timeBackground.addChild(timeText);
        timeText.setPosition(-255, -15);
    }

    // onEnter
    public void onEnter() {
        d();
        getRoot().setVisible(true);
        levelList.setVisible(true);
        levelList.setInertia(true);

        int[] durations = {110, 65, 70, 80, 90};
        float[] scalses = {0.7f, 1.05f, 0.98f, 1f, 0.99f, 1f};
        ActionManager.getInstance().scaleBy(getRoot(), durations, scalses);

        // Restore the last selected stage on first entry
        if (selectedStage == 0) {
            // Uses the stage id and slot that a tap in initLevels last stored. The slot is used
            // directly as a child index into levelList.
            CopyInfo copy = TowerManager.getInstance().getCopies().get(BattleEvents.damageMultiplier);
            selectedStage = copy.getId();
            selectedEntry = (TowerItemView)levelList.getChild(BattleEvents.shieldCount);
            selectedEntry.showSelected();
            updateInfo(copy);
        }
    }

    private void showStage(CopyInfo copy) {
        updateInfo(copy);
    }

    // Update the panels for the selected stage
    private void updateInfo(CopyInfo copy) {
        // Both branches below set the reset button's visibility again, so the result of this check
        // is replaced.
        if (copy.getRequiredPower() > GameConfig.wallet.getLevel()) {
            resetButton.setVisible(false);
        }
        // Stage id 4 shows the tower view in place of the timer and difficulty row. The tower runs
        // at difficulty 0, and its floor follows the same -1 to 20 rule as the reset callback.
        if (copy.getId() == 4) {
            int floor = TowerManager.getInstance().getPlayerData().ladderLevelId;
            if (floor == -1) {
                floor = 20;
            }
            TowerInfo tower = TowerManager.getInstance().getTowers().get(floor);
            
            timeText.setVisible(false);
            for (int i = 0; i < difficultyButtons.length; i++) {
                difficultyButtons[i].setVisible(false);
            }
            timeBackground.setVisible(false);
            selectDifficulty(0);
            towerPanel.showTower(tower);
            towerPanel.setVisible(true);
            resetButton.setVisible(true);
        } else {
            
            resetButton.setVisible(false);
            towerPanel.setVisible(false);

            timeBackground.setVisible(true);
            
            // Every stage change falls back to difficulty 0, so the requirement text at the end
            // reads the first level in the copy's array.
            selectDifficulty(0);
            // A copy with one level offers no difficulty choice, so all five buttons are hidden.
            if (copy.getLevels().length == 1) {
                for (int i = 0; i < difficultyButtons.length; i++) {
                    difficultyButtons[i].setVisible(false);
                }
            } else {
                int playerLevel = GameConfig.wallet.getLevel();
                // Shows a button only if the copy has that level and the player has reached it.
                // For example, with levels {10, 20, 30} and player level 25, buttons 0 and 1 are
                // shown and buttons 2 to 4 are hidden.
                for (int i = 0; i < difficultyButtons.length; i++) {
                    if (i > copy.getLevels().length - 1) {
                        difficultyButtons[i].setVisible(false);
                    } else if (copy.getLevels()[i] > playerLevel) {
                        difficultyButtons[i].setVisible(false);
                    } else {
                        difficultyButtons[i].setVisible(true);
                    }
                }
            }
            timeText.setVisible(true);
            timeBackground.setVisible(true);
            timeText.setText(copy.getDescription());
        }
        infoTitle.setRegion(TextureRegistry.findRegion(copy.getBgName()));
        infoName.setRegion(TextureRegistry.findRegion(copy.getNameRegion()));
        infoRequirement.setText("需要等级" + copy.getLevels()[selectedDifficulty]);
    }

    // canStartBattle?
    private boolean canStartBattle() {
        boolean canStart = false;
        // Current time in whole seconds, to compare with the end times TowerManager returns.
        int nowSeconds = (int) (System.currentTimeMillis() / 1000);
        int endTime = 0;
        int times = 0;
        // Stages 1 to 3 each read their own end time and remaining daily count. Stage 4 matches no
        // case, so endTime and times stay 0, and its branch below ignores them.
        switch (selectedStage) {
            case 1:
                // A positive result means the end time is still in the future. For example, an end
                // time 100 seconds from now gives 100 and triggers the cooldown message.
                endTime = TowerManager.getInstance().getStageEndTime() - nowSeconds;
                times = TowerManager.getInstance().getPlayerData().goldChallengeTimes;
                break;
            case 2:
                endTime = TowerManager.getInstance().getTowerEndTime() - nowSeconds;
                times = TowerManager.getInstance().getPlayerData().snipeChallengeTimes;
                break;
            case 3:
                endTime = TowerManager.getInstance().getCopyEndTime() - nowSeconds;
                times = TowerManager.getInstance().getPlayerData().snowChallengeTimes;
                break;
        }
        String message = "";
        // Checks run in priority order: stamina below 6 first, then the daily count, then the
        // cooldown for timed stages, or the cleared-tower check for stage 4. Only the first
        // failing check sets the message.
        if (GameConfig.wallet.getStamina() < 6) {
            message = "体力值不足";
        } else if (selectedStage != 4) {
            if ( times <= 0) {
                message = "今日挑战次数已用完";
            } else if (endTime > 0) {
                message = "副本时间冷却中";
            }
        } else {
            if (TowerManager.getInstance().getPlayerData().ladderLevelId == -1) {
                message = "挑战塔已通关";
            }
        }
        // An empty message means every check passed. Any other message is shown in a dialog that
        // closes on either button, and the method returns false.
        if (!message.equals("")) {
            DialogManager.getInstance().showMessageDialog(message,
            new BaseDialog.Listener() {
                @Override
                public void onClose() {
                    DialogManager.getInstance().hideMessageDialog();
                }

                @Override
                public void onConfirm() {
                    DialogManager.getInstance().hideMessageDialog();
                }
            });
        } else {
            canStart = true;
        }
        return canStart;
    }
}
