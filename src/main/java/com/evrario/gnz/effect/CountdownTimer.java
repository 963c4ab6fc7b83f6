/*
 * Fires its listener once wall-clock time since start() exceeds interval milliseconds, checked
 * only when update() is polled; update() does not test finished, so every later poll runs the
 * listener again until start() resets the clock.
 */
package com.evrario.gnz.effect;

public class CountdownTimer {

    /**
     * Stays 0 until start() runs, so an earlier update() fires at once.
     */
    private long lastTime;

    private boolean finished = false;

    private long interval;

    private TimeoutListener listener;

    /**
     * 计时器
     *
     * @param interval 间隔时间
     * @param listener 时间到动作
     */
    public CountdownTimer(long interval, TimeoutListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public void start() {
        lastTime = System.currentTimeMillis();
        finished = false;
    }

    public void update() {
        if(System.currentTimeMillis() - lastTime > interval) {
            if(listener != null) {
                listener.onTimeout();
            }
            finished = true;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
