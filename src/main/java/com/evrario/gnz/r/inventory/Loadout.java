/*
 * Pairs one StageConfig with a list of SpawnGroup entries that is read by index.
 */
package com.evrario.gnz.r.inventory;

import com.evrario.gnz.r.b.level.SpawnGroup;
import com.evrario.gnz.stage.model.StageConfig;

import java.util.ArrayList;
import java.util.List;

public class Loadout {
	private StageConfig equipment;
	private List<SpawnGroup> items = new ArrayList<>();

	/**
	 * Stores the caller's list reference, so later changes to that list show here; a null list
	 * makes getItemCount throw.
	 */
	public void setItems(List<SpawnGroup> items) {
		this.items = items;
	}

	public int getItemCount() {
		return items.size();
	}

	public SpawnGroup getItem(int index) {
		return items.get(index);
	}

	public void setEquipment(StageConfig type) {
		equipment = type;
	}

	public StageConfig getEquipment() {
		return equipment;
	}
}
