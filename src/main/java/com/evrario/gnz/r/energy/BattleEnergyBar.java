/*
 * Energy bar for the wall in battle: hits call drain, healing calls recharge, and an
 * EnergyListener is told when energy is draining, depleted or recovering. fillEnergy restores full
 * energy and turns on a steel armor buff, which blocks draining. A per-frame callback registered
 * in the constructor ends that buff 5 seconds later through BattleEvents. BuffListener also
 * switches the armor flag from "battleBuff" EventBus events, and registerBuffListener and
 * unregisterBuffListener have to be called in pairs. A collision Point of type 2 is added to
 * CollisionManager when the bar is built.
 */
package com.evrario.gnz.r.energy;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b.a.a_2;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.game.data.config3.RangeConfig;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.r.collision.Point;
import com.evrario.gnz.ui.util.EventBus;

public class BattleEnergyBar extends b_2
{
    public static final a_2 STYLE_ONE = new a_2(1);
    public static final a_2 STYLE_TWO = new a_2(2);

    private EnergyListener listener;
    private long lastDrainTime = 0l;
    private long regenDelay = 200l;
    private boolean draining = false;
    /**
     * The default range is replaced in the constructor by the current payment entry's
     * calculateDamage value, which also sets the starting energy.
     */
    private float maxEnergy = RangeConfig.defaultRange;
    private float energy;
    /**
     * While steelArmorActive is true, drain does nothing.
     */
    private boolean steelArmorActive = false;
    /**
     * buffArmed is set only by fillEnergy, so armor switched on through BuffListener has no 5
     * second limit.
     */
    private boolean buffArmed = false;
    private long buffStartTime = 0l;
    private Point energySprite;
    private BuffListener buffListener = new BuffListener();

    public BattleEnergyBar()
    {
        maxEnergy = GameConfig.payment.getCurrent().calculateDamage();
        energy = maxEnergy;
        energySprite = new Point(0, 0);
        energySprite.setType(2);
        CollisionManager.getInstance().addObject(energySprite);
        a(new b()
        {
            @Override
            public void a()
            {
                // the steel armor buff granted by fillEnergy ends after 5 seconds
                if (steelArmorActive && buffArmed)
                {
                    // The 5000 ms limit is measured from buffStartTime. buffArmed is cleared so
                    // that buffSteelArmor(false) is sent only once, while steelArmorActive is left
                    // for the event to clear.
                    if ((System.currentTimeMillis() - buffStartTime) > 5000l)
                    {
                        BattleEvents.buffSteelArmor(false);
                        buffArmed = false;
                    }
                }
            }
        });

    }

    public void setListener(EnergyListener energyListener)
    {
        listener = energyListener;
    }

    public Point getEnergySprite()
    {
        return energySprite;
    }

    /** The point zombies strike the wall at, placed where the bar is. */
    public Point getAnchor()
    {
        return getEnergySprite();
    }

    /**
     * This is float division, so a maxEnergy of 0 gives Infinity or NaN rather than an exception.
     */
    public float getEnergyRatio()
    {
        return this.energy / maxEnergy;
    }

    public void fillEnergy()
    {
        energy = maxEnergy;
        steelArmorActive = true;
        buffArmed = true;
        buffStartTime = System.currentTimeMillis();
        BattleEvents.getController().setEnergyRatio(1f);
    }

    public void registerBuffListener()
    {
        EventBus.getInstance().addListener("battleBuff", buffListener);
    }

    public void unregisterBuffListener()
    {
        EventBus.getInstance().removeListener("battleBuff", buffListener);
    }

    /**
     * Energy is subtracted only while it is above 0, so it can go below zero: energy 3 drained by
     * 5 leaves -2. After that, onDepleted fires on every call.
     */
    public void drain(float value)
    {

        if (!steelArmorActive)
        {
            if (!draining)
            {
                draining = true;
                lastDrainTime = System.currentTimeMillis();
            }

            if (energy > 0)
            {
                energy -= value;
                if (listener != null)
                {
                    listener.onDraining();
                }
            }
            if (energy <= 0 && listener != null)
            {
                listener.onDepleted();
            }
        }
    }

    public void recharge(float value)
    {
        // The result is clamped to maxEnergy. onRecovering fires on every call that leaves the
        // ratio above 0.3, for example 25 + 10 = 35 out of 100 gives 0.35.
        this.energy += value;
        if (this.energy > maxEnergy)
        {
            this.energy = maxEnergy;
        }
        if (getEnergyRatio() > 0.3f && listener != null)
        {
            listener.onRecovering();
        }
    }

    public interface EnergyListener
    {
        void onRecovering();

        void onDraining();

        void onDepleted();
    }

    public class BuffListener implements EventBus.Listener
    {
        @Override
        public void onEvent(Object... args)
        {
            // args[0] must be a BuffType and args[1] a Boolean, otherwise the casts throw. Buff
            // types other than SteelArmor are ignored.
            BattleEvents.BuffType type = (BattleEvents.BuffType) args[0];
            boolean active = (Boolean) args[1];
            if (type == BattleEvents.BuffType.SteelArmor)
            {
                if (active)
                {
                    steelArmorActive = true;
                }
                else
                {
                    steelArmorActive = false;
                }
            }
        }
    }
}
