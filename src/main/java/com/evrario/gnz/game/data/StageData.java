/*
 * Stage progress for the game is held here: the ordered Stage list, the reached stage number,
 * per-stage values, a list of opened ids and the endless generator. GameConfig.initGame fills the
 * list, then sets the reached stage, the packed ranks and the values in that order. Many getters
 * are other names that forward to the same few lookups. Stage lookups are capped at 126 stages.
 */
package com.evrario.gnz.game.data;

import com.evrario.gnz.r.b.level.Stage;
import com.evrario.gnz.r.b.level.endless.EndlessGenerator;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.aidbox.view.TaskPointView;

import java.util.ArrayList;
import java.util.List;

public class StageData {
    private EndlessGenerator catalog;
    private int currentStage = 1;
    private List<Stage> items = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();
    private List<Integer> unlockedIds = new ArrayList<>();

    // Each packed value holds the max rank in its low 24 bits and the rank in its high 8 bits.
    public void applyColors(List<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            // For 0x03000064, this gives max rank 100 and rank 3. The shift is arithmetic, so a
            // top byte of 128 or more yields a negative rank, and a list longer than the stage
            // list throws.
            this.items.get(i).setMaxRank(list.get(i).intValue() & 16777215);
            this.items.get(i).setRank((list.get(i).intValue() & -16777216) >> 24);
        }
    }

    public void addItem(Stage item) {
        this.items.add(item);
    }

    public Stage getItem(int index) {
        // Any index of 126 or more reads stage 125, the last of 126; negative indices are not
        // adjusted.
        if (index >= 126) {
            index = 125;
        }
        return this.items.get(index);
    }

    public TaskPointView.TaskStatus getStageState(int stage) {
        // With the current stage at 5, stage 4 is Finished, stage 5 is Opened and stage 6 is
        // Locked.
        if (stage < this.currentStage) {
            return TaskPointView.TaskStatus.Finished;
        }
        if (stage > this.currentStage) {
            return TaskPointView.TaskStatus.Locked;
        }
        return TaskPointView.TaskStatus.Opened;
    }

    public void setCurrentStage(int stage) {
        // Values above 126 are capped, with no lower bound, and weapon locks are refreshed with
        // the capped value on every call.
        this.currentStage = stage > 126 ? 126 : stage;
        WeaponController.refreshLocks(this.currentStage);
    }

    public int getCurrentStage() {
        return this.currentStage;
    }

    // The stage the player has reached, under the names the screens use.
    public int getUnlockedStage() {
        return getCurrentStage();
    }

    public int getProgress() {
        return getCurrentStage();
    }

    public int getMaxStage() {
        return getCurrentStage();
    }

    public int getCurStage() {
        return getCurrentStage();
    }

    public int getStageCount() {
        return getCurrentStage();
    }

    public int getCount() {
        return getCurrentStage();
    }

    public int size() {
        // This is the number of Stage objects held, unlike getCount and getStageCount, which
        // return the reached stage.
        return this.items.size();
    }

    public Stage get(int index) {
        return getItem(index);
    }

    public Stage getStage(int index) {
        return getItem(index);
    }

    public Stage getRegion(int index) {
        return getItem(index);
    }

    public TaskPointView.TaskStatus getStatus(int stage) {
        return getStageState(stage);
    }

    /**
     * Protected access still lets GameConfig, which is in the same package, set it during
     * initGame.
     */
    protected void setCatalog(EndlessGenerator catalog) {
        this.catalog = catalog;
    }

    public EndlessGenerator getCatalog() {
        return this.catalog;
    }

    public EndlessGenerator getEndless() {
        return getCatalog();
    }

    public void setValues(List<Integer> values) {
        // The caller's list is stored as is, so setValue changes it too.
        this.values = values;
    }

    public int getValue(int index) {
        // Stages with no recorded value read as 0.
        if (this.values.size() <= index) {
            return 0;
        }
        return this.values.get(index).intValue();
    }

    // A stage's stars, under the names the screens use.
    public int getStars(int index) {
        return getValue(index);
    }

    public int getStarCount(int index) {
        return getValue(index);
    }

    public int getStageScore(int index) {
        return getValue(index);
    }

    public void setValue(int index, int value) {
        // Missing slots are padded with zeros, so with two values, setValue(4, 3) gives [a, b, 0,
        // 0, 3].
        while (this.values.size() <= index) {
            this.values.add(Integer.valueOf(0));
        }
        this.values.set(index, Integer.valueOf(value));
    }

    public void setUnlockedIds(List<Integer> unlockedIds) {
        this.unlockedIds = unlockedIds;
    }

    /**
     * The ids of the aid boxes already opened, as the profile lists them.
     */
    public void setCurrentStage(List<Integer> unlockedIds) {
        setUnlockedIds(unlockedIds);
    }

    public void addUnlockedId(int type) {
        // Duplicates are not checked; hasUnlockedId only needs one match, stopping its scan at the
        // first.
        this.unlockedIds.add(Integer.valueOf(type));
    }

    public boolean hasUnlockedId(int type) {
        boolean ret = false;
        for (int i = 0; i < this.unlockedIds.size(); i++) {
            if (this.unlockedIds.get(i).intValue() == type) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public boolean isAidBoxOpened(int id) {
        return hasUnlockedId(id);
    }

    public boolean isChallengeCompleted(int id) {
        return hasUnlockedId(id);
    }

    public void markAidBoxOpened(int id) {
        addUnlockedId(id);
    }
}
