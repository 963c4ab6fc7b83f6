/*
 * Wraps a SkillTreeScreen as a page. The constructor builds the view, hands it to the scene,
 * places it at 427, 240 and starts it hidden. The PageManager callbacks then show or hide it, keep
 * the navigator visible, and select its Back tab on entry.
 */
package com.evrario.gnz.r.h.r.menu;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.menu.MainMenuScreen;
import com.evrario.gnz.scene.mainmenu.PageManager;
import com.evrario.gnz.r.h.tech.SkillTreeScreen;

public class MenuScreen implements PageManager.PageListener {

    private b_2                        scene;
    private SkillTreeScreen            view;
    private MainMenuScreen        navigator;

    public MenuScreen(b_2 scene, MainMenuScreen navigator) {
        this.scene = scene;
        this.view = new SkillTreeScreen();
        this.navigator = navigator;

        this.scene.a(view);
        view.setPosition(427, 240);
        view.hidePanel();
    }

    public SkillTreeScreen getView() {
        return view;
    }

    // The world map shows and hides the tree directly.
    public b_2 getRoot() {
        return view;
    }

    public void refresh() {
        onShow();
    }

    public void close() {
        // onLeave does not read its argument, so null is passed; the panel is hidden and the
        // navigator stays visible.
        onLeave(null);
    }

    @Override
    public void onShow() {
        view.showPanel();
    }

    @Override
    public void onHide() {
        view.setVisible(false);
    }

    @Override
    public void onEnter(PageManager.PageId from) {
        navigator.setVisible(true);
        navigator.selectTab(MainMenuScreen.MenuTab.Back);
        view.showPanel();
    }

    @Override
    public void onLeave(PageManager.PageId to) {
        navigator.setVisible(true);
        view.hidePanel();
    }
}
