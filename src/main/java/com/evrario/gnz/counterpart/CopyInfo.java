package com.evrario.gnz.counterpart;

/**
 * One copy row from config: id, name, the item icon and name regions, the info background region,
 * the start level, the description and the player level each difficulty needs.
 */
public class CopyInfo {

    private int id;
    private String name;
    private String mainIcon;
    private String subIcon;
    private String bgName;
    private int startLevel;
    private String description;
    private int[] levels;

    public CopyInfo(int id, String name, String mainIcon, String subIcon, String bgName, int startLevel,
            String description, int[] levels) {
        this.id = id;
        this.name = name;
        this.mainIcon = mainIcon;
        this.subIcon = subIcon;
        this.bgName = bgName;
        this.startLevel = startLevel;
        this.description = description;
        this.levels = levels;
    }

    public int getId() {
        return id;
    }

    /**
     * The type is the copy id: 1 gold box, 2 night, 3 snowball, 4 tower.
     */
    public int getType() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public String getSubIcon() {
        return subIcon;
    }

    /**
     * The name region is the same image the item shows over its icon.
     */
    public String getNameRegion() {
        return subIcon;
    }

    public String getBgName() {
        return bgName;
    }

    public int getStartLevel() {
        return startLevel;
    }

    /**
     * The level the copy needs before it can be played at all.
     */
    public int getRequiredPower() {
        return startLevel;
    }

    public String getDescription() {
        return description;
    }

    public int[] getLevels() {
        return levels;
    }
}
