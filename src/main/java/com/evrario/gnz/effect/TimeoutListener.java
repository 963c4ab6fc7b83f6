/*
 * Callback that CountdownTimer.update() runs each time it finds the interval elapsed.
 */
package com.evrario.gnz.effect;

public interface TimeoutListener {

    void onTimeout();
}
