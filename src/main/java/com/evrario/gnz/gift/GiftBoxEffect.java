/*
 * Runs a gift box sequence that lives entirely in static state, so only one sequence exists at a
 * time. setup must run first: it builds a child layer under the given parent, a frame sprite, a
 * frame group and a box with two animation sets, and then registers a callback on the layer. That
 * callback moves through three stages in order. Leaving the shaking stage selects ANIM_OPEN. Once
 * box reports ANIM_OPEN with U() true, opened is set. Twenty further runs then call
 * onOpenComplete.
 */
package com.evrario.gnz.gift;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.resource.loading.TextureRegistry;

import java.util.HashMap;

public class GiftBoxEffect {
    private static d layer;
    private static com.solbelor.glengine3d.d.j.a.b.a_2 box;
    private static c frame, frameGroup;

    /**
     * The callback checks these keys with box.T() == ANIM_OPEN, which compares references. The
     * same static instances must therefore be passed to b() and used in that check.
     */
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 ANIM_IDLE = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 ANIM_OPEN = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);

    private static int delayFrames = 0;
    /**
     * setup resets none of opened, shaking or delayFrames, so a second setup starts from whatever
     * values the previous sequence left behind.
     */
    private static boolean opened = false, shaking = false;
    private static float shakeThreshold = 0.0f;
    private static GunType pendingWeapon = null;

    private static HashMap<Integer, GunType> weaponByCode = new HashMap<Integer, GunType>();

    public static void setup(d parentLayer) {
        layer = new d();
        parentLayer.a(layer);

        com.solbelor.glengine3d.d.j.a.b.a.c[] animations = {
                new com.solbelor.glengine3d.d.j.a.b.a.c(
                        new com.solbelor.glengine3d.f.g.c[]{TextureRegistry.findRegion("box")},
                        ANIM_IDLE),
                new com.solbelor.glengine3d.d.j.a.b.a.c(
                        NumberSprites.createFrameSprites(0, 4, "smoke_c"),
                        ANIM_OPEN)
        };

        frame = layer.a(TextureRegistry.findRegion("gift_box_frame"));

        frameGroup = new c();
        layer.a(frameGroup);

        // ANIM_IDLE holds the single "box" region, and ANIM_OPEN takes its frames from
        // NumberSprites.createFrameSprites with "smoke_c".
        box = layer.a(animations);
        box.b(ANIM_IDLE);
        box.i(2);

        layer.a(false);
        frameGroup.a(false);
        frame.a(false);
        box.a(false);

        fillWeaponTable();
        registerUpdater();
    }

    private static void registerUpdater() {
        layer.a(new com.solbelor.glengine3d.d.d.b() {
            @Override
            public void a() {
                // All three conditions must hold: shaking set, y() below shakeThreshold and n()
                // negative. The layer's b and c values are zeroed before ANIM_OPEN is selected,
                // and the opened check below waits for that key.
                if (shaking && layer.y() < shakeThreshold && layer.n() < 0.0f) {
                    layer.b(0.0f, 0.0f);
                    layer.c(0.0f, 0.0f);
                    shaking = false;
                    box.b(ANIM_OPEN);
                }

                if (!opened) {
                    if (box.T() == ANIM_OPEN && box.U()) {
                        box.a(false);
                        frame.a(true);
                        frameGroup.a(true);
                        opened = true;
                    }
                } else {
                    // The counter keeps growing past 20, so the equality test calls onOpenComplete
                    // exactly once, on the twentieth run after opened became true.
                    delayFrames++;
                    if (delayFrames == 20) {
                        onOpenComplete();
                    }
                }
            }
        });
    }

    private static void onOpenComplete() {
        layer.N();

        com.solbelor.glengine3d.action.ActionManager.f().b(
                layer,
                new int[]{20},
                new float[]{layer.x(), layer.y(), 427f, 10f});

        layer.a(new com.solbelor.glengine3d.d.a.c() {
            @Override
            public void a() {
                AssetLoader.textureZ2.trigger();
            }
        });
    }

    private static void fillWeaponTable() {
        weaponByCode.put(7, GunType.GUN_DOUBLE_BARREL);
        weaponByCode.put(15, GunType.GUN_DOUBLE_BARREL);
        weaponByCode.put(34, GunType.GUN_M82A1);
        weaponByCode.put(81, GunType.GUN_GOLDEN_AK);
    }
}
