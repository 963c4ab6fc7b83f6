/*
 * Holds one upgradable skill or talent: a fixed id and type, display texts, a resource name, a
 * current level kept in a SecureInt, and either a cost object or a Talent effect. The requirement
 * array and the level feed meetsRequirements. canUpgrade combines that check with the max level
 * and a per-row cap, which looks up neighbouring skills through GameConfig.talents and a value in
 * GameConfig.wallet. Set the max level before asking canUpgrade: an unset max level is 0, and then
 * level 0 is already at the cap, so every upgrade is refused.
 */
package com.evrario.gnz.r.b.skill;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Talent;
import com.evrario.gnz.numbers.SecureInt;

public class Skill {
    /**
     * canUpgrade treats an id ending in 1 as the first of a row and id - 1 as the skill before it,
     * so ids must be laid out with that numbering.
     */
    public final int id;
    public final SkillType type;

    private String name; // name of the skill
    private int maxLevel; // maximal upgrade level
    private int[] requirements; // pairs of (skill id, required level) to become
    // upgradable
    private String description = "";
    private String effectText = "";
    private String detailText = "";
    private String resourceName;
    private SecureInt progress = new SecureInt(0); // current level of the
    // skill

    private com.evrario.gnz.hero.skill.Skill cost;

    private Talent effect;

    public Skill(int id, SkillType type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setLevelMax(int maxLevel) {
        setMaxLevel(maxLevel);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setEffectText(String effectText) {
        this.effectText = effectText;
    }

    public String getEffectText() {
        return effectText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getDetailText() {
        return detailText;
    }

    // The two upgrade texts of the config: the stat name and its value line.
    public void setUpDescription1(String text) {
        setEffectText(text);
    }

    public void setUpDescription2(String text) {
        setDetailText(text);
    }

    /**
     * Same as setRequirements; the array reference is stored as given, so later changes to the
     * caller's array show through.
     */
    public void setConditions(int[] conditions) {
        setRequirements(conditions);
    }

    public void setRequirements(int[] requirements) {
        this.requirements = requirements;
    }

    public int[] getRequirements() {
        return requirements;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setLevel(int level) {
        this.progress.setValue(level);
    }

    public int getLevel() {
        return this.progress.getValue();
    }

    public void setCost(com.evrario.gnz.hero.skill.Skill cost) {
        this.cost = cost;
    }

    public com.evrario.gnz.hero.skill.Skill getCost() {
        return cost;
    }

    public void setEffect(Talent effect) {
        this.effect = effect;
    }

    public Talent getEffect() {
        return effect;
    }

    /**
     * Walks the array in (id, level) pairs. A pair whose id resolves to no skill is skipped, and
     * the first pair whose skill sits below the needed level gives false. Example: {11, 3} with
     * skill 11 at level 2 returns false, and at level 3 returns true. An odd trailing element is
     * ignored because the loop runs length / 2 times.
     */
    public boolean meetsRequirements() {
        int[] reqs = requirements;

        boolean result = false;

        // Already learned: no more requirements.

        if (progress.getValue() > 0) {
            return true;
        }

        for (int i = 0; i < reqs.length / 2; i++) {
            Skill other = GameConfig.talents.getSkill(reqs[i * 2]);
            if (other != null) {
                int desc_level = other.getLevel();
                int req_level = reqs[i * 2 + 1];
                if (desc_level < req_level) {
                    return result;
                }
            }
        }

        result = true;

        return result;
    }

    /**
     * isUpgradable and isAvailable both give exactly the answer of canUpgrade.
     */
    public boolean isUpgradable() {
        return canUpgrade();
    }

    public boolean isAvailable() {
        return canUpgrade();
    }

    /**
     * True only when the level is below maxLevel, the requirements hold and the level is below the
     * row cap. Example: skill 12 at level 4 with skill 11 at level 5 can upgrade; with skill 11 at
     * level 4 it cannot, so a row is filled left to right.
     */
    public boolean canUpgrade() {
        int currentLevel = progress.getValue();
        if (currentLevel >= maxLevel || !meetsRequirements()) {
            return false;
        }

        int id = this.id;

        // The first skill of a row is capped by the user's level value,
        // every other one by the level of the skill before it.
        if (id % 10 == 1) {
            // For ids 11, 21 and 31 the cap is the wallet's activity email count, the value
            // UserStats.setClubLevel writes.
            return currentLevel < GameConfig.wallet
                    .getActivityEmailCount();
        }

        // The skill with id - 1 must be registered; for example, 23 reads the level of 22.
        return currentLevel < GameConfig.talents.getSkill(id - 1).getLevel();
    }
}
