package com.evrario.gnz.item;

/**
 * A catalog entry: a gun (weapon2.Gun) or a fixed item such as a material (FixedWeaponTemplate).
 * The quality (1 to 5) picks the grid frame and the star colour.
 */
public abstract class ItemData {

    public abstract int getId();

    public abstract String getName();

    public abstract String getIconName();

    public abstract boolean isEquipment();

    public abstract boolean isStackable();

    public abstract int getSortOrder();

    public boolean isGun() {
        return false;
    }

    public boolean isFixedWeapon() {
        return false;
    }

    /**
     * Guns can be fired and levelled; fixed items are materials.
     */
    public boolean canAttack() {
        return isGun();
    }

    public boolean canDodge() {
        return isFixedWeapon();
    }

    public int getQuality() {
        return getSortOrder();
    }

    public int getStar() {
        return getQuality();
    }

    public int getGridId() {
        return getQuality();
    }

    public int getGridType() {
        return getQuality();
    }

    /**
     * 0 for a gun; fixed items give their item type.
     */
    public int getType() {
        return 0;
    }

    public String getBadgeName() {
        return getIconName();
    }

    public String getIcon() {
        return getIconName();
    }

    public String getIconId() {
        return getIconName();
    }

    public String getIconKey() {
        return getIconName();
    }

    public String getImageName() {
        return getIconName();
    }

    public int d() {
        return getQuality();
    }

    public boolean e() {
        return isGun();
    }
}
