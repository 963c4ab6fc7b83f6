/*
 * Holds game-wide mutable state as public static fields that any class reads and writes directly,
 * plus two fixed six-row tables.
 */
package com.evrario.gnz.config;

import com.evrario.gnz.numbers.SecureInt;

public class GameConstants {

    public static int stage = 0;

    public static int wave = 0;

    public static boolean paused = false;

    public static SecureInt player = new SecureInt(0);

    public static boolean active = false;

    public static com.solbelor.glengine3d.d.j.a.b.a.a_2 specialWeapon = new com.solbelor.glengine3d.d.j.a.b.a.a_2(0);

    public static int selectedIndex = 0;

    /**
     * Starts at -1, outside any array index, whereas selectedIndex starts at 0.
     */
    public static int selectedSlot = -1;

    /**
     * Has no initializer, so it reads 0.0f until assigned.
     */
    public static float scale;

    // 6*2
    public static final float[][] rangeTable = new float[][]{
            {2.0f, 20.0f},
            {5.0f, 55.0f},
            {8.0f, 90.0f},
            {10.0f, 120.0f},
            {15.0f, 200.0f},
            {30.0f, 500.0f}
    };

    /**
     * Has six entries, matching the six rows of rangeTable.
     */
    public static final String[] productIds = new String[]{
            "PAYCODE_PLACEHOLDER_1",
            "PAYCODE_PLACEHOLDER_2",
            "PAYCODE_PLACEHOLDER_3",
            "PAYCODE_PLACEHOLDER_4",
            "PAYCODE_PLACEHOLDER_5",
            "PAYCODE_PLACEHOLDER_6"
    };
}
