/*
 * Cycles the alpha value it passes as the fourth argument of sprite.b(...) between minAlpha and
 * maxAlpha: the constructor registers a per-frame callback on the sprite that calls update() while
 * running is true, and an optional CountdownTimer given to startTimer() leads to sprite.a(false)
 * once it finishes and stopWhenDone is set.
 */
package com.evrario.gnz.effect;

import com.solbelor.glengine3d.d.j.a.b_2;

public class PulseEffect {

    private CountdownTimer timer;
    private boolean stopWhenDone;

    private b_2 sprite;

    private boolean increasing = true;

    private float alpha = 0.1f;

    private float minAlpha = 0;

    private float maxAlpha = 0;

    private float step = 0;

    private boolean running = true;

    public PulseEffect(b_2 s, float min, float max, float step) {
        this.sprite = s;
        minAlpha = min;
        maxAlpha = max;
        this.step = step;
        alpha = min;

        s.a(new com.solbelor.glengine3d.d.d.b() {
            @Override
            public void a() {
                if (running) {
                    update();
                }
            }
        });
    }

    public CountdownTimer getTimer() {
        return timer;
    }

    public void resume() {
        running = true;
        if (timer != null)
            timer.start();
    }

    public void startTimer(CountdownTimer timer, boolean stopWhenDone) {
        this.timer = timer;
        this.stopWhenDone = stopWhenDone;
        if (this.timer != null){
            this.timer.start();
        }
    }

    /**
     * alpha moves by step and turns only after reaching or passing a bound; with min 0, max 1 and
     * step 0.5 it goes 0.5, 1.0, 0.5, 0.0, 0.5, and a step of 0 keeps it at min.
     */
    public void update() {
        if (timer != null) {
            timer.update();
            if (timer.isFinished() && stopWhenDone) {
                sprite.a(false);
            }
        }
        if (increasing) {
            alpha += step;
            if (alpha >= maxAlpha) {
                increasing = false;
            }
        } else {
            alpha -= step;
            if (alpha <= minAlpha) {
                increasing = true;
            }
        }
        sprite.b(1.0f, 1.0f, 1.0f, alpha);
    }

}
