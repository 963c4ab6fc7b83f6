/*
 * Owns one AttackSmoke per entry of GridPositions.gridCells plus a SmokePool, all added to
 * effectLayer; init() must run before placeSmoke or spawnSmoke, and again after release().
 */
package com.evrario.gnz.effect;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.config.GridPositions;

public class AttackSmokeManager {

    public static d effectLayer;

    private static AttackSmoke[] smokes;

    private static SmokePool pool;

    private static float[] tmpPos = new float[2];

    public static void init() {
        int cellCount = GridPositions.gridCells.length;
        smokes = new AttackSmoke[cellCount];
        effectLayer = new d();
        for (int i = 0; i < cellCount; i++) {
            smokes[i] = new AttackSmoke();
            effectLayer.a(smokes[i]);
            smokes[i].a(false);
        }
        pool = new SmokePool();
    }

    /**
     * cellIndex indexes gridCells, so index 0 {14, 11} centers the smoke at (11*28+14,
     * (16-14)*28+14) = (322, 70); when as.c() returns true the call returns without moving or
     * restarting it.
     */
    public static void placeSmoke(int cellIndex) {
        AttackSmoke as = smokes[cellIndex];
        if (as.c()) {
            return;
        }
        GridPositions.cellCenter(
                GridPositions.gridCells[cellIndex][0],
                GridPositions.gridCells[cellIndex][1],
                tmpPos);
        as.f(tmpPos[0], tmpPos[1]);
        as.restart();
    }

    public static void spawnRandom(float originX, float originY) {
        int rndType = com.solbelor.glengine3d.e.a_2.a(0, 3);
        spawnSmoke(rndType, originX, originY);
    }

    /**
     * Adds the acquired smoke to effectLayer on every call, and a type outside 0 to 3 fails inside
     * SmokePool.acquire.
     */
    public static void spawnSmoke(int type, float originX, float originY) {
        com.solbelor.glengine3d.d.j.a.b.a_2 smoke = pool.acquire(type);
        smoke.b(1.2f);

        effectLayer.a(smoke);
        smoke.f(originX, originY);
    }

    public static void release() {
        effectLayer.j();
        effectLayer = null;

        smokes = null;
    }

}
