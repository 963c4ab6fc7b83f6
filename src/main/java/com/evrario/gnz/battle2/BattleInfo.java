package com.evrario.gnz.battle2;

/**
 * Battle-wide settings shared by the units; scale is the size factor of unit sprites.
 */
public class BattleInfo {
	private static BattleInfo instance;

	public float scale = 1.0f;

	public static BattleInfo getInstance() {
		if (instance == null)
			instance = new BattleInfo();
		return instance;
	}
}
