/*
 * Keeps the counterpart data in one lazily created instance: copy and tower definitions parsed
 * from JSON, the player's data and three absolute end times. Each parse clears its TreeMap and
 * refills it from the root object's list array, so entries stay in ascending id order and a
 * repeated id keeps the later record. setPlayerData turns the player's three cooldowns into end
 * times that TowerItemView counts down against; getPlayerData returns null until it has been
 * called. The static currentFloor starts at 0 and is shared with ChallengeTowerView, which reads
 * it at layout and rewrites it after each floor transition.
 */
package com.evrario.gnz.counterpart;

import com.evrario.gnz.battle.bonus.PlayerData;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TowerManager {

    private static TowerManager instance = null;

    private TreeMap<Integer, CopyInfo> copies = new TreeMap<Integer, CopyInfo>();
    private TreeMap<Integer, TowerInfo> towers = new TreeMap<Integer, TowerInfo>();

    private PlayerData playerData;
    private int stageEndTime = 0;
    private int towerEndTime = 0;
    private int copyEndTime = 0;

    public static int currentFloor = 0;

    public static TowerManager getInstance() {
        if (instance == null) {
            instance = new TowerManager();
        }

        return instance;
    }

    public TowerManager() {

    }

    public void parseCopies(String jsonText) {
        copies.clear();
        // Parse errors are printed and swallowed; because the map was cleared first, it then holds
        // only the records read before the failing one.
        try {
            JSONArray array = new JSONObject(jsonText).getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                int id = array.getJSONObject(i).getInt("m_CopyClientId");
                String name = array.getJSONObject(i).getString("m_CopyClientName");
                String mainIcon = array.getJSONObject(i).getString("m_CopyClientIcon1");
                String subIcon = array.getJSONObject(i).getString("m_CopyClientIcon2");
                String info = array.getJSONObject(i).getString("m_CopyClientIcon3");
                int level = array.getJSONObject(i).getInt("m_CopyClientStartLevel");
                String tips = array.getJSONObject(i).getString("m_CopyClientTips");

                // The difficulty list is copied into an int array of its own length, so [1, 2, 3]
                // becomes {1, 2, 3} and an empty list gives a zero-length array.
                JSONArray array2 = array.getJSONObject(i).getJSONArray("m_CopyClientDifficu");
                int[] diff = new int[array2.length()];
                for (int j = 0; j < array2.length(); j++) {
                    diff[j] = array2.getInt(j);
                }

                copies.put(id, new CopyInfo(id, name, mainIcon, subIcon, info, level, tips ,diff));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void parseTowers(String jsonText) {
        towers.clear();
        try {
            JSONArray array = new JSONObject(jsonText).getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                int towerId = array.getJSONObject(i).getInt("m_TowerId");
                int power = array.getJSONObject(i).getInt("m_TowerPower");

                JSONArray array2 = array.getJSONObject(i).getJSONArray("m_TowerAward");

                ArrayList<Integer[]> awards = new ArrayList<Integer[]>();
                for (int j = 0; j < array2.length(); j++) {
                    JSONArray array3 = array2.getJSONArray(j);

                    // Each inner award array keeps its own length, so [[5, 2], [7, 1]] yields {5,
                    // 2} and {7, 1}; ChallengeTowerView reads indexes 0 and 1.
                    Integer[] pair = new Integer[array3.length()];
                    for (int k = 0; k < array3.length(); k++) {
                        pair[k] = (array3.getInt(k));
                    }
                    awards.add(pair);
                }

                towers.put(towerId, new TowerInfo(towerId, power, awards));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TreeMap<Integer, CopyInfo> getCopies() {
        return copies;
    }

    public TreeMap<Integer, TowerInfo> getTowers() {
        return towers;
    }

    public void setPlayerData(PlayerData playerData) {
        this.playerData = playerData;
        // Cooldowns are seconds from now: a goldCdTime of 600 set at epoch second T gives an end
        // time of T + 600, and the remaining time in refreshTime then falls by one each second.
        stageEndTime = playerData.goldCdTime + (int) (System.currentTimeMillis() / 1000);
        towerEndTime = playerData.snipeCdTime + (int) (System.currentTimeMillis() / 1000);
        copyEndTime = playerData.snowCdTime + (int) (System.currentTimeMillis() / 1000);
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public int getStageEndTime() {
        return stageEndTime;
    }

    public int getTowerEndTime() {
        return towerEndTime;
    }

    public int getCopyEndTime() {
        return copyEndTime;
    }

}
