package com.evrario.gnz.scene2;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.inventory.WeaponController;
import com.evrario.gnz.inventory.WeaponInventory;
import com.evrario.gnz.scene.skill.FireballSkill;
import com.evrario.gnz.scene.skill.IceSkill;
import com.evrario.gnz.scene.skill.NuclearSkill;
import com.evrario.gnz.scene.skill.Skill;
import com.evrario.gnz.weapon.WeaponManager;
import com.evrario.gnz.weapon2.Talent;
import java.util.List;

/**
 * The player's post on the battlefield: the guns of the equipped slots (the pistol last), the one
 * in hand aimed by touches, and the three battle skills of the tech tree.
 */
public class BattleContext extends d {
	private WeaponInventory weapons;
	private WeaponController gun;
	private int gunIndex = -1;
	private Skill[] skills = new Skill[3];
	private boolean active = false;
	private boolean skillsEnabled = true;

	public BattleContext(Hero hero, boolean rightSide) {
		super();
		weapons = new WeaponInventory(rightSide);
		for (int i = 0; i < hero.talentCount(); i++) {
			applyTalent(hero.getTalent(i));
		}
		// Attack and defence techs the player has learnt; the skill techs (ids 11 to 13) are the
		// three battle skills, at the level learnt (locked at 0).
		List<Integer> ids = GameConfig.talents.getSkillIds();
		for (int i = 0; i < ids.size(); i++) {
			com.evrario.gnz.r.b.skill.Skill tech = GameConfig.talents.getSkill(ids.get(i));
			if (tech.getCost() != null) {
				tech.getCost().setLevel(tech.getLevel());
				skills[tech.id % 10 - 1] = attach(Skill.create(tech.getCost()));
			}
			if (tech.getEffect() != null && tech.getLevel() > 0) {
				tech.getEffect().setLevel(tech.getLevel());
				applyTalent(tech.getEffect());
			}
		}
		// The slot picked before the battle is in hand first; the pistol when it is not equipped.
		int index = weapons.indexOfId(GameConfig.missionState.getCurrentIndex());
		hold(index < 0 ? weapons.size() - 1 : index);
		EffectPool.init();
	}

	/** Adds a skill's effects and timer to the battle scene. */
	private Skill attach(Skill skill) {
		if (skill instanceof FireballSkill) {
			((FireballSkill) skill).getFireball().attachTo(WeaponManager.scene);
		} else if (skill instanceof NuclearSkill) {
			((NuclearSkill) skill).getNuclearEffect().attachTo(WeaponManager.scene);
		} else if (skill instanceof IceSkill) {
			((IceSkill) skill).attach(WeaponManager.scene);
		}
		return skill;
	}

	/**
	 * Greed, revenge and dodge go to the battle's stats; power, crit, stun, pierce and dead raise
	 * every gun the player carries.
	 */
	private void applyTalent(Talent talent) {
		float value = talent.getValue();
		switch (talent.type) {
		case TALENT_GREED:
			BattleEvents.getController().setGreedBonus(BattleEvents.getController().doubleRewardChance() + value);
			return;
		case TALENT_REVENGE:
			BattleEvents.getController().setRevengeBonus(BattleEvents.getController().getBeatBackDamage() + value);
			return;
		case TALENT_DODGE:
			BattleEvents.getController().setMissChance(BattleEvents.getController().getMissChance() + value);
			return;
		default:
			break;
		}
		for (int i = 0; i < weapons.size(); i++) {
			WeaponController item = weapons.getItem(i);
			switch (talent.type) {
			case TALENT_POWER:
				item.setDamage((value + 1.0f) * item.getDamage());
				break;
			case TALENT_CRIT:
				item.addCritChance(value);
				break;
			case TALENT_STUN:
				item.addStunChance(value);
				break;
			case TALENT_PIERCE:
				item.addPierceChance(value);
				break;
			case TALENT_DEAD:
				item.addDeadChance(value);
				break;
			default:
				break;
			}
		}
	}

	private void hold(int index) {
		if (gun != null) {
			c(gun);
		}
		gunIndex = index;
		gun = weapons.getItem(index);
		a(gun);
		gun.setPosition(gun.offsetX + gun.r() / 2.0f, gun.offsetY + gun.s() / 2.0f);
	}

	public void activate() {
		active = true;
	}

	public void deactivate() {
		active = false;
	}

	public void onTouch(com.solbelor.glengine3d.d.i.a_2 event) {
		if (active && gun != null) {
			gun.handleEvent(event);
		}
	}

	public Skill getSkill(int index) {
		return skills[index];
	}

	/**
	 * Takes the gun of an equipped slot in hand. False when the slot has no gun, holds the gun
	 * already in hand, or its gun costs coins after the coins ran out.
	 */
	public boolean canUseSkill(int slot) {
		int index = weapons.indexOfId(slot);
		if (index < 0 || index == gunIndex) {
			return false;
		}
		if (!skillsEnabled && weapons.getItem(index).recoverAmount > 0) {
			return false;
		}
		hold(index);
		BattleEvents.weaponSwitch(slot, gun.gunType);
		return true;
	}

	/**
	 * With no coins left only the pistol can fire, so it is taken in hand.
	 */
	public void disableSkills() {
		skillsEnabled = false;
		if (gun.recoverAmount > 0) {
			hold(weapons.size() - 1);
		}
	}

	/** Shows the coins a shot cost above the gun in hand; value is negative. */
	public void onCoinsSpent(int value) {
		final BitmapFontLabel cost = EffectPool.obtain(this);
		cost.a("" + (-value));
		cost.f(gun.x(), gun.y() + 40);
		cost.a(true);
		com.solbelor.glengine3d.action.ActionManager.f().b(cost, new int[] { 20 },
				new float[] { cost.x(), cost.y(), cost.x(), cost.y() + 40 });
		cost.a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				cost.a(false);
				EffectPool.recycle(cost);
			}
		});
	}

	/** Icon of the gun in hand, shown as a banner after a switch. */
	public String getBonusSkillTexture() {
		return GameConfig.missionState.getWeapon(gun.gunType).iconName;
	}
}
