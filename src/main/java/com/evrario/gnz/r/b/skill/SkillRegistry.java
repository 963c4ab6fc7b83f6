/*
 * Builds and holds the fixed catalogue of nine skills keyed by id, plus per-instance tables of
 * upgrade gold costs and of levels by id. The catalogue map is static, so every instance shares
 * it. Each construction calls registerSkills, which clears that map and puts in fresh Skill
 * objects at level 0. Ids form three rows of three: 11 to 13 are skills, 21 to 23 attack talents
 * and 31 to 33 defence talents, matching the row rule in Skill.canUpgrade. Costs and levels come
 * in through setUpCost and setLevel and read back as 0 when absent.
 */
package com.evrario.gnz.r.b.skill;

import com.evrario.gnz.hero.skill.FireballSkill;
import com.evrario.gnz.hero.skill.IceSkill;
import com.evrario.gnz.hero.skill.NuclearSkill;
import com.evrario.gnz.weapon2.Talent;
import com.evrario.gnz.weapon2.TalentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillRegistry {
    /**
     * Static and shared: building a second SkillRegistry replaces every Skill object, so Skills
     * and levels obtained earlier are no longer the ones getSkill returns.
     */
    private static HashMap<Integer, Skill> skills = new HashMap<Integer, Skill>();
    /**
     * Kept apart from each Skill's own level: getLevel reads only this map, while getTotalLevel
     * sums the Skill objects.
     */
    private HashMap<Integer, Integer> levels = new HashMap<Integer, Integer>();

    /**
     * Resets the shared catalogue, so every Skill level drops back to 0 whenever a registry is
     * created.
     */
    public SkillRegistry() {
        registerSkills();
    }

    /**
     * Gold needed to reach each level, from the server config (file_skillup).
     */
    private HashMap<Integer, Integer> upCosts = new HashMap<Integer, Integer>();

    /**
     * Returns null for ids that are not registered, such as 0 or 14.
     */
    public Skill getSkill(int id) {
        return skills.get(id);
    }

    public Skill getCatalogEntry(int id) {
        return getSkill(id);
    }

    public void setUpCost(int level, int gold) {
        upCosts.put(level, gold);
    }

    // Levels the config does not list cost nothing.
    public int getUpgradeCost(int level) {
        // Example: with only level 2 set to 500, level 2 gives 500 and level 3 gives 0.
        return upCosts.get(level) != null ? upCosts.get(level) : 0;
    }

    public void setLevel(int id, int level) {
        levels.put(id, level);
    }

    public int getLevel(int id) {
        // Unset ids read as 0, the same as a skill never learned.
        return levels.get(id) != null ? levels.get(id) : 0;
    }

    /**
     * A new list of the keys in HashMap order, which is not sorted by id; changing the list does
     * not touch the catalogue.
     */
    public List<Integer> getSkillIds() {
        List<Integer> list = new ArrayList<Integer>();

        for (Integer i : skills.keySet()) {
            list.add(i);
        }

        return list;
    }

    /**
     * Static and read from the shared catalogue: with fireball at 3, stun at 2 and the rest at 0,
     * it returns 5.
     */
    public static int getTotalLevel() {
        int total = 0;

        for (Map.Entry<Integer, Skill> entry : skills.entrySet()) {
            total += entry.getValue().getLevel();
        }

        return total;
    }

    /**
     * Each entry gets requirements new int[2], a single (0, 0) pair whose required level 0 is met
     * by any level of zero or more, and an explicit level 0. Row 1 entries get a cost object and
     * rows 2 and 3 get a Talent effect instead, so getCost or getEffect is null on the other kind.
     */
    public void registerSkills() {
        skills.clear();

        // Skill: Fireball
        Skill fireball = new Skill(11, SkillType.SKILL, "\u706B\u7403");
        fireball.setMaxLevel(30);
        fireball.setDescription("\u5347\u7EA7\u6765\u589E\u52A0\u706B\u7403\u6570\u91CF\u548C\u4F24\u5BB3");
        fireball.setRequirements(new int[2]);
        fireball.setLevel(0);
        fireball.setResourceName("wx_role_skill_fireball_new");
        fireball.setCost(new FireballSkill(40L));
        skills.put(fireball.id, fireball);

        // Skill: Ice
        Skill ice = new Skill(12, SkillType.SKILL, "\u51B0\u51BB");
        ice.setMaxLevel(30);
        ice.setDescription("\u51B0\u51BB\u6240\u6709\u7684\u654C\u4EBA");
        ice.setRequirements(new int[2]);
        ice.setLevel(0);
        ice.setResourceName("wx_role_skill_ice_new");
        ice.setCost(new IceSkill(30L));
        skills.put(ice.id, ice);

        // Skill: Nuclear
        Skill nuclear = new Skill(13, SkillType.SKILL, "\u6838\u5F39");
        nuclear.setMaxLevel(30);
        nuclear.setDescription("\u5BF9\u6240\u6709\u654C\u4EBA\u9020\u6210\u5927\u91CF\u4F24\u5BB3");
        nuclear.setRequirements(new int[2]);
        nuclear.setLevel(0);
        nuclear.setResourceName("wx_role_skill_nuclear_bomb_new");
        nuclear.setCost(new NuclearSkill(50L));
        skills.put(nuclear.id, nuclear);

        // Talent: Damage

        Skill biggerDamage = new Skill(21, SkillType.ATTACK, "\u4F24\u5BB3");
        biggerDamage.setMaxLevel(30);
        biggerDamage.setDescription("\u63D0\u5347\u6B66\u5668\u7684\u4F24\u5BB3");
        biggerDamage.setRequirements(new int[2]);
        biggerDamage.setLevel(0);
        biggerDamage.setResourceName("wx_talent_biggerDamage_new");
        biggerDamage.setEffect(new Talent(TalentType.TALENT_POWER, 0.05f, 0.003f));
        skills.put(biggerDamage.id, biggerDamage);

        // Talent: Stun

        Skill stun = new Skill(22, SkillType.ATTACK, "\u51FB\u6655");
        stun.setMaxLevel(30);
        stun.setDescription("\u653B\u51FB\u6982\u7387\u6253\u6655\u654C\u4EBA");
        stun.setRequirements(new int[2]);
        stun.setLevel(0);
        stun.setResourceName("wx_talent_stun_new");
        stun.setEffect(new Talent(TalentType.TALENT_STUN, 0.05f, 0.002f));
        skills.put(stun.id, stun);

        // Talent: Critical

        Skill doubleHurt = new Skill(23, SkillType.ATTACK, "\u66B4\u51FB");
        doubleHurt.setMaxLevel(30);
        doubleHurt.setDescription("\u653B\u51FB\u6982\u7387\u66B4\u51FB");
        doubleHurt.setRequirements(new int[2]);
        doubleHurt.setLevel(0);
        doubleHurt.setResourceName("wx_talent_doubleHurt_new");
        doubleHurt.setEffect(new Talent(TalentType.TALENT_CRIT, 0.05f, 0.002f));
        skills.put(doubleHurt.id, doubleHurt);

        // Talent: Solid

        Skill firm = new Skill(31, SkillType.DEFENCE, "\u8840\u91CF");
        firm.setMaxLevel(30);
        firm.setDescription("\u589E\u52A0\u57CE\u9632\u7684\u8840\u91CF");
        firm.setRequirements(new int[2]);
        firm.setLevel(0);
        firm.setResourceName("wx_talent_firm_new");
        firm.setEffect(new Talent(TalentType.TALENT_SOLID, 100.0f, 10.0f));
        skills.put(firm.id, firm);

        // Talent: Dodge

        Skill dodge = new Skill(32, SkillType.DEFENCE, "\u95EA\u907F");
        dodge.setMaxLevel(30);
        dodge.setDescription("\u57CE\u9632\u6982\u7387\u95EA\u907F\u654C\u4EBA\u653B\u51FB");
        dodge.setRequirements(new int[2]);
        dodge.setLevel(0);
        dodge.setResourceName("wx_talent_penetrate_new");
        dodge.setEffect(new Talent(TalentType.TALENT_DODGE, 0.05f, 0.002f));
        skills.put(dodge.id, dodge);

        // Talent: Hurt Back

        Skill hurt_back = new Skill(33, SkillType.DEFENCE, "\u53CD\u51FB");
        hurt_back.setMaxLevel(30);
        hurt_back.setDescription("\u57CE\u9632\u6982\u7387\u53CD\u51FB\u654C\u4EBA");
        hurt_back.setRequirements(new int[2]);
        hurt_back.setLevel(0);
        hurt_back.setResourceName("wx_talent_hurt_back_new");
        hurt_back.setEffect(new Talent(TalentType.TALENT_REVENGE, 5.0f, 1.0f));
        skills.put(hurt_back.id, hurt_back);
    }

}
