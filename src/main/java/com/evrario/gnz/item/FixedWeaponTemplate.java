package com.evrario.gnz.item;

/**
 * A fixed item of the material table (file_materailitem): type 1 feeds weapon upgrades, type 2
 * weapon promotion. c and f are the type and the sell price under their short names.
 */
public class FixedWeaponTemplate extends ItemData {
    public final int id;
    public final String name;
    public final int type;
    public final int c;
    public final int quality;
    public final int imageId;
    public final int exp;
    public final int f;
    public final String description;
    public final String icon;
    public final int listType;
    public final String stageIds;
    public final String stageText;
    public final String grayIcon;

    public FixedWeaponTemplate(int id, String name, int type, int quality, int exp, int price, String description, String icon, int max,
            String getWay, String getWayTips, String tips, String grayIcon) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.c = type;
        this.quality = quality;
        this.imageId = quality;
        this.exp = exp;
        this.f = price;
        this.description = description;
        this.icon = icon;
        this.listType = type;
        this.stageIds = getWay;
        this.stageText = getWayTips;
        this.grayIcon = grayIcon;
    }

    public String getBlackIcon() {
        return grayIcon.equals("") ? icon : grayIcon;
    }

    /**
     * Shown on a promote material cell while too few are owned.
     */
    public String getMissingBadgeName() {
        return getBlackIcon();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconName() {
        return icon;
    }

    @Override
    public boolean isEquipment() {
        return false;
    }

    @Override
    public boolean isStackable() {
        return true;
    }

    @Override
    public int getSortOrder() {
        return quality;
    }

    @Override
    public boolean isFixedWeapon() {
        return true;
    }

    @Override
    public int getType() {
        return type;
    }
}
