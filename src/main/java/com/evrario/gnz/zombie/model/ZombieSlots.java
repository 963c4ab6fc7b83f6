/*
 * Fixed array of four SlotEntry slots, filled from a list or one slot at a time.
 */
package com.evrario.gnz.zombie.model;

import java.util.List;

//==================================================================================================================
public class ZombieSlots {
	private SlotEntry[] entries = new SlotEntry[4];
	public void fill(List<SlotEntry> p) {
		// Copies at most four items, and a shorter list leaves the later slots as they were (null
		// at first): two items fill slots 0 and 1 only.
		for (int i = 0; i < 4 && i < p.size(); i++) 
			entries[i] = p.get(i);
	}
	public void set(int i, SlotEntry p) { entries[i] = p; }
	public SlotEntry get(int i) { return entries[i]; }
	/**
	 * Always 4, however many slots hold entries.
	 */
	public int count() { return entries.length; }
	public int a() { return count(); }
	public int getInventorySize() { return count(); }
	public SlotEntry getSlotType(int i) { return get(i); }
	public SlotEntry a(int i) { return get(i); }
}
//==================================================================================================================
