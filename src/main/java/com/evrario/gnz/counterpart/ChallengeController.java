/*
 * Connects a CounterpartPage to PageManager navigation. The constructor adds the page to the given
 * scene, places its root at (427, 240), hides it, and gives its back button a handler that plays
 * the click sound and calls goBack. onShow and onHide then switch the back button, while onEnter
 * and onLeave keep the menu panel visible. onEnter also selects the Back tab before the page's own
 * onEnter runs.
 */
package com.evrario.gnz.counterpart;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.scene.mainmenu.PageManager;
import com.evrario.gnz.menu.MainMenuScreen;
import com.evrario.gnz.resource.AssetLoader;

public class ChallengeController implements PageManager.PageListener {

    private b_2 scene;
    private CounterpartPage view;
    private MainMenuScreen panel;

    public ChallengeController(b_2 scene, MainMenuScreen panel) {
        this.scene = scene;
        this.view = new CounterpartPage();
        this.panel = panel;

        this.scene.a(view);
        // onEnter resets the page itself to the origin, so the centre is kept on its root.
        view.getRoot().setPosition(427.0F, 240.0F);
        view.hideRoot();
        view.getBackButton().a(new f() {
            @Override
            public boolean a() {
                AssetLoader.clickSound.play();
                PageManager.getInstance().goBack();
                return true;
            }
        });
    }

    @Override
    public void onShow() {
        view.getBackButton().a(true);
    }

    @Override
    public void onHide() {
        view.getBackButton().a(false);
    }

    @Override
    public void onEnter(PageManager.PageId lastPage) {
        panel.setVisible(true);
        panel.selectTab(MainMenuScreen.MenuTab.Back);
        view.onEnter();
    }

    @Override
    public void onLeave(PageManager.PageId nextPage) {
        panel.setVisible(true);
        // Only the page root is hidden here; the panel is set visible on leave just as on enter.
        view.hideRoot();
    }
}
