/*
 * Holds one gun's fixed catalog values, given to the constructor, together with the player's state
 * for it: equip, select and lock flags, level, star, upgrade level and talents. The constructor
 * pulls base damage, fire rate, range, magazine and two step values from the ExpTable.gunStats row
 * picked by the type's enum position. applyUpgrade pushes its capped level to every talent, and
 * the crit, stun and pierce getters read the matching talent's value. As an ItemData it reports
 * the type's id, name, icon and sort order, and always counts as non-stackable equipment and a
 * gun.
 */
package com.evrario.gnz.weapon2;

import com.evrario.gnz.game.data.ExpTable;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.numbers.SecureFloat;
import com.evrario.gnz.numbers.SecureInt;

import java.util.ArrayList;
import java.util.List;

public class Gun extends ItemData {
	public final GunType type;
	public final String name;
	
	public final int unlockCost;
	public final int price;
	public final int maxLevel;
	public final float damageGrowth;
	public final int ammoCount;
	public final int rank;
	public final int reloadTime;

	public final String modelName;
	public final String iconName;
	public final String sound;
	public final String shootEffect;
	public final String hitEffect;

	public final int fireMode;
	public final int pellets;
	public final int spread;
	public final int burstCount;
	public final int cooldown;

	public final int[] upgradeCosts;
	public final int[] upgradeCounts;

	private float offsetX;
	private float offsetY;
	private float damageStep;
	private float fireRateStep;

	public final int bulletsPerShot;
	public final String bulletTexture;
	public final int sortOrder;

	private float dps;

	private String[] attributeNames;

	private int baseDamage;
	private int baseRange;
	private int baseMagazine;
	private int baseFireRate;
	private int star;

	/**
	 * Starting damage, given to the constructor as damageBasic; getDamageAt adds level times
	 * damageGrowth to it.
	 */
	private SecureFloat damageBonus = new SecureFloat(0);
	private WeaponCategory category;

	public boolean available = true;
	private boolean equipped = false;
	private boolean selected = false;
	private boolean locked = false;
	private boolean isNew = false;
	/**
	 * Upgrade level set by applyUpgrade, kept apart from level, which starts at 1 and changes only
	 * through setLevel.
	 */
	private SecureInt upgradeLevel = new SecureInt(0);
	private int level = 1;

	/**
	 * Talents in insertion order; findTalent returns the first one of a type, so a second talent
	 * of the same type is never reached through it.
	 */
	private List<Talent> talents = new ArrayList<Talent>();
	public final String description;

	public Gun(GunType type, String name, boolean available, int unlockCost, int price, int maxLevel, float damageGrowth, int ammoCount, int rank,
			int reloadTime, float damageBasic, String modelName, String iconName,

			String sound, String shootEffect, String hitEffect,

			int fireMode, int pellets, int spread, int burstCount, int cooldown,

			int[] upgradeCosts, int[] upgradeCounts, int bulletsPerShot, String bulletTexture, int sortOrder, String desc) {
		this.type = type;
		this.name = name;
		this.available = available;
		this.unlockCost = unlockCost;
		this.price = price;
		this.maxLevel = maxLevel;
		this.damageGrowth = damageGrowth;
		this.ammoCount = ammoCount;
		this.rank = rank;
		this.reloadTime = reloadTime;
		this.damageBonus.setValue(damageBasic);
		this.modelName = modelName;
		this.iconName = iconName;

		this.sound = sound;
		this.shootEffect = shootEffect;
		this.hitEffect = hitEffect;

		this.fireMode = fireMode;
		this.pellets = pellets;
		this.spread = spread;
		this.burstCount = burstCount;
		this.cooldown = cooldown;

		this.upgradeCosts = upgradeCosts;
		this.upgradeCounts = upgradeCounts;

		this.bulletsPerShot = bulletsPerShot;
		this.bulletTexture = bulletTexture;
		this.sortOrder = sortOrder;

		// Reads the static ExpTable.gunStats, so that table must be filled before any Gun is
		// built.
		loadStats(type);
		this.description = desc;
	}

	// Reads the base stats from columns 5 to 10 of this gun's row in the stats table.
	private void loadStats(GunType type) {
		// A null type gives index -1 and fails on the array access. The int fields are truncated to
		// whole numbers by the int cast, while the two float step fields keep their fraction.
		int index = GunType.indexOf(type);
		this.baseDamage = (int) ExpTable.gunStats[index][5];
		this.baseFireRate = (int) ExpTable.gunStats[index][6];
		this.baseRange = (int) ExpTable.gunStats[index][7];
		this.baseMagazine = (int) ExpTable.gunStats[index][8];
		this.damageStep = ExpTable.gunStats[index][9];
		this.fireRateStep = ExpTable.gunStats[index][10];

	}

	public void setCategory(WeaponCategory category) {
		this.category = category;
	}

	public WeaponCategory getCategory() {
		return category;
	}

	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public float getDamageStep() {
		return damageStep;
	}

	public float getFireRateStep() {
		return fireRateStep;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getStar() {
		return star;
	}

	public void setAttributeNames(String[] name) {
		this.attributeNames = name;
	}

	public void setDps(float dps) {
		this.dps = dps;
	}

	public float getDps() {
		return dps;
	}

	public String[] getAttributeNames() {
		return attributeNames;
	}

	public void addTalent(Talent talent) {
		talents.add(talent);
	}

	public int getTalentCount() {
		return talents.size();
	}

	public Talent getTalent(int j) {
		return talents.get(j);
	}

	public Talent findTalent(TalentType type) {
		for (int i = 0; i < talents.size(); i++) {
			if (talents.get(i).type == type) {
				return talents.get(i);
			}
		}
		return null;
	}

	/**
	 * Caps lv at maxLevel (with maxLevel 10, lv 12 gives 10 and lv 5 stays 5; negative values pass
	 * through) and gives every talent that level, so Talent.getValue reflects it afterwards.
	 */
	public void applyUpgrade(int lv) {
		int delta = lv > maxLevel ? maxLevel : lv;
		upgradeLevel.setValue(delta);

		for (int i = 0; i < getTalentCount(); i++) {
			getTalent(i).setLevel(upgradeLevel.getValue());
		}
	}

	/**
	 * Linear in level: damageBasic 20 and damageGrowth 1.5 at level 4 give 20 + 4 × 1.5 = 26.
	 */
	public float getDamageAt(int level) {
		return damageBonus.getValue() + level * damageGrowth;
	}

	/**
	 * This and the stun and crit rates are the talent's current value, or 0 when the gun has no
	 * talent of that type.
	 */
	public float getPierceRate(int level) {
		Talent talent = findTalent(TalentType.TALENT_PIERCE);
		return talent != null ? talent.getValue() : 0;
	}

	public float getStunRate() {
		Talent talent = findTalent(TalentType.TALENT_STUN);
		return talent != null ? talent.getValue() : 0;
	}

	public float getCritRate() {
		Talent talent = findTalent(TalentType.TALENT_CRIT);
		return talent != null ? talent.getValue() : 0;
	}

	public int getBaseDamage() {
		return baseDamage;
	}

	public int getBaseRange() {
		return baseRange;
	}

	public int getBaseMagazine() {
		return baseMagazine;
	}

	public int getBaseFireRate() {
		return baseFireRate;
	}

	public boolean isEquipped() {
		return equipped;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean lock) {
		locked = lock;
	}

	public void setEquipped(boolean equip) {
		equipped = equip;
	}

	public void setSelected(boolean select) {
		selected = select;
	}

	/**
	 * The id is the GunType's numeric id, not the enum position used to pick the stats row.
	 */
	@Override
	public int getId() {
		return type.getId();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getIconName() {
		return iconName;
	}

	@Override
	public boolean isEquipment() {
		return true;
	}

	@Override
	public boolean isStackable() {
		return false;
	}

	@Override
	public int getSortOrder() {
		return sortOrder;
	}

	@Override
	public boolean isGun() {
		return true;
	}

	// A gun with a next model can be promoted (burstCount holds the next gun's id).
	public boolean isUpgradable() {
		return burstCount > 0;
	}

	// The greyed icon of a reward not yet claimed.
	public String getBlackIcon() {
		return iconName + "_black";
	}

	public String getDescription() {
		return description;
	}
}
