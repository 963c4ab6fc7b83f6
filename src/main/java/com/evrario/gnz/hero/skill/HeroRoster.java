/*
 * Keeps heroes keyed by HeroType, the numeric ids of unlocked heroes, and which type is selected.
 * Many getters are aliases that forward to getSelectedHero, findHero or isUnlocked. loadUnlocks
 * rebuilds the unlock list from a JSON array.
 */
package com.evrario.gnz.hero.skill;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroRoster {
	private HashMap<HeroType, Hero> heroes = new HashMap<>();
	/**
	 * Kept free of duplicates by the contains checks in unlockHero and loadUnlocks.
	 */
	private ArrayList<Integer> unlockedIds = new ArrayList<>();
	/**
	 * Defaults to HeroMask; getSelectedHero returns null if no hero of the selected type was
	 * added.
	 */
	private HeroType selectedType = HeroType.HeroMask;

	public void addHero(Hero hero) {
		heroes.put(hero.getType(), hero);
	}

	public Hero getSelectedHero() {
		return findHero(selectedType);
	}

	public Hero getHero(HeroType type) {
		return heroes.get(type);
	}

	public void setSelected(HeroType type) {
		selectedType = type;
	}

	public void unlockHero(int id) {
		if (!unlockedIds.contains(id))
			unlockedIds.add(id);
	}

	public boolean isUnlocked(int id) {
		return unlockedIds.contains(id);
	}

	public Hero findHero(HeroType type) {
		return heroes.get(type);
	}

	// The selected hero and the unlock list, under the names the screens use.
	public Hero getCurrentHero() {
		return getSelectedHero();
	}

	public Hero getHeroState() {
		return getSelectedHero();
	}

	public Hero getCurrent() {
		return getSelectedHero();
	}

	public Hero getCurrentRole() {
		return getSelectedHero();
	}

	public Hero getHeroState(HeroType type) {
		return findHero(type);
	}

	public Hero initGame() {
		return getSelectedHero();
	}

	public boolean isOwned(int id) {
		return isUnlocked(id);
	}

	public boolean hasHero(int id) {
		return isUnlocked(id);
	}

	public boolean countItems(int id) {
		return isUnlocked(id);
	}

	// Makes an owned hero the current one.
	public void unlockHero(HeroType type) {
		// Unlocks by the type's numeric value before selecting, so isUnlocked(type.getValue()) is
		// true afterwards.
		unlockHero(type.getValue());
		setSelected(type);
	}

	/**
	 * Clears first, so a JSONException partway through leaves only the ids read before the
	 * failure. Every entry needs int fields id, unlock and level, or getInt throws. Only unlock ==
	 * 1 counts: [{"id":2,"unlock":1,"level":3},{"id":2,"unlock":1,"level":5}] gives [2].
	 */
	public void loadUnlocks(String json) throws JSONException {
		unlockedIds.clear();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); ++i) {
			JSONObject obj = array.getJSONObject(i);
			int id = obj.getInt("id");
			int unlock = obj.getInt("unlock");
			if (unlock == 1) {
			}
			int level = obj.getInt("level");
			if (unlock == 1 && !unlockedIds.contains(id)) {
				unlockedIds.add(id);
			}
		}
	}
}
