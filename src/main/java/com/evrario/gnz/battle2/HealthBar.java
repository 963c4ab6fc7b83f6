/*
 * Draws a two-sprite bar on a parent sprite: a fill region whose drawn width follows health /
 * maxHealth, and a trail region that keeps its full size. show() sets alpha to 1, and each
 * updateHealth call made while fading is on lowers alpha by 0.025 and applies it to both sprites.
 * setMaxHealth must be called before updateHealth, because the constructor's health argument is
 * not stored.
 */
package com.evrario.gnz.battle2;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class HealthBar extends b_2 {

    public float maxHealth;

    private boolean fading = true;
    private float alpha = 0f;
    private com.solbelor.glengine3d.d.j.a.b.c healthBar = new com.solbelor.glengine3d.d.j.a.b.c(
            TextureRegistry.findRegion("zombie_blood_bar_1"));
    private com.solbelor.glengine3d.d.j.a.b.c healthBarTrail = new com.solbelor.glengine3d.d.j.a.b.c(
            TextureRegistry.findRegion("zombie_blood_bar_2"));

    public HealthBar(float health, b_2 parentSprite) {
        healthBar.a(false);
        healthBarTrail.a(false);
        parentSprite.a(healthBarTrail);
        parentSprite.a(healthBar);

        // Both sprites get the same j(-20f, 40f) here and the same coordinates in setPosition, so
        // they stay aligned.
        healthBar.j(-20f, 40f);
        healthBarTrail.j(-20f, 40f);
        healthBar.b(1.0f, 1.0f, 1.0f, alpha);
        healthBarTrail.b(1.0f, 1.0f, 1.0f, alpha);
    }

    public void setMaxHealth(float health) {
        maxHealth = health;
    }

    public void updateHealth(float health) {

        // For health 50 and maxHealth 200, n is 0.25 and becomes the third c(...) argument. Only
        // the fill sprite is resized.
        float n = health / maxHealth;
        healthBar.c(0f, 0f, n, 1f);
        // Starting from 1 after show(), about forty calls (1 / 0.025) bring alpha down to 0. Alpha
        // stops changing once it is no longer above 0, and it may end slightly below 0.
        if (alpha > 0 && fading == true) {
            alpha -= 0.025f;
            healthBar.b(1.0f, 1.0f, 1.0f, alpha);
            healthBarTrail.b(1.0f, 1.0f, 1.0f, alpha);
        }

    }

    public void setFading(boolean b) {
        fading = b;
    }

    public void hide() {
        healthBar.a(false);
        healthBarTrail.a(false);
    }

    public void show() {
        healthBar.a(true);
        healthBarTrail.a(true);
        alpha = 1f;
    }

    public void setPosition(float x, float y) {
        healthBar.d(x, y);
        healthBarTrail.d(x, y);
    }

}
