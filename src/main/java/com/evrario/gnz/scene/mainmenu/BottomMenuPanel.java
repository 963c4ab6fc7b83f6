/*
 * Builds the bottom strip of the main menu from a background sprite, a frame animation made from
 * frames 0 to 11 of "wx_menubutton_light", and start, tech and weapon buttons. Each button press
 * first plays that button's click effect and then goes to a single MenuListener. slideIn and
 * slideOut hand ActionManager the same two coordinate pairs in opposite order. slideIn also
 * recomputes whether the tech red point shows, based on nine talents. The red point is created in
 * initTechButton during construction, which slideIn relies on.
 */
package com.evrario.gnz.scene.mainmenu;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

public class BottomMenuPanel extends b_2 {
    private MenuListener listener;
    private c startButton;

    private final float panelWidth = 427;
    private final float panelHeight = 56.5f;

    /**
     * Package-visible and assigned only in initTechButton; slideIn reads it to show or hide the
     * marker.
     */
    c techRedPoint;

    public BottomMenuPanel() {
        c bg = new c(TextureRegistry.findRegion("wx_newmenu_bottom"));
        a(bg);
        bg.a(0.8f);

        com.solbelor.glengine3d.d.j.a.b.a_2 menuLight = NumberSprites.createFrameAnimation(0, 11, "wx_menubutton_light");
        a(menuLight);
        menuLight.a(1.5f);
        menuLight.i();
        menuLight.d(-25, 70);
        menuLight.i(2);

        initStartButton();
        initTechButton();
        initWeaponButton();
    }

    public void slideIn(int mirror) {
        N();

        // The first pair has y at -143.5 and the second pair has y at panelHeight (56.5); slideOut
        // passes the pairs swapped.
        com.solbelor.glengine3d.action.ActionManager.f().a(this, new int[]{mirror},
                new float[]{panelWidth, -143.5f, panelWidth, panelHeight});
        int num = 0;

        // Talent ids 11..13, 21..23 and 31..33.
        for (int i = 0; i <= 8; i++) {

            // Maps i to an id by row i / 3 and column i % 3: i = 0 gives 11, i = 4 gives 22 and i
            // = 8 gives 33.
            if (GameConfig.talents.getSkill(10 * (i / 3 + 1) + i % 3 + 1).isAvailable()) {

                num++;
            }

        }
        // One available talent is enough to show the red point, since num is only compared with
        // zero.
        if (num != 0) {

            techRedPoint.a(true);
        } else {

            techRedPoint.a(false);
        }
    }

    public void slideOut(int mirror) {
        com.solbelor.glengine3d.action.ActionManager.f().a(this, new int[]{mirror},
                new float[]{panelWidth, panelHeight, panelWidth, -143.5f});
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    private void initStartButton() {
        // Passes 1.1f where the tech and weapon buttons pass 1.2f.
        startButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry
                .findRegion("wx_newstart_button_up"), 1.1f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float arg0, float arg1) {
                AssetLoader.startClickEffect.a();
                // A click before setListener has been called only reaches the click effect call.
                if (listener != null) {
                    listener.onStartClick();
                }
            }
        });
        startButton.e(true);
        a(startButton);
        startButton.d(0, 5);
        startButton.a(0.8f);

    }

    private void initWeaponButton() {
        c weaponButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry
                .findRegion("wx_newweapon_button_up"), 1.2f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float arg0, float arg1) {
                AssetLoader.weaponClickEffect.a();
                if (listener != null) {
                    listener.onWeaponClick();
                }
            }
        });
        a(weaponButton);
        // -74 - 206 is -280, the mirror of the tech button's x of 280.
        weaponButton.d(-74 - 206, -20);
        weaponButton.a(0.8f);

    }

    private void initTechButton() {
        c techButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry
                .findRegion("wx_newtech_button_up"), 1.2f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float arg0, float arg1) {
                AssetLoader.techClickEffect.a();
                if (listener != null) {
                    listener.onTechClick();
                }
            }
        });
        a(techButton);
        techButton.d(280, -20);
        techButton.a(0.8f);

        // The red point is passed to the panel rather than to the tech button, at (325, 0) beside
        // the button's (280, -20).
        techRedPoint = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        a(techRedPoint);
        techRedPoint.d(325, 0);

    }

    public interface MenuListener {
        void onStartClick();

        void onWeaponClick();

        void onTechClick();
    }
}
