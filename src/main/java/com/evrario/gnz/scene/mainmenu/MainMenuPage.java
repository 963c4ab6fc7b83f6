/*
 * Assembles the main menu from a role info panel, a weapon menu, a BottomMenuPanel and a
 * ShortcutPanel, and coordinates how they enter and leave. slideIn starts each child's entry. In a
 * callback passed to the info panel, it then refreshes that panel with the current hero and marks
 * the weapon menu ready. slideOut marks the weapon menu not ready first, and a callback passed to
 * the bottom menu then calls a(false) on the page itself. Event listeners are handled apart from
 * sliding, through showPanels and hidePanels.
 */
package com.evrario.gnz.scene.mainmenu;

import com.solbelor.glengine3d.d.a.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.r.h.newrole.RoleInfoPanel;

public class MainMenuPage extends b_2 {
    private WeaponMenu weaponPanel = null;
    private BottomMenuPanel bottomMenu = null;
    private ShortcutPanel shortcutPanel = null;
    private RoleInfoPanel infoPanel = null;

    private final float panelX = 752;
    private final float panelY = 240;

    /**
     * Every child is created here, so the getters and slide methods never see the initial nulls
     * once construction finishes.
     */
    public MainMenuPage() {
        initInfoPanel();
        initWeaponPanel();
        initBottomMenu();
        initShortcutPanel();

    }

    private void initInfoPanel() {
        // Takes the hero current at construction; later changes reach the panel through the
        // slideIn callback or updateInfo.
        infoPanel = new RoleInfoPanel(GameConfig.payment.getCurrentHero());
        a(infoPanel);
        infoPanel.d(panelX, panelY);
        infoPanel.b(true);
    }

    private void initWeaponPanel() {
        weaponPanel = new WeaponMenu(GameConfig.missionState);
        a(weaponPanel);
    }

    private void initBottomMenu() {
        BottomMenuPanel bottom = new BottomMenuPanel();
        a(bottom);
        bottomMenu = bottom;
    }

    private void initShortcutPanel() {
        ShortcutPanel panel = new ShortcutPanel();
        a(panel);
        shortcutPanel = panel;
    }

    public void slideIn() {
        onEnter();
        a(true);

        f(427, panelY);

        bottomMenu.slideIn(1);
        weaponPanel.showGun(1, true);
        shortcutPanel.slideIn(1);
        infoPanel.N();

        // Pairs are (1027, 240) then (752, 240), that is panelX + 275 with panelY kept; slideOut
        // passes them in reverse order.
        com.solbelor.glengine3d.action.ActionManager.f().a(infoPanel, new int[]{1},
                new float[]{panelX + 275, panelY, panelX, panelY});

        infoPanel.a(new c() {

            @Override
            public void a() {
                // Reads the current hero again instead of reusing the one given at construction.
                Hero hero = GameConfig.payment.getCurrentHero();
                infoPanel.refresh(hero);
                weaponPanel.markReady();
            }
        });
    }

    public void slideOut() {
        // Runs before the exit calls, so the weapon menu is marked not ready for the whole exit.
        weaponPanel.markNotReady();
        bottomMenu.slideOut(1);

        com.solbelor.glengine3d.action.ActionManager.f().a(infoPanel, new int[]{1},
                new float[]{panelX, panelY, panelX + 275, panelY});
        weaponPanel.hideGun(1);
        shortcutPanel.slideOut(1);
        bottomMenu.a(new c() {

            @Override
            public void a() {
                MainMenuPage.this.a(false);
            }
        });
    }

    // Called at the start of slideIn; does nothing here.
    public void onEnter() {
    }

    public void showPanels() {
        shortcutPanel.registerListeners();
        weaponPanel.registerListeners();
    }

    public void hidePanels() {
        shortcutPanel.unregisterListeners();
        weaponPanel.unregisterListeners();
    }

    public BottomMenuPanel getBottomMenu() {
        return bottomMenu;
    }

    public ShortcutPanel getShortcutPanel() {
        return shortcutPanel;
    }

    public WeaponMenu getWeaponPanel() {
        return weaponPanel;
    }

    public RoleInfoPanel getInfoPanel() {
        return infoPanel;
    }

    public void updateInfo(Hero hero) {
        // Only the role image changes here; the fuller refresh happens in the slideIn callback.
        infoPanel.setRoleImage(hero);

    }

}
