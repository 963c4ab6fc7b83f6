/*
 * Pause dialog for the battle, made of a full-screen mask, a frame with a title and close button,
 * and continue and exit buttons, all built in the constructor, which ends with a(false). show and
 * hide bracket the pause by calling BattleScene.pause2 and resume2. Each of the three button
 * handlers finishes by calling hide, so leaving the dialog through any of them resumes the scene.
 * Close and continue both call the engine's a_2.m().b() and report onResume, while exit plays its
 * sound and reports onExit. A missing listener only skips the report.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.bonus.BattleScene;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;

public class PausePanel extends com.solbelor.glengine3d.d.j.a.b_2 {

    private c background;
    private c continueButton;
    private c exitButton;


    private PausePanelListener listener;

    public PausePanel() {
        initBackground();
        initFrame();
        initContinueButton();
        initExitButton();
        a(false);
    }


    private void initBackground() {
        a(AnimationUtils2.createFullScreenMask());
    }

    private void initFrame() {
        background = new c(TextureRegistry.findRegion("wx_newcommon_bg_notitle"));
        a(background);
        background.a(0.8f);


        c pauseTitle = new c(TextureRegistry.findRegion("wx_pause_title"));
        a(pauseTitle);
        pauseTitle.d(0, 20);

        c closeButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_newcommon_close"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float x, float y) {
                com.solbelor.glengine3d.d.b.a_2.m().b();

                if (listener != null) {
                    listener.onResume();
                }
                PausePanel.this.hide();
            }

        });
        a(closeButton);
        closeButton.a(0.8f);
        closeButton.d(225, 119);

    }

    private void initExitButton() {
        exitButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_pause_exit"), 1.2f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float x, float y) {
                AssetLoader.exitClickSound.play();

                if (listener != null) {
                    // onExit is reported before hide, so the listener runs while the scene is
                    // still paused; hide then calls BattleScene.resume2 even on exit.
                    listener.onExit();
                }
                PausePanel.this.hide();

            }

        });
        a(exitButton);
        exitButton.d(-100, -100);


    }

    private void initContinueButton() {
        continueButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_pause_continue"), 1.2f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float x, float y) {
                // Only continue plays a click sound; the close button reaches the same resume path
                // silently.
                AssetLoader.continueClickSound.play();

                com.solbelor.glengine3d.d.b.a_2.m().b();

                if (listener != null) {
                    listener.onResume();
                }
                PausePanel.this.hide();
            }

        });
        a(continueButton);
        continueButton.e(true);
        continueButton.d(100, -100);
    }

    public void show() {
        a(true);
        f(427, 240);
        BattleScene.pause2();
    }

    public void hide() {
        a(false);
        BattleScene.resume2();
    }


    /**
     * Both callbacks fire from the button handlers just before the panel hides itself.
     */
    public interface PausePanelListener {
        public void onExit();

        public void onResume();
    }


    public void setBackHandler(com.solbelor.glengine3d.d.d.a.f handler) {
        a(handler);
    }

    public void setListener(PausePanelListener lsn) {
        listener = lsn;
    }

}
