/*
 * Triples hit damage when the weapon's GunType maps in the mission state to a sniper-category gun;
 * a missing gun or any other category hits at 1x. die only defers to the base class.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.weapon.Weapon;

/**
 * Sniper-category weapons deal triple damage to this kind of zombie.
 */
public class SnifferZombie extends SnowballEnemy {

	public SnifferZombie(ZombieInfo zombieInfo) {
		super(zombieInfo);
	}

	@Override
	public void applyHit(Weapon w) {
		GunType type = w.getGunType();
		Gun currentGun = GameConfig.missionState.getWeapon(type);
		// A sniper hit of 12 becomes 36 through applyHitScaled.
		float k = currentGun != null
				&& currentGun.getCategory() == WeaponCategory.CATEGORY_SNIFER ? 3 : 1.0f;
		super.applyHitScaled(w, k);
	}

	@Override
	public void die(boolean isCritical) {
		super.die(isCritical);
	}
}
