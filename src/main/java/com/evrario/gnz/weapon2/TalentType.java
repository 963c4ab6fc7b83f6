/*
 * Lists the eleven talent kinds that Talent and Gun switch and search on.
 */
package com.evrario.gnz.weapon2;

public enum TalentType {
	TALENT_CRIT, TALENT_PIERCE, TALENT_STUN, TALENT_SPEED, TALENT_POWER, TALENT_GREED, TALENT_DEAD, TALENT_SOLID, TALENT_REVENGE, TALENT_DODGE, TALENT_CRAZE
}
