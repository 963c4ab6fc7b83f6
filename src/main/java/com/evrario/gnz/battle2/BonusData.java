/*
 * Holds the configuration for one bonus box: a fixed type and an icon region name. Its bonus-named
 * setters store the amount, the explosion frames and the blood frames in the general UnitConfig
 * fields that BonusBox reads.
 */
package com.evrario.gnz.battle2;

public class BonusData extends UnitConfig {
	public enum BonusType {
		Bonus_gold, Bonus_Strengthen, Bonus_Angry, Bonus_Stunb, Bonus_life, Bonus_BigGlod, Bonus_time,
	}

	private BonusType type;
	private String name;

	public BonusData(BonusType type) {
		this.type = type;
	}

	public BonusType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * BonusBox uses this value, through attackRate, as its step size.
	 */
	public void setAmount(float amount) {
		setAttackRate(amount);
	}

	public void setExplosionFrames(String[] explosionFrames) {
		setAnimationNames(explosionFrames);
	}

	public void setBloodFrames(String[] bloodFrames) {
		setFrameNames(bloodFrames);
	}

	public float getBaseValue() {
		return getFirstValue();
	}

}
