/*
 * Base for battle skills. It copies unlock state, cooldown, type and name from a hero skill and
 * loads an image named after that skill, and create maps each SkillType to its subclass. start
 * stamps startTime and then runs the subclass's apply.
 */
package com.evrario.gnz.scene.skill;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.hero.skill.ArmorSkill;
import com.evrario.gnz.hero.skill.AuraSkill;
import com.evrario.gnz.hero.skill.ChanceSkill;
import com.evrario.gnz.hero.skill.PowerSkill;
import com.evrario.gnz.hero.skill.ShieldSkill;
import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.resource.loading.TextureRegistry;

public abstract class Skill {

	/**
	 * Shared, mutable values that IceSkill passes to its shots and sprites.
	 */
	public static float screenWidth = 427;
	public static float screenHeight = 240;

	public boolean enabled;
	public long startTime;
	public long duration;
	public SkillType type;
	public c image;
	public String name;

	public Skill(com.evrario.gnz.hero.skill.Skill s) {
		this.enabled = s.isUnlocked();
		this.duration = s.getCooldown();
		this.type = s.getType();
		this.name = s.getName();

		image = new c(TextureRegistry.findRegion(s.getName()));
	}

	public void start(BattleContext context) {
		this.startTime = System.currentTimeMillis();
		apply(context);
	}

	protected abstract void apply(BattleContext context);

	/**
	 * Casts the hero skill to the subclass its type implies, so a mismatched object throws
	 * ClassCastException. A type with no case returns null, and a null type throws
	 * NullPointerException in the switch.
	 */
	public static Skill create(com.evrario.gnz.hero.skill.Skill skill) {
		Skill s = null;
		switch (skill.getType()) {
		case SKILL_FIREBALL:
			s = new FireballSkill((com.evrario.gnz.hero.skill.FireballSkill) skill);
			break;
		case SKILL_FRENZY:
			s = new FrenzySkill((PowerSkill) skill);
			break;
		case SKILL_ICE:
			s = new IceSkill((com.evrario.gnz.hero.skill.IceSkill) skill);
			break;
		case SKILL_SUPERBULLET:
			s = new SuperBulletSkill((AuraSkill) skill);
			break;
		case SKILL_MONEYFIRST:
			s = new MoneySkill((ArmorSkill) skill);
			break;
		case SKILL_STEELARMOR:
			s = new SteelArmorSkill((ShieldSkill) skill);
			break;
		case SKILL_GETENERGY:
			s = new EnergySkill((ChanceSkill) skill);
			break;
		case SKILL_NUCLEAR:
			s = new NuclearSkill((com.evrario.gnz.hero.skill.NuclearSkill) skill);
			break;
		default:
			break;
		}

		return s;
	}
}
