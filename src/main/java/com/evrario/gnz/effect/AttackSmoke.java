/*
 * Plays the attack_smoke frames once per restart(): a callback registered in the constructor adds
 * a_2.a() to elapsed, and each time elapsed passes 120 it resets it, advances frameIndex and
 * passes that frame to b(...), calling a(false) instead once the index reaches frames.length.
 */
package com.evrario.gnz.effect;

import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class AttackSmoke extends com.solbelor.glengine3d.d.j.a.b.c {

    private int frameIndex = 0;

    private int elapsed = 0;

    private com.solbelor.glengine3d.f.g.c[] frames;

    public AttackSmoke() {
        super(TextureRegistry.findRegion("attack_smoke_0"));
        frames = NumberSprites.createFrameSprites(0, 6, "attack_smoke");

        a(new com.solbelor.glengine3d.d.d.b() {
            @Override
            public void a() {
                if (elapsed > 120) {
                    elapsed = 0;
                    frameIndex++;
                    if (frameIndex == frames.length) {
                        AttackSmoke.this.a(false);
                        return;
                    }
                    AttackSmoke.this.b(frames[frameIndex]);
                }

                elapsed += com.solbelor.glengine3d.d.h.a_2.a();
            }
        });
    }

    /**
     * Rewinds both counters and passes frames[0] to b(...), letting AttackSmokeManager replay the
     * same instance for its cell.
     */
    public void restart() {
        a(true);
        frameIndex = 0;
        elapsed = 0;
        b(1.0f, 1.0f, 1.0f, com.solbelor.glengine3d.e.a_2.a(0.0f, 1.0f));
        b(frames[0]);
    }

}
