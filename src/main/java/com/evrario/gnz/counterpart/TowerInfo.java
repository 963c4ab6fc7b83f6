/*
 * Holds one tower's id, recommended power and award arrays as parsed by TowerManager.parseTowers;
 * ChallengeTowerView reads each award as an id then a level.
 */
package com.evrario.gnz.counterpart;

import java.util.ArrayList;

public class TowerInfo {

    private int id;
    private int power;
    private ArrayList<Integer[]> awards;

    public TowerInfo(int id, int power, ArrayList<Integer[]> awards) {
        this.id = id;
        this.power = power;
        this.awards = awards;
    }

    public int getId() {
        return id;
    }

    public int getPower() {
        return power;
    }

    public ArrayList<Integer[]> getAwards() {
        return awards;
    }

}
