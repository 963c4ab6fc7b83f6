/*
 * Wraps a list of SlotEntry, and every accessor, including getCatalogEntry and the a overloads,
 * indexes into whichever list is held at the time.
 */
package com.evrario.gnz.zombie.model;

import java.util.ArrayList;
import java.util.List;

//==================================================================================================================
public class ZombieList {
	private List<SlotEntry> items = new ArrayList<SlotEntry>();

	/**
	 * Keeps the given list itself, so the caller's later changes show through count and get.
	 */
	public void setItems(List<SlotEntry> items){ this.items = items; }	
	public int count() { return items.size(); }
	public SlotEntry get(int i) { return items.get(i); }
	/**
	 * Server replies carry the whole bag, so the new list replaces the old one.
	 */
	public void addItems(List<SlotEntry> items) { setItems(items); }
	public SlotEntry getCatalogEntry(int i) { return get(i); }
	public int a() { return count(); }
	public SlotEntry a(int i) { return get(i); }
}
//==================================================================================================================
