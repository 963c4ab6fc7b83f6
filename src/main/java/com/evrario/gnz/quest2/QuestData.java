/*
 * Mutable holder for one quest's display state: title, description, identity, type, target,
 * progress, list tab, and gold, diamond and hp rewards.
 */
package com.evrario.gnz.quest2;

public class QuestData {
    public String title = "";
    public String description = "";
    public int questId = 0;
    public int type = 0;
    public int target = 0;

    /**
     * Quest progress, if negative it is finished.
     */
    public int progress = 0;

    public QuestPanel.TabType category = QuestPanel.TabType.DAILYQUEST;
    public int reward;

    public int diamonds;
    public int hp;

    public int gold;
}
