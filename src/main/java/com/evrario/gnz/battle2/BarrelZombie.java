/*
 * Makes this zombie take triple damage from barrel-category guns and from indexed hits with key 4.
 * Every other hit passes unchanged to the inherited damage path.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.weapon.Weapon;

public class BarrelZombie extends SnowballEnemy {

	public BarrelZombie(ZombieInfo zombieInfo) {
		super(zombieInfo);
	}

	@Override
	public void applyHit(Weapon w) {
		GunType type = w.getGunType();
		Gun currentGun = GameConfig.missionState.getWeapon(type);
		// The weapon's GunType is looked up in the mission state. A null gun or any other category
		// keeps k at 1, while a barrel gun turns a hit of 10 into 30 through applyHitScaled.
		float k = currentGun != null
				&& currentGun.getCategory() == WeaponCategory.CATEGORY_BARREL ? 3 : 1.0f;
		super.applyHitScaled(w, k);
	}

	@Override
	public void die(boolean isCritical) {
		super.die(isCritical);
	}
	
	@Override
	public void applyDamageIndexed(float hitPower, float knockback, boolean isCrit, int hitKey, boolean isFrozen) {
		if (hitKey == 4) {
			this.applyDamage(3* hitPower, knockback, isCrit, isFrozen);
		} else {
			this.applyDamage(hitPower, knockback, isCrit, isFrozen);
		}
	}	
}
