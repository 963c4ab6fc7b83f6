package com.evrario.gnz.game.data;

import com.evrario.gnz.weapon2.GunType;

import java.util.Arrays;

/**
 * Weapon tables of the server config (file_weapon_addr, file_weaponitem, file_weaponboostexp),
 * one row per GunType in declaration order. ExpTable builds the guns from them.
 */
public class WeaponData {
    private static final int COUNT = GunType.values().length;

    // Columns: 1 damage, 2 magazine, 5 fire rate, 6 cost, 7 range (a quarter of the bullet's
    // speed per frame, not in the config); the rest stay 0.
    public static float[][] weaponStats = new float[COUNT][11];
    public static int[] barrierIds = new int[COUNT];
    public static int[][] barrierPrices = new int[COUNT][1];
    public static boolean[] priceIsCoins = new boolean[COUNT];
    public static int[] weaponPrices = new int[COUNT];
    public static int[] nextWeaponIds = new int[COUNT];
    public static int[] expValues = new int[COUNT];
    public static String[] getWays = new String[COUNT];
    public static int[] weaponStars = new int[COUNT];
    // Columns: 0 damage gain per level (share of the base damage), 1 maximum level.
    public static float[][] upValues = new float[COUNT][2];
    public static String[] tips = new String[COUNT];
    // Promote materials: up to four item ids and the count of each.
    public static int[][] upCosts = new int[COUNT][4];
    public static int[][] upCostCounts = new int[COUNT][4];
    // Columns: 0 crit, 1 pierce, 2 stun.
    public static float[][] combatRates = new float[COUNT][3];
    // Experience needed to reach each level.
    public static int[] weaponLevelExp = new int[101];

    static {
        Arrays.fill(getWays, "");
        Arrays.fill(tips, "");
        for (float[] row : weaponStats) {
            row[7] = 17.5f;
        }
    }
}
