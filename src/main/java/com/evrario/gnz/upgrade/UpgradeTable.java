/*
 * Holds a static table of int rows, eleven values per row. Only the first three rows have values;
 * the rest are zero-filled.
 */
package com.evrario.gnz.upgrade;

public class UpgradeTable {
    /**
     * In the three filled rows, the first value equals the row's index.
     */
    public static int[][] upgradeCosts = new int[][]{new int[]{0, 0, 60, 2000, 3, 3, 50, 1000, 200, 20, 20}, new int[]{1, 0, 60, 2000, 3, 3, 50, 1000, 200, 20, 20}, new int[]{2, 10000, 60, 2000, 3, 3, 50, 1000, 200, 20, 20}, new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11], new int[11]};
}
