/*
 * Plays the spray_zombie_gas frames once per restart() with the same stepping as AttackSmoke:
 * elapsed accumulates a_2.a(), each overshoot of 120 advances one frame, and reaching
 * frames.length calls a(false).
 */
package com.evrario.gnz.effect;

import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class ZombieGasSpray extends com.solbelor.glengine3d.d.j.a.b.c {

    private int frameIndex = 0;

    private int elapsed = 0;

    private com.solbelor.glengine3d.f.g.c[] frames;

    public ZombieGasSpray(float scale) {
        super(TextureRegistry.findRegion("spray_zombie_gas_0"));

        // Passes 2 * scale / 150 to a(...), so scale 75 gives 1.0 and scale 150 gives 2.0.
        a(2.0f * scale / 150.0f);

        frames = NumberSprites.createFrameSprites(0, 8, "spray_zombie_gas");

        a(new com.solbelor.glengine3d.d.d.b() {
            @Override
            public void a() {
                if (elapsed > 120) {
                    elapsed = 0;
                    frameIndex++;
                    if (frameIndex == frames.length) {
                        ZombieGasSpray.this.a(false);
                        return;
                    }
                    ZombieGasSpray.this.b(frames[frameIndex]);
                }

                elapsed += com.solbelor.glengine3d.d.h.a_2.a();
            }
        });
    }

    public void restart() {
        a(true);
        frameIndex = 0;
        elapsed = 0;
        // The fourth argument comes from a_2.a(0.5f, 1.0f), where AttackSmoke uses a_2.a(0.0f,
        // 1.0f).
        b(1.0f, 1.0f, 1.0f, com.solbelor.glengine3d.e.a_2.a(0.5f, 1.0f));
        b(frames[0]);
    }

}
