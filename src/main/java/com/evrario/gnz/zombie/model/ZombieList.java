package com.evrario.gnz.zombie.model;

import java.util.ArrayList;
import java.util.List;

//==================================================================================================================
public class ZombieList {
	private List<SlotEntry> items = new ArrayList<SlotEntry>();

	/**
	 * Keeps the given list itself, so later changes to it show through count() and get().
	 */
	public void setItems(List<SlotEntry> items){ this.items = items; }	
	public int count() { return items.size(); }
	public SlotEntry get(int i) { return items.get(i); }
}
//==================================================================================================================
