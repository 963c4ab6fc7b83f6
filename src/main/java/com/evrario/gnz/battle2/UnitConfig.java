/*
 * Holds a unit's configured stats: rank, attack rate, damage, armor, animation name arrays, and a
 * list of float values kept in ascending key order. keys and values are parallel lists that change
 * together. getFirstValue reads the value under the smallest key; BattleUnit uses it as max health
 * and kill value.
 */
package com.evrario.gnz.battle2;

import java.util.ArrayList;
import java.util.List;

public class UnitConfig {

	private List<Float> values = new ArrayList<Float>();
	private List<Integer> keys = new ArrayList<Integer>();
	
	private int rank;
	
	private float attackRate; // 攻击速率
	private int damage;
	private int armor;
	
	private String[] frameNames;
	private String[] animationNames;
	
	public void setRank(int rank){
		this.rank = rank;
	}
	
	public int getRank() {
		return rank;
	}
	
	/**
	 * Inserts before the first strictly larger key, so a duplicate key goes after existing equal
	 * keys. For example, keys [1, 5] plus 3 become [1, 3, 5].
	 */
	public void insertKeyValue(int key, float value) {
		// 按照从小到大的顺序排列
		for (int i = 0; i < keys.size(); i++) {
			if (key < keys.get(i)) {
				keys.add(i, key);
				values.add(i, value);
				return;
			}
		}
		keys.add(key);
		values.add(value);
	}
	
	/**
	 * Replaces the value stored under key, or inserts it in key order when there is none.
	 */
	public void setValue(int key, float value) {
		int index = keys.indexOf(key);
		if (index < 0) {
			insertKeyValue(key, value);
		} else {
			values.set(index, value);
		}
	}
	
	public void setValue(float value) {
		resetToValue(value);
	}
	
	/**
	 * Leaves exactly one entry, value under key 0.
	 */
	public void resetToValue(float value) {
		keys.clear();
		values.clear();
		keys.add(0);
		values.add(value);
	}
	
	public void setAttackRate(float attackRate) {
		this.attackRate = attackRate;
	}
	
	public void setDamage(int damage) {
		this.damage = damage;
	}
	
	public void setArmor(int armor) {
		this.armor = armor;
	}
	
	/**
	 * Smallest key's value; with no entries, List.get throws IndexOutOfBoundsException.
	 */
	public float getFirstValue() {
		return values.get(0);
	}
	
	public float getScoreValue() {
		return getFirstValue();
	}
	
	public float getAttackRate() {
		return attackRate;
	}
	
	public int getDamage() {
		return damage;
	}
	
	public int getArmor() {
		return armor;
	}
	
	public String[] getFrameNames() {
		return frameNames;
	}
	
	public String[] getAnimationNames() {
		return animationNames;
	}
	
	public void setFrameNames(String[] names){
		this.frameNames = names;
	}
	
	public void setAnimationNames(String[] names){
		this.animationNames = names;
	}
}
