package com.evrario.gnz.r.activity.reward;

/**
 * The reward for one cumulative login day: items, gold, diamonds and a hero (0 for none).
 */
public class LoginData {
	private int day;
	private int[] items;
	private int gold;
	private int diamond;
	private int heroId;

	public LoginData(int day, int[] items, int gold, int diamond, int heroId) {
		this.day = day;
		this.items = items;
		this.gold = gold;
		this.diamond = diamond;
		this.heroId = heroId;
	}

	public int getDay() {
		return this.day;
	}

	public int[] getItems() {
		return this.items;
	}

	public int getGold() {
		return this.gold;
	}

	public int getDiamond() {
		return this.diamond;
	}

	public int getHeroId() {
		return this.heroId;
	}
}
