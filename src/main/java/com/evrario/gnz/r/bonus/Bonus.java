/*
 * Describes one bonus kind by its BonusType, holding frame and animation name arrays;
 * getEffectName maps each type to a sprite name.
 */
package com.evrario.gnz.r.bonus;

public class Bonus {
	private String[] frames;
	private String[] animations;
	private BonusType type;

	public Bonus(BonusType type) {
		this.type = type;
	}

	protected void setFrames(String[] frames) {
		this.frames = frames;
	}

	public String[] getFrames() {
		return frames;
	}

	public String[] getAnimations() {
		return animations;
	}

	public void setAnimations(String[] animations) {
		this.animations = animations;
	}

	public BonusType getType() {
		return type;
	}

	/**
	 * GOLD and BigGOLD share wx_gold_0, which is also the fallback after the switch. A null type
	 * makes the switch throw NullPointerException.
	 */
	public String getEffectName() {
		switch (type) {
		case Angry:
			return "bonus_angry";
		case BigGOLD:
			return "wx_gold_0";
		case GOLD:
			return "wx_gold_0";
		case Power:
			return "bonus_bao";
		case Stun:
			return "bonus_stun";
		case Time:
			return "bonus_time";
		case Treatment:
			return "bonus_add_life";
		default:
			break;

		}
		return "wx_gold_0";
	}

	public enum BonusType {
		GOLD, Power, Angry, Stun, Treatment, BigGOLD, Time;
	}

}
