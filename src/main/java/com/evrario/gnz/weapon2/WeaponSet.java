/*
 * Keeps the player's Gun objects by type, a four-entry slot array and the index of the gun in
 * hand. Slot queries such as getSlotType, countEquipped, indexOfType and the index cycling read
 * GameConfig.equipped, not the array that setSlot writes. loadFromJson applies server JSON to each
 * gun's lock, equip, upgrade and selection state, then fills the slots from the equipped id array.
 */
package com.evrario.gnz.weapon2;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.zombie.model.SlotEntry;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeaponSet {

	private HashMap<GunType, Gun> weaponsByType = new HashMap<GunType, Gun>();
	/**
	 * Four entries written by setSlot; the slot queries below read GameConfig.equipped instead.
	 */
	private GunType[] slots = new GunType[4];
	private int currentIndex = 0;

	public WeaponSet(Gun... guns) {
		addWeapons(guns);
	}

	public void addWeapons(Gun... guns) {
		for (int i = 0; i < guns.length; i++) {
			weaponsByType.put(guns[i].type, guns[i]);
		}
	}

	public Gun getWeapon(GunType type) {
		return weaponsByType.get(type);
	}

	/**
	 * Clears any slot already holding this type, so a gun sits in one slot only: slots [AK, null,
	 * M4, null] with setSlot(2, AK) become [null, null, AK, null]. The slot must be 0 to 3.
	 */
	public void setSlot(int slot, GunType gun) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == gun) {
				slots[i] = null;
			}
		}

		slots[slot] = gun;
	}

	public GunType getSlotType(int slot) {
		SlotEntry gunItem = GameConfig.equipped.get(slot);
		// Active entries yield the type of their Gun; inactive ones count as empty.
		return gunItem.isActive() ? ((Gun) gunItem.getType()).type : null;
	}

	public int getInventorySize() {
		return GameConfig.equipped.count();
	}

	/** The slot whose gun was last taken in hand. */
	public void recordUse(int slot) {
		setCurrentIndex(slot);
	}

	public int getSlotCount() {
		return getInventorySize();
	}

	public Gun getGunInfo(GunType type) {
		return getWeapon(type);
	}

	public int getCurrentSlot() {
		return getCurrentIndex();
	}

	/** Back to the first slot, as at the start of a battle. */
	public void setState(int slot) {
		setCurrentIndex(slot);
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void advanceIndex() {
		// Wraps past the end (with four entries, index 3 gives 0) and recurses until it reaches an
		// occupied slot.
		currentIndex = (currentIndex + 1) % getInventorySize();
		while (getSlotType(getCurrentIndex()) == null) {
			advanceIndex();
		}
	}

	public int getValidIndex() {
		// Keeps the current index when its slot is already occupied.
		while (getSlotType(getCurrentIndex()) == null) {
			advanceIndex();
		}
		return getCurrentIndex();
	}

	public int countEquipped() {
		int count = 0;
		for (int i = 0; i < getInventorySize(); i++) {
			if (getSlotType(i) != null)
				count++;
		}
		return count;
	}

	public int indexOfType(GunType type) {
		for (int i = 0; i < getInventorySize(); i++) {
			if (getSlotType(i) == type) {
				return i;
			}
		}
		return -1;
	}

	public void loadWeaponData(String json, int[] equipped) throws JSONException {
		loadFromJson(json, equipped);
	}

	public void loadFromJson(String json, int[] equipped) throws JSONException {
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			int id = o.getInt("id");
			// JSON levels are 1-based: 0 becomes -1, which for an unlocked gun means not equipped
			// and upgrade level 0.
			int level = o.getInt("level") - 1;
			boolean unlock = o.getInt("unlock") == 1 ? true : false;

			GunType type = GunType.fromId(id);
			getWeapon(type).setLocked(unlock);
			if (unlock) {
				if (level < 0) {
					getWeapon(type).setEquipped(false);
					getWeapon(type).applyUpgrade(0);
				} else {
					getWeapon(type).setEquipped(true);
					getWeapon(type).applyUpgrade(level);
				}

			}
			// Every listed gun is deselected here; the loop below reselects only those named in
			// equipped.
			getWeapon(type).setSelected(false);
		}
		for (int i = 0; i < equipped.length; i++) {
			// Array position is the slot; an unknown id gives a null type, which empties that
			// slot.
			GunType type = GunType.fromId(equipped[i]);
			setSlot(i, type);
			if (type != null) {
				getWeapon(type).setSelected(true);
			}
		}
	}
}
