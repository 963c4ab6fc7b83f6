/*
 * Keeps two frame animations built from named sprite sequences, one started by playDeadGold and
 * one by playAddGold, and each play method passes false to the other animation's a(...) first. The
 * add-gold animation carries a callback that, once its U() check returns true, passes false to
 * that animation and calls the single registered finish listener, which is how GoldEffectPool
 * learns that an effect can be handed out again.
 */
package com.evrario.gnz.battle2;

import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.evrario.gnz.numbers.NumberSprites;

public class GoldEffect extends com.solbelor.glengine3d.d.j.a.b.c {

    private InterfaceFinishListener finishListener;
    private boolean active = false;

    /**
     * Field initializers run before the constructor body, so this animation already exists when
     * the constructor passes it to a(...).
     */
    private a_2 deadGoldEffect = NumberSprites.createFrameAnimation(0, 7, "wx_dead_gold");

    private a_2 addGoldEffect;

    public GoldEffect() {
        a(deadGoldEffect);
        deadGoldEffect.i(3);

        addGoldEffect = NumberSprites.createFrameAnimation(0, 11, "wx_battle_add_gold");
        addGoldEffect.b(4f);
        a(addGoldEffect);
        addGoldEffect.a(1, 1);
        addGoldEffect.a(false);
        addGoldEffect.a(new com.solbelor.glengine3d.d.d.b() {

            @Override
            public void a() {
                // The listener is only called when U() returns true, and without a listener the
                // animation is still passed false.
                if (addGoldEffect.U()) {
                    addGoldEffect.a(false);
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }

            }
        });
    }

    /**
     * Only the first listener is kept, and later calls are ignored while one is set, so the pool's
     * callback set at creation cannot be replaced.
     */
    public void setFinishListener(InterfaceFinishListener listener) {
        if (finishListener == null)
            finishListener = listener;
    }

    public void playAddGold() {
        deadGoldEffect.a(false);
        addGoldEffect.a(true);

        // These values are applied on every play call, so each run starts from d(180f) and b(2f)
        // rather than the b(4f) given in the constructor.
        addGoldEffect.d(180f);
        addGoldEffect.b(2f);
    }

    public void playDeadGold() {
        addGoldEffect.a(false);
        deadGoldEffect.a(true);

    }

    public interface InterfaceFinishListener {
        public void onFinish();
    }
}
