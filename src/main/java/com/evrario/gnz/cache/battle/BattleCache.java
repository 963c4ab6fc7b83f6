package com.evrario.gnz.cache.battle;

import com.evrario.gnz.battle.BattleScene3;
import com.evrario.gnz.inventory.WeaponController;
import com.evrario.gnz.medal.MedalPool;
import com.evrario.gnz.scene2.EffectPool;

/**
 * Static battle state that outlives a battle scene: the pools hold nodes attached to the old scene,
 * so they start empty for the next battle, and the friend shooter and gun lock are dropped.
 */
public class BattleCache {
	public static void clearAll() {
		MedalPool.clear();
		EffectPool.init();
		BattleScene3.shooter = null;
		WeaponController.lockedTargetId = -1;
	}
}
