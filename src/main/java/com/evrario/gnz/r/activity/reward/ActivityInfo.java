/*
 * Holds one activity reward tier: a level, a list of reward entries stored as Integer arrays, and
 * coin, stamina and times amounts, all set once in the constructor and only read afterward.
 */
package com.evrario.gnz.r.activity.reward;

import java.util.ArrayList;

public class ActivityInfo {
	private int level;
	private ArrayList<Integer[]> rewards;
	private int coins;
	private int stamina;
	private int times;

	public int getLevel() {
		return this.level;
	}

	public ArrayList<Integer[]> getRewards() {
		return this.rewards;
	}

	public int getCoins() {
		return this.coins;
	}

	public int getStamina() {
		return this.stamina;
	}

	public int getTimes() {
		return this.times;
	}

	public ActivityInfo(int level, ArrayList<Integer[]> rewards, int coins, int stamina, int times) {
		this.level = level;
		// The list is kept by reference, so the caller and every getRewards caller share one list
		// and see each other's changes.
		this.rewards = rewards;
		this.coins = coins;
		this.stamina = stamina;
		this.times = times;
	}
}
