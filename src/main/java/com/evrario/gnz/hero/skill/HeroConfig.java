/*
 * Defines the game's heroes as data built in code. createRoster returns a new HeroRoster with
 * three heroes (HeroMask, HeroLoli, HeroPolice). Each gets talents, the same three skills with
 * unlock levels, base damage through initDamage, and sprite, portrait and voice names.
 * configureHero instead builds one hero from a numeric id, applies talents, damage and assets for
 * that id, and hands the hero to GameConfig.payment rather than returning it. Frame-name arrays
 * come from NumberSprites.buildFrameNames(start, end, prefix), and the text tips are taken by row
 * from heroDescriptions.
 */
package com.evrario.gnz.hero.skill;

import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Talent;
import com.evrario.gnz.weapon2.TalentType;

import java.util.HashMap;

/**
 * Holds only static members, so callers use it without an instance.
 */
public class HeroConfig {
	/**
	 * Three display-name strings; neither method below reads this array.
	 */
	public static final String[] heroNames = { "可爱灵敏的女战士", "天才军械少女", "现役阵地战大师" };

	/**
	 * Three rows of four tip strings. createRoster gives rows 0, 1 and 2 to its three heroes in
	 * order. configureHero uses row 0 for ids 1, 4 and 5, row 1 for id 2 and row 2 for id 3.
	 */
	public static final String[][] heroDescriptions = {
			{ "用强大的武器来击杀弱小的僵尸只会浪费你的子弹和金钱", "看到特殊的敌人时请千万不要放过，那一定会给你带来惊喜", "邪恶博士的藏身之所在哪里呢？找到他是我们的首要任务",
					"优先入手一件范围型兵器可以弥补火力的不足" },
			{ "散弹枪和狙击枪更容易造成同时击杀，获得更高的分数哦", "我的能力可以帮助主人省下更多的金币哦", "有空可不要忘记让我们参加训练，这样才能对主人更有用呢",
					"购买了武器之后一定要装备起来才能够使用哦" },
			{ "每达到更高的难度等级都可以获得不错的奖励", "长官，我发现在连续的击杀中更容易进入一种特殊的状态", "连击是获得高分和更多金币的要点之一", "邀请我们的同伴来一起参加战斗吧" } };

	/**
	 * Static and mutable, so one map is shared by all callers; both maps start empty, and nothing
	 * in this class puts entries into them.
	 */
	public static HashMap<Integer, Integer> goldCosts = new HashMap<>();

	public static HashMap<Integer, Integer> levelRequirements = new HashMap<>();

	/**
	 * Returns a fresh roster on each call, so heroes from separate calls are separate objects.
	 * Each hero is fully configured before addHero. The roster keys heroes by type, so adding a
	 * second hero of the same type would replace the first.
	 */
	public static final HeroRoster createRoster() {
		HeroRoster roster = new HeroRoster();
		Hero maskHero = new Hero(HeroType.HeroMask, 30, 0);
		Talent talent = new Talent(TalentType.TALENT_CRIT, 0.05f, 0.002f);
		Talent pierceTalent = new Talent(TalentType.TALENT_PIERCE, 0.1f, 0.005f);
		Talent stunTalent = new Talent(TalentType.TALENT_STUN, 0.05f, 0.01f);
		Talent speedTalent = new Talent(TalentType.TALENT_SPEED, 0.1f, 0.005f);
		Talent talent50 = new Talent(TalentType.TALENT_POWER, 0.05f, 0.01f);
		maskHero.addTalent(talent);
		maskHero.addTalent(speedTalent);
		// The skill arguments are written as products: 2 * 20 = 40, 3 * 10 = 30 and 5 * 10 = 50.
		// All three heroes in this method get these same three values.
		maskHero.addSkill(new FireballSkill(2 * 20));
		maskHero.addSkill(new IceSkill(3 * 10));
		maskHero.addSkill(new NuclearSkill(5 * 10));
		// The levels array has three entries, matching the three skills added just above.
		maskHero.setSkillLevels(new int[] { 1, 10, 20 });
		// In createRoster only this hero gets upgrade(1); configureHero calls it for every id.
		maskHero.upgrade(1);
		maskHero.initSpeed(0, 0);
		maskHero.initRange(0, 0);
		maskHero.initDamage(100, 10);
		maskHero.setModel("");
		maskHero.setPortrait("wx_hero_girl_icon_2");
		maskHero.setAlias("wx_hero_show_1");
		maskHero.setTip("wx_hero_girl_head_2");
		maskHero.setBanner("newrole_info_4");
		// Tags, lines, variants and frames all come from buildFrameNames, so the resulting names
		// depend on its start, end and prefix arguments; renaming a sprite set means changing the
		// prefix here.
		maskHero.setTags(NumberSprites.buildFrameNames(0, 1, "wx_eye1_new"));
		maskHero.setNotes(heroDescriptions[0]);
		maskHero.setVoice("wx_hero_name_girl2");
		maskHero.setLines(NumberSprites.buildFrameNames(0, 4, "wx_hero_1_leg"));
		// Five attack animations, one per suffix _1 to _5, each built with the same range 0 to 3.
		// setFrames below follows the same five-row layout for the idle animations.
		maskHero.setVariants(
				new String[][] { NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_1"),
						NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_2"),
						NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_3"),
						NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_4"),
						NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_5") });
		maskHero.setFrames(
				new String[][] { NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_1"),
						NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_2"),
						NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_3"),
						NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_4"),
						NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_5") });
		maskHero.setIcons(new String[] { "wx_hero_1_idle_3_0" });
		roster.addHero(maskHero);

		// Reuses the first hero's skill set and levels but has higher base damage, 120 with 12,
		// and its own asset names.
		Hero hero = new Hero(HeroType.HeroLoli, 45, 50000);
		Talent critTalentLoli = new Talent(TalentType.TALENT_CRIT, 0.15f, 0.005f);
		Talent pierceTalentLoli = new Talent(TalentType.TALENT_PIERCE, 0.15f, 0.0025f);
		Talent stunTalentLoli = new Talent(TalentType.TALENT_STUN, 0.05f, 0.002f);
		Talent greed = new Talent(TalentType.TALENT_GREED, 0.05f, 0.001f);
		Talent dead = new Talent(TalentType.TALENT_DEAD, 0.01f, 0.001f);
		hero.addTalent(stunTalentLoli);
		hero.addTalent(greed);
		hero.initSpeed(0, 0);
		hero.initRange(0, 0);
		hero.initDamage(120, 12);
		hero.addSkill(new FireballSkill(2 * 20));
		hero.addSkill(new IceSkill(3 * 10));
		hero.addSkill(new NuclearSkill(5 * 10));
		hero.setSkillLevels(new int[] { 1, 10, 20 });
		hero.setPortrait("wx_hero_girl_icon_1");
		hero.setAlias("wx_hero_show_2");
		hero.setTip("wx_hero_girl_head_1");
		hero.setBanner("newrole_info_2");
		hero.setTags(NumberSprites.buildFrameNames(0, 1, "wx_eye3_new"));
		hero.setNotes(heroDescriptions[1]);
		hero.setVoice("wx_role_name_girl");
		hero.setLines(NumberSprites.buildFrameNames(0, 4, "wx_hero_girl_leg"));
		hero.setVariants(
				new String[][] { NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_1"),
						NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_2"),
						NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_3"),
						NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_4"),
						NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_5") });
		// These idle frames are written out as one-name arrays instead of being built by
		// buildFrameNames, still in five rows to match the attack variants.
		hero.setFrames(new String[][] { new String[] { "wx_hero_girl_idle_0" }, new String[] { "wx_hero_girl_idle_1" },
				new String[] { "wx_hero_girl_idle_2" }, new String[] { "wx_hero_girl_idle_3" },
				new String[] { "wx_hero_girl_idle_4" } });
		hero.setIcons(new String[] { "wx_hero_girl_win" });
		roster.addHero(hero);

		Hero hero1 = new Hero(HeroType.HeroPolice, 60, 500);
		Talent talent1 = new Talent(TalentType.TALENT_CRIT, 0.05f, 0.002f);
		Talent talent2 = new Talent(TalentType.TALENT_PIERCE, 0.2f, 0.005f);
		Talent talent3 = new Talent(TalentType.TALENT_STUN, 0.15f, 0.005f);
		Talent talent4 = new Talent(TalentType.TALENT_SOLID, 0.05f, 0.003f);
		Talent talent5 = new Talent(TalentType.TALENT_REVENGE, 5f, 1);
		Talent talent6 = new Talent(TalentType.TALENT_POWER, 0.05f, 0.002f);
		Talent talent7 = new Talent(TalentType.TALENT_GREED, 0.05f, 0.002f);
		hero1.addTalent(talent1);
		hero1.addTalent(talent7);
		hero1.addTalent(talent6);
		hero1.initSpeed(0, 0);
		hero1.initRange(0, 0);
		hero1.initDamage(120, 0);
		hero1.initDamage(150, 15);
		hero1.setPortrait("wx_hero_man_icon_2");
		hero1.setAlias("wx_hero_show_3");
		hero1.setTip("wx_hero_head_man_2");
		hero1.setBanner("newrole_info_3");
		hero1.setTags(NumberSprites.buildFrameNames(0, 1, "wx_eye2_new"));
		hero1.setNotes(heroDescriptions[2]);
		hero1.setVoice("wx_role_name_police");
		hero1.addSkill(new FireballSkill(2 * 20));
		hero1.addSkill(new IceSkill(3 * 10));
		hero1.addSkill(new NuclearSkill(5 * 10));
		hero1.setSkillLevels(new int[] { 1, 10, 20 });
		hero1.setIcons(new String[] { "wx_hero_man_win" });
		hero1.setLines(NumberSprites.buildFrameNames(0, 4, "wx_hero_man_leg"));
		hero1.setVariants(new String[][] { NumberSprites.buildFrameNames(0, 1, "wx_hero_man_1"),
				NumberSprites.buildFrameNames(0, 1, "wx_hero_man_2"), NumberSprites.buildFrameNames(0, 1, "wx_hero_man_3"),
				NumberSprites.buildFrameNames(0, 1, "wx_hero_man_4"), NumberSprites.buildFrameNames(0, 1, "wx_hero_man_5") });
		// Idle rows use the range 0 to 0, unlike the 0 to 1 used for the attack rows above.
		hero1.setFrames(
				new String[][] { NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_1"),
						NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_2"),
						NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_3"),
						NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_4"),
						NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_5") });
		roster.addHero(hero1);

		return roster;
	}

	/**
	 * Builds a hero for the given id and registers it with GameConfig.payment; nothing is
	 * returned. Model, level 1 and title are applied before the branch for every id. An id outside
	 * 1 to 5 therefore still yields a registered hero with only those settings, and with no
	 * talents, damage or sprites.
	 */
	public static void configureHero(int id, String portrait, String iconName, String model, String title) {
		HeroType type = HeroType.fromValue(id);
		Hero hero = new Hero(type);
		hero.setModel(model);
		hero.upgrade(1);
		hero.setTitle(title);
		// Id 1 carries the first hero's damage and sprites from createRoster, but with only a
		// speed talent. It also adds subtitle and badge names, which createRoster never sets.
		if (id == 1) {
			Talent talent6 = new Talent(TalentType.TALENT_SPEED, 0.1f, 0.005f);
			hero.addTalent(talent6);
			hero.initDamage(100, 10);
			hero.setPortrait("wx_hero_girl_icon_2");
			hero.setAlias("wx_hero_show_1");
			hero.setTip("wx_hero_girl_head_2");
			hero.setSubtitle("wx_hero_girl_head_black_2");
			hero.setBanner("newrole_info_4");
			hero.setBadge("newrole_selectinfo_4");
			hero.setTags(NumberSprites.buildFrameNames(0, 1, "wx_eye1_new"));
			hero.setNotes(heroDescriptions[0]);
			hero.setVoice("newrole_infoname_1");
			hero.setLines(NumberSprites.buildFrameNames(0, 4, "wx_hero_1_leg"));
			hero.setVariants(
					new String[][] { NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_1"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_2"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_3"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_4"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_1_attack_5") });
			hero.setFrames(
					new String[][] { NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_1"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_2"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_3"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_4"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_1_idle_5") });
			hero.setIcons(new String[] { "wx_hero_1_idle_3_0" });
		} else if (id == 2) {
			Talent talent6 = new Talent(TalentType.TALENT_GREED, 0.2f, 0.001f);
			hero.addTalent(talent6);
			hero.initDamage(120, 10);
			hero.setPortrait("wx_hero_girl_icon_1");
			hero.setAlias("wx_hero_show_2");
			hero.setTip("wx_hero_girl_head_1");
			hero.setSubtitle("wx_hero_girl_head_black_1");
			hero.setBanner("newrole_info_2");
			hero.setBadge("newrole_selectinfo_2");
			hero.setTags(NumberSprites.buildFrameNames(0, 1, "wx_eye2_new"));
			hero.setNotes(heroDescriptions[1]);
			hero.setVoice("newrole_infoname_2");
			hero.setLines(NumberSprites.buildFrameNames(0, 4, "wx_hero_girl_leg"));
			hero.setVariants(
					new String[][] { NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_1"),
							NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_2"),
							NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_3"),
							NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_4"),
							NumberSprites.buildFrameNames(0, 1, "wx_hero_girl_attack_5") });
			hero.setFrames(new String[][] { new String[] { "wx_hero_girl_idle_0" }, new String[] { "wx_hero_girl_idle_1" },
					new String[] { "wx_hero_girl_idle_2" }, new String[] { "wx_hero_girl_idle_3" },
					new String[] { "wx_hero_girl_idle_4" } });
			hero.setIcons(new String[] { "wx_hero_girl_win" });
		} else if (id == 3) {
			Talent talent6 = new Talent(TalentType.TALENT_SOLID, 0.3f, 0.002f);
			hero.addTalent(talent6);
			hero.initDamage(150, 10);
			hero.setPortrait("wx_hero_man_icon_2");
			hero.setAlias("wx_hero_show_3");
			hero.setTip("wx_hero_head_man_2");
			hero.setSubtitle("wx_hero_head_man_black_2");
			hero.setBanner("newrole_info_3");
			hero.setBadge("newrole_selectinfo_3");
			hero.setTags(NumberSprites.buildFrameNames(0, 1, "wx_eye2_new"));
			hero.setNotes(heroDescriptions[2]);
			hero.setVoice("newrole_infoname_3");
			hero.setLines(NumberSprites.buildFrameNames(0, 4, "wx_hero_man_leg"));
			hero.setVariants(
					new String[][] { NumberSprites.buildFrameNames(0, 1, "wx_hero_man_1"),
							NumberSprites.buildFrameNames(0, 1, "wx_hero_man_2"),
							NumberSprites.buildFrameNames(0, 1, "wx_hero_man_3"),
							NumberSprites.buildFrameNames(0, 1, "wx_hero_man_4"),
							NumberSprites.buildFrameNames(0, 1, "wx_hero_man_5") });
			hero.setFrames(
					new String[][] { NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_1"),
							NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_2"),
							NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_3"),
							NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_4"),
							NumberSprites.buildFrameNames(0, 0, "wx_hero_man_idle_5") });
			hero.setIcons(new String[] { "wx_hero_man_win" });
		} else if (id == 4) {
			Talent talent6 = new Talent(TalentType.TALENT_POWER, 0.1f, 0.005f);
			Talent talent4 = new Talent(TalentType.TALENT_CRAZE, 0.3f, 0f);
			hero.addTalent(talent6);
			hero.addTalent(talent4);
			hero.initDamage(180, 10);
			hero.setPortrait("wx_hero_man_icon_1");
			hero.setAlias("wx_hero_show_4");
			hero.setTip("wx_hero_image_icon_0");
			hero.setSubtitle("wx_hero_head_man_black_1");
			hero.setBanner("newrole_info_1");
			hero.setBadge("newrole_selectinfo_1");
			hero.setTags(NumberSprites.buildFrameNames(0, 1, "wx_hero_mask_eye"));
			hero.setNotes(heroDescriptions[0]);
			hero.setVoice("newrole_infoname_4");
			hero.setLines(NumberSprites.buildFrameNames(0, 4, "hero_leg"));
			hero.setVariants(new String[][] { NumberSprites.buildFrameNames(0, 3, "hero_attack_1"),
					NumberSprites.buildFrameNames(0, 3, "hero_attack_2"), NumberSprites.buildFrameNames(0, 3, "hero_attack_3"),
					NumberSprites.buildFrameNames(0, 3, "hero_attack_4"), NumberSprites.buildFrameNames(0, 3, "hero_attack_5") });
			hero.setFrames(new String[][] { NumberSprites.buildFrameNames(0, 3, "hero_idle_1"),
					NumberSprites.buildFrameNames(0, 3, "hero_idle_2"), NumberSprites.buildFrameNames(0, 3, "hero_idle_3"),
					NumberSprites.buildFrameNames(0, 3, "hero_idle_4"), NumberSprites.buildFrameNames(0, 3, "hero_idle_5") });
			hero.setIcons(new String[] { "hero_victory" });
		} else if (id == 5) {
			Talent talent6 = new Talent(TalentType.TALENT_POWER, 0.1f, 0.005f);
			Talent talent4 = new Talent(TalentType.TALENT_CRAZE, 0.3f, 0f);
			hero.addTalent(talent6);
			hero.addTalent(talent4);
			hero.initDamage(200, 10);
			hero.setPortrait("wx_hero_girl_icon_3");
			// For this id, alias and banner are both set to newrole_info_5.
			hero.setAlias("newrole_info_5");
			hero.setTip("wx_hero_girl_head_3");
			hero.setSubtitle("wx_hero_girl_head_black_3");
			hero.setBanner("newrole_info_5");
			hero.setBadge("newrole_selectinfo_5");
			hero.setTags(NumberSprites.buildFrameNames(0, 1, "wx_hero_mask_eye"));
			hero.setNotes(heroDescriptions[0]);
			hero.setVoice("newrole_infoname_5");
			hero.setLines(NumberSprites.buildFrameNames(0, 4, "wx_hero_2_leg"));
			hero.setVariants(
					new String[][] { NumberSprites.buildFrameNames(0, 3, "wx_hero_2_attack_1"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_2_attack_2"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_2_attack_3"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_2_attack_4"),
							NumberSprites.buildFrameNames(0, 3, "wx_hero_2_attack_5") });
			hero.setFrames(
					new String[][] { NumberSprites.buildFrameNames(0, 0, "wx_hero_2_idle_1"),
							NumberSprites.buildFrameNames(0, 0, "wx_hero_2_idle_2"),
							NumberSprites.buildFrameNames(0, 0, "wx_hero_2_idle_3"),
							NumberSprites.buildFrameNames(0, 0, "wx_hero_2_idle_4"),
							NumberSprites.buildFrameNames(0, 0, "wx_hero_2_idle_5") });
			hero.setIcons(new String[] { "wx_hero_2_idle_3_0" });
		}
		// Runs after the branch, so every id, matched or not, reaches the payment registry.
		GameConfig.payment.addHero(hero);
	}
}
