/*
 * Lists the categories a gun can be given through Gun.setCategory.
 */
package com.evrario.gnz.weapon2;

public enum WeaponCategory {
	CATEGORY_NULL, CATEGORY_PISTOL, CATEGORY_BARREL, CATEGORY_LIGHT_MACHINE_GUN, CATEGORY_HEAVY_MACHINE_GUN, CATEGORY_SNIFER, CATEGORY_CANNON, CATEGORY_ELEC, CATEGORY_AK
}
