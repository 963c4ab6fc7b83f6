/*
 * Shared, lazily created instance that hands out GoldEffect objects from a b<GoldEffect> container
 * and adds each one to its own layer. obtain builds a new effect only when pool.a() returns true,
 * and gives it a finish listener that passes it to pool.b(...). recycle only starts the add-gold
 * animation, and the end of that animation is what triggers that listener, so callers never pass
 * effects back themselves.
 */
package com.evrario.gnz.battle2;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.g.b;

public class GoldEffectPool extends b_2 {

    private b<GoldEffect> pool = new b<GoldEffect>();

    private d effectLayer;

    private static GoldEffectPool instance;

    public GoldEffectPool() {
        effectLayer = new d();
    }

    /**
     * Not synchronized: the first caller creates the instance, and after release() the next call
     * builds a new pool with a new layer.
     */
    public static GoldEffectPool getInstance() {
        if (instance == null) {
            instance = new GoldEffectPool();
        }
        return instance;
    }

    public void attachTo(d parent) {
        parent.a(effectLayer);
    }

    public GoldEffect obtain() {
        // Every new effect gets its finish listener here, once, because GoldEffect keeps only the
        // first listener it is given.
        if (pool.a()) {
            final GoldEffect goldEffect  =  new GoldEffect();
            goldEffect.setFinishListener(new GoldEffect.InterfaceFinishListener() {

                @Override
                public void onFinish() {
                    pool.b(goldEffect);
                    goldEffect.a(false);
                }

            });
            pool.a(goldEffect);
        }
        GoldEffect goldEffect = pool.b();
        // Whether it is new or reused, each effect gets d(), a(true) and playDeadGold before it is
        // added to effectLayer.
        goldEffect.d();
        goldEffect.a(true);
        goldEffect.playDeadGold();
        effectLayer.a(goldEffect);
        return goldEffect;
    }

    public void recycle(GoldEffect goldEffect) {
        goldEffect.playAddGold();
    }

    /**
     * Only the static reference is dropped, and the old layer stays wherever attachTo placed it.
     */
    public void release() {
        instance = null;
    }
}
