/*
 * Lists the two hero states BattleHero.updateAction switches on: Stay stops firing and Attack aims
 * and shoots.
 */
package com.evrario.gnz.battle.ui;

public enum HeroAction
{
	Stay(1), Attack(2);
	
	private int value = 0;
	
	private HeroAction(int value)
	{
		this.value = value;
	}
}
