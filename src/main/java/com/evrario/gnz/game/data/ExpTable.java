package com.evrario.gnz.game.data;

import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.Talent;
import com.evrario.gnz.weapon2.TalentType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.weapon2.WeaponSet;

/**
 * Gun catalog built from WeaponData, and the level tables the weapon screens read.
 */
public class ExpTable {
    // Shared with WeaponData: Gun.loadStats reads columns 5 to 10.
    public static float[][] gunStats = WeaponData.weaponStats;
    // Experience needed to reach each level (the config lists it by the level it is spent at).
    public static int[] expRequired = new int[WeaponData.weaponLevelExp.length + 1];
    public static int[] levels = expRequired;
    // Bullet spread scale in battle; the gun widens it while firing.
    public static float spreadFactor = 0.2f;

    // The gun set the weapon page shows, its unlock panel and its slot picker.
    public static WeaponSet carouselData = new WeaponSet();
    public static WeaponSet unlockPanelData = carouselData;
    public static WeaponSet slotPickerData = carouselData;

    /**
     * One gun per GunType, from the config tables as they stand.
     */
    public static WeaponSet load() {
        for (int n = 1; n < expRequired.length; n++) {
            expRequired[n] = WeaponData.weaponLevelExp[n - 1];
        }
        GunType[] types = GunType.values();
        Gun[] guns = new Gun[types.length];
        for (int i = 0; i < types.length; i++) {
            guns[i] = createGun(types[i], i);
        }
        carouselData = new WeaponSet(guns);
        unlockPanelData = carouselData;
        slotPickerData = carouselData;
        return carouselData;
    }

    public static Gun getGun(int index) {
        return carouselData.getWeapon(GunType.values()[index]);
    }

    private static Gun createGun(GunType type, int i) {
        int id = type.getId();
        float damage = WeaponData.weaponStats[i][1];
        int stars = WeaponData.weaponStars[i];
        Gun gun = new Gun(type, WeaponData.tips[i], true, WeaponData.barrierIds[i], WeaponData.barrierPrices[i][0],
                (int) WeaponData.upValues[i][1], damage * WeaponData.upValues[i][0], (int) WeaponData.weaponStats[i][2], stars,
                0, damage, WeaponData.tips[i], "wx_weapon_icon_" + id,
                "", "wx_weapon_name_" + id, WeaponData.tips[i],
                WeaponData.weaponPrices[i], 1, 0, WeaponData.nextWeaponIds[i], 0,
                WeaponData.upCosts[i], WeaponData.upCostCounts[i], WeaponData.expValues[i], WeaponData.getWays[i], Math.max(stars, 1),
                WeaponData.tips[i]);
        gun.setCategory(categoryOf(type));
        gun.setStar(stars);
        gun.setAttributeNames(com.evrario.gnz.numbers.SpriteArrays.buildFrameNames(0, 1, "gun_" + id));
        gun.addTalent(new Talent(TalentType.TALENT_CRIT, WeaponData.combatRates[i][0], 0));
        gun.addTalent(new Talent(TalentType.TALENT_PIERCE, WeaponData.combatRates[i][1], 0));
        gun.addTalent(new Talent(TalentType.TALENT_STUN, WeaponData.combatRates[i][2], 0));
        return gun;
    }

    // The 1xx to 4xx series follow the four slot categories of the weapon page.
    private static WeaponCategory categoryOf(GunType type) {
        switch (type) {
        case GUN_DE:
        case GUN_501:
            return WeaponCategory.CATEGORY_PISTOL;
        case GUN_M870P:
        case GUN_DOUBLE_BARREL:
            return WeaponCategory.CATEGORY_BARREL;
        case GUN_M249:
        case GUN_GATLING:
        case GUN_GOLDEN_GATLING:
            return WeaponCategory.CATEGORY_HEAVY_MACHINE_GUN;
        case GUN_M95:
        case GUN_M82A1:
            return WeaponCategory.CATEGORY_SNIFER;
        case GUN_RPG:
        case GUN_M202A1:
        case GUN_M32:
        case GUN_GOLDEN_RPG:
            return WeaponCategory.CATEGORY_CANNON;
        case GUN_AK:
        case GUN_GOLDEN_AK:
            return WeaponCategory.CATEGORY_AK;
        case GUN_ELECTRIC_GUN:
            return WeaponCategory.CATEGORY_ELEC;
        default:
            break;
        }
        switch (type.getId() / 100) {
        case 2:
            return WeaponCategory.CATEGORY_BARREL;
        case 3:
            return WeaponCategory.CATEGORY_SNIFER;
        case 4:
            return WeaponCategory.CATEGORY_CANNON;
        default:
            return WeaponCategory.CATEGORY_LIGHT_MACHINE_GUN;
        }
    }
}
