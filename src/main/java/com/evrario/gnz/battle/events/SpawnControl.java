/*
 * Lifecycle contract for a spawning controller: start, pause, resume and stop it, pass it events,
 * and reach its zombie manager.
 */
package com.evrario.gnz.battle.events;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.battle2.ZombieManager;

public interface SpawnControl
{
    public void handleEvent(d event);
    public void start();
    public void pause();
    public void resume();
    public ZombieManager getSpriteGroup();
    public void stop();
}
