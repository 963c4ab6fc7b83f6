/*
 * One slot record with a kind, lane, power and spawn tick. Its kind is looked up in GameConfig's
 * catalog to decide whether the slot is active, can attack or can dodge. The single-letter methods
 * forward to the named ones.
 */
package com.evrario.gnz.zombie.model;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.item.ItemData;

//==================================================================================================================
public class SlotEntry {
	// spawnTick is kept shifted by this random offset
	static private int salt = (int)(Math.random()*1000);
	
	private int kind = 0;
	private int lane = 0;
	/**
	 * Holds tick plus salt. The no-argument constructor leaves this at 0, so getSpawnTick then
	 * returns -salt.
	 */
	private int spawnTick = 0;
	private int power = 0;
	
	public SlotEntry() {}
	public SlotEntry(int kind, int lane, int tick, int power) { 
		this.kind = kind;
		this.lane = lane; 
		setSpawnTick(tick);
		this.power = power;
	}
	
	public int getKind() { return kind; }
	public int getLane() { return lane; }
	public int getSpawnTick() { return spawnTick - salt; }
	public int setSpawnTick(int tick) { 
		// Returns the stored, shifted value rather than the tick passed in: with salt 412,
		// setSpawnTick(30) stores and returns 442, while getSpawnTick gives 30.
		spawnTick = salt + tick;
		return spawnTick; 
	}
	public int getPower() { return power; }
	
	public boolean canAttack() { 
		boolean re = false;
		if(isActive()) {
			ItemData type = GameConfig.getCatalogEntry(getKind());
			if(type != null && type.canAttack())
				re = true;
		}
		return re; 
	}
	public boolean canDodge() { 
		boolean re = false;
		if(isActive()) {
			ItemData type = GameConfig.getCatalogEntry(getKind());
			if(type != null && type.canDodge())
				re = true;
		}
		return re; 
	}
	/**
	 * A kind of 0 or below marks an empty slot, which makes canAttack and canDodge false without a
	 * catalog lookup.
	 */
	public boolean isActive() { return getKind() > 0; }
	public ItemData getType() { return GameConfig.getCatalogEntry(getKind()); }
	// A slot holding a gun; both name the same test for the equipped list.
	public boolean isOwned() { return isActive(); }
	/**
	 * Stricter than isOwned, because it also needs a catalog entry that can attack.
	 */
	public boolean isEquipped() { return canAttack(); }
	public int a() { return getKind(); }
	public int b() { return getLane(); }
	public boolean e() { return canAttack(); }
	public boolean f() { return canDodge(); }
	public boolean g() { return isActive(); }
	public ItemData h() { return getType(); }
}
//==================================================================================================================
