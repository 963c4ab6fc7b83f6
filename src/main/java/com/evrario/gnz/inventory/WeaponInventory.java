/*
 * Builds the ordered list of WeaponController entries and looks them up by gun type or by slot
 * index. In level mode it first takes every owned and equipped entry of GameConfig.equipped, in
 * config order. In both modes it then appends a GUN_DE entry last, so the list is never empty.
 */
package com.evrario.gnz.inventory;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.weapon2.GunType;

import java.util.ArrayList;

//转化装备槽的数据结构

public class WeaponInventory {
	private ArrayList<WeaponController> items;

	/**
	 * level sets the pivot x for every entry: 427 when true and 477 when false. When level is
	 * false the list holds only the GUN_DE entry.
	 */
	public WeaponInventory(boolean level) {
		int x;
		if (!level) {
			x = 477;
		} else {
			x = 427;
		}
		items = new ArrayList<WeaponController>();
		int count = 0;
		if (level) {
			for (int i = 0; i < GameConfig.equipped.count(); i++) {
				SlotEntry m = GameConfig.equipped
						.get(i);
				if (m.isOwned() && m.isEquipped()) {
					items.add(new WeaponController(m, i));
					// count always equals the index of the entry just added, because it grows only
					// alongside items.add.
					items.get(count).setPivot(x, 7);
					count++;
				}
			}

		}
		SlotEntry m = new SlotEntry(
				GunType.GUN_DE.getId(), 1,
				1, 0);
		// This entry is built with -1 rather than a GameConfig.equipped index, unlike the entries
		// added above.
		items.add(new WeaponController(m, -1));
		items.get(count).setPivot(x, 7);
		count++;
	}

	/**
	 * Returns the first match, or null when no entry has that gun type.
	 */
	public final WeaponController findItem(GunType gunType) {
		for (int i = 0; i < items.size(); i++) {
			WeaponController item = items.get(i);
			if (item.gunType == gunType) {
				return item;
			}
		}
		return null;
	}

	//找到gunType在库存中的序号
	public final int indexOfType(GunType gunType) {
		for (int i = 0; i < items.size(); i++) {
			WeaponController item = items.get(i);
			if (item.gunType == gunType) {
				return i;
			}
		}
		return -1;
	}

	//按槽位序号查找在库存中的序号
	public final int indexOfId(int slot_index) {
		for (int i = 0; i < items.size(); i++) {
			WeaponController item = items.get(i);
			if (item.getSlotIndex() == slot_index) {
				return i;
			}
		}
		return -1;
	}
	public final WeaponController getItem(int i)
	{
		return items.get(i);
	}
	public final int size()
	{
		return items.size();
	}
}
