/*
 * Enumerates hero kinds, each with a numeric value from 1 to 5 that getValue, getId and getKind
 * all return.
 */
package com.evrario.gnz.hero.skill;

public enum HeroType {

	HeroMask(1),
	HeroLoli(2),
	HeroPolice(3),
	HeroMask1(4),
	Trainer(5);
	
	
	private int value;
	
	private HeroType(int value){
		this.value = value;
	}
	
	public int getValue(){
		return value;
	}

	public int getId(){
		return getValue();
	}

	public int getKind(){
		return getValue();
	}
	
	/**
	 * Linear search by numeric value; any value outside 1 to 5 gives null.
	 */
	public static HeroType fromValue(int value){
		HeroType[] types = HeroType.values();
		for(int i=0;i<types.length;++i){
			if(types[i].getValue() == value){
				return types[i];
			}
		}
		return null;
	}
	
	/**
	 * Returns the declaration position, not the numeric value: HeroMask gives 0 and Trainer gives
	 * 4. A null type matches nothing and gives -1.
	 */
	public static int indexOf(HeroType type){
		HeroType[] types = values();
		for(int i=0;i<types.length;++i){
			if(types[i] == type){
				return i;
			}
		}
		return -1;
	}
}
