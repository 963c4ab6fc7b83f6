/*
 * Builds a result prompt from a background and six buttons, all created hidden-flagged in the
 * constructor. show() starts an ActionManager animation on the background and attaches a callback
 * to it that runs layoutButtons. layoutButtons sets each button's flag from the win/lose outcome.
 * When skipIntro is set or BattleEvents.coinCount equals 1, it reduces the set to the back button
 * alone; otherwise it animates the full win or lose set. Each button tap plays a sound and, if a
 * listener is set, forwards to one BattleEndListener method. The handler registered in the
 * constructor forwards to onCancel.
 */
package com.evrario.gnz.battle.settlement;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;

/**
 * Prompt window for battle settlement that appears when a battle ends. This
 * window indicates that the game has ended and displays button for proceeding.
 */
public class BattleEndWindow extends b_2 {

    /**
     * BattleEndPanel uses these five values to choose which sub-panel receives the listener.
     */
    public enum BattleResult {
        Win, Lose, Endless, CopyGoldEnd, MinorLose
    }

    /**
     * The background starts flagged false and switches to true in show(). R() swaps its texture
     * region to the minor-end title.
     */
    private com.solbelor.glengine3d.d.j.a.b.c background;

    private com.solbelor.glengine3d.d.j.a.b.c backButton;
    private com.solbelor.glengine3d.d.j.a.b.c shareButton;
    private com.solbelor.glengine3d.d.j.a.b.c nextButton;
    private com.solbelor.glengine3d.d.j.a.b.c againButton;
    private com.solbelor.glengine3d.d.j.a.b.c updateTechButton;
    private com.solbelor.glengine3d.d.j.a.b.c updateWeaponButton;

    /**
     * This field may be null. Every button action and the registered handler check it before
     * forwarding.
     */
    private BattleEndListener listener;

    /**
     * skipIntro is read only inside layoutButtons, so changing it has an effect only if the change
     * happens before the show() callback runs.
     */
    private boolean skipIntro = false;

    public BattleEndWindow() {
        createBackground();
        createButtons();

        // The handler calls onCancel when a listener is set and returns true in every case,
        // listener or not.
        a(new f() {

            @Override
            public boolean a() {
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }

        });
    }

    /**
     * The win flag and the callback are captured here and passed unchanged to layoutButtons once
     * the background's callback fires.
     */
    public void show(final boolean win,
                     final com.solbelor.glengine3d.d.a.c callback) {
        background.a(true);

        AssetLoader.panelDropEffect.a();
        // Two ints and six floats are passed to ActionManager. The button animations in
        // layoutButtons use the same shape of arguments.
        com.solbelor.glengine3d.action.ActionManager.f().b(
                background,
                new int[]{4, 2},
                new float[]{427.0f, 600.0f, 427.0f, 190.0f, 427.0f,
                        240.0f});
        background
                .a(new com.solbelor.glengine3d.d.a.c() {

                    @Override
                    public void a() {
                        layoutButtons(win, callback);
                    }
                });
    }

    private void layoutButtons(final boolean win,
                               final com.solbelor.glengine3d.d.a.c callback) {
        // Each flag is set from the outcome first. On a win, again, share and next get true while
        // tech and weapon get false; a loss inverts this. The back button always gets true.
        againButton.a(win);
        backButton.a(true);
        shareButton.a(win);
        nextButton.a(win);
        updateTechButton.a(!win);
        updateWeaponButton.a(!win);

        AssetLoader.buttonsDropEffect.a();
        // The reduced path overrides the flags just set. Win example: again, next and share go
        // from true to false, and tech and weapon were already false. Loss example: again is set
        // to false a second time, and tech and weapon go from true to false. In both cases the
        // back button is the only one whose last flag is true, and it is the only one animated.
        if (skipIntro || BattleEvents.coinCount == 1) {
            if (win) {
                againButton.a(false);
                nextButton.a(false);
                shareButton.a(false);

                com.solbelor.glengine3d.action.ActionManager.f().b(
                        backButton,
                        new int[]{8, 2},
                        new float[]{587.0f, -500.0f, 587.0f, 70.0f,
                                427.0f, 50.0f});

            } else {
                againButton.a(false);
                updateTechButton.a(false);
                updateWeaponButton.a(false);

                com.solbelor.glengine3d.action.ActionManager.f().b(
                        backButton,
                        new int[]{8, 2},
                        new float[]{267.0f, -400.0f, 507.0f, 70.0f,
                                427.0f, 50.0f});
            }
        } else {
            // The full path animates four buttons on a win (again, share, next, back) and three on
            // a loss (back, tech, weapon). Each call gets its own coordinate set.
            if (win) {
                com.solbelor.glengine3d.action.ActionManager.f().b(
                        againButton,
                        new int[]{8, 2},
                        new float[]{427.0f, -400.0f, 427.0f, 70.0f,
                                427.0f, 50.0f});
                com.solbelor.glengine3d.action.ActionManager.f().b(
                        shareButton,
                        new int[]{8, 2},
                        new float[]{587.0f, -500.0f, 587.0f, 70.0f,
                                702.0f, 65.0f});
                com.solbelor.glengine3d.action.ActionManager.f().b(
                        nextButton,
                        new int[]{8, 2},
                        new float[]{267.0f, -500.0f, 267.0f, 70.0f,
                                267.0f, 50.0f});
                com.solbelor.glengine3d.action.ActionManager.f().b(
                        backButton,
                        new int[]{8, 2},
                        new float[]{587.0f, -500.0f, 587.0f, 70.0f,
                                587.0f, 50.0f});

            } else {
                com.solbelor.glengine3d.action.ActionManager.f().b(
                        backButton,
                        new int[]{8, 2},
                        new float[]{347.0f, -400.0f, 507.0f, 70.0f,
                                587.0f, 50.0f});
                com.solbelor.glengine3d.action.ActionManager.f()
                        .b(
                                updateTechButton,
                                new int[]{8, 2},
                                new float[]{507.0f, -500.0f, 347.0f,
                                        70.0f, 427.0f, 50.0f});
                com.solbelor.glengine3d.action.ActionManager.f()
                        .b(
                                updateWeaponButton,
                                new int[]{8, 2},
                                new float[]{507.0f, -500.0f, 427.0f,
                                        70.0f, 267.0f, 50.0f});
            }
        }

        // The callback is attached only to the back button. A null callback leaves the back button
        // without one.
        if (callback != null) {
            backButton.a(callback);
        }
    }

    public void setListener(BattleEndListener listener) {
        this.listener = listener;
    }

    /**
     * R swaps the background to the minor-end title region. It also applies the same three false
     * flags as hideButtons, in a different order.
     */
    public void R() {
        background
                .b(TextureRegistry
                        .findRegion("wx_minorendtitle"));
        background.d(0.0f, 0.0f);
        background.b(1.0f);

        // hide the result buttons.
        nextButton.a(false);
        shareButton.a(false);
        againButton.a(false);
    }

    public void hideButtons() {
        // hide the result buttons.
        nextButton.a(false);
        againButton.a(false);
        shareButton.a(false);
    }

    /**
     * Each button comes from createTouchNodeWithAction with scale argument 0.8 and a tap action.
     * Back and share play backEffect; next, again, tech and weapon play clickEffect. Every action
     * then calls the matching listener method, but only if a listener is set.
     */
    private void createButtons() {
        backButton = AnimationUtils2
                .createTouchNodeWithAction(
                        TextureRegistry
                                .findRegion("wx_battelend_back"),
                        0.8f, new com.solbelor.glengine3d.d.d.a.a_2() {

                            @Override
                            public void a(float x,
                                          float y) {
                                AssetLoader.backEffect.a();
                                if (listener != null) {
                                    listener.onBack();
                                }
                            }

                        });

        backButton.a(0.8f);

        shareButton = AnimationUtils2
                .createTouchNodeWithAction(
                        TextureRegistry
                                .findRegion("wx_battelend_share"),
                        0.8f, new com.solbelor.glengine3d.d.d.a.a_2() {

                            @Override
                            public void a(float x,
                                          float y) {
                                AssetLoader.backEffect.a();
                                if (listener != null) {
                                    listener.onShare();
                                }
                            }

                        });

        nextButton = AnimationUtils2
                .createTouchNodeWithAction(
                        TextureRegistry
                                .findRegion("wx_battelend_next"),
                        0.8f, new com.solbelor.glengine3d.d.d.a.a_2() {

                            @Override
                            public void a(float x,
                                          float y) {
                                AssetLoader.clickEffect.a();
                                if (listener != null) {
                                    listener.onNext();
                                }
                            }

                        });

        nextButton.a(0.8f);

        againButton = AnimationUtils2
                .createTouchNodeWithAction(
                        TextureRegistry
                                .findRegion("wx_battelend_again"),
                        0.8f, new com.solbelor.glengine3d.d.d.a.a_2() {

                            @Override
                            public void a(float x,
                                          float y) {
                                AssetLoader.clickEffect.a();
                                if (listener != null) {
                                    listener.onAgain();
                                }
                            }

                        });

        againButton.a(0.8f);

        updateTechButton = AnimationUtils2
                .createTouchNodeWithAction(
                        TextureRegistry
                                .findRegion("wx_battelend_updatetech"),
                        0.8f, new com.solbelor.glengine3d.d.d.a.a_2() {

                            @Override
                            public void a(float x,
                                          float y) {
                                AssetLoader.clickEffect.a();
                                if (listener != null) {
                                    listener.onUpdateTech();
                                }
                            }

                        });

        updateTechButton.a(0.8f);

        updateWeaponButton = AnimationUtils2
                .createTouchNodeWithAction(
                        TextureRegistry
                                .findRegion("wx_battelend_updateweapon"),
                        0.8f, new com.solbelor.glengine3d.d.d.a.a_2() {

                            @Override
                            public void a(float x,
                                          float y) {
                                AssetLoader.clickEffect.a();
                                if (listener != null) {
                                    listener.onUpdateWeapon();
                                }
                            }

                        });

        updateWeaponButton.a(0.8f);

        // The six buttons are attached in a fixed order: back, again, next, tech, weapon, share.
        a(backButton);
        a(againButton);
        a(nextButton);
        a(updateTechButton);
        a(updateWeaponButton);
        a(shareButton);

        // All six start flagged false, so none takes a true flag until layoutButtons runs.
        backButton.a(false);
        againButton.a(false);
        nextButton.a(false);
        updateTechButton.a(false);
        updateWeaponButton.a(false);
        shareButton.a(false);
    }

    /**
     * The constructor runs this before createButtons, so the background is attached ahead of every
     * button.
     */
    private void createBackground() {
        background = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry
                        .findRegion("wx_battelend_bg"));
        a(background);
        background.d(0.0f, 80.0f);

        background.b(1.6f);
        // The background stays flagged false until show() passes true.
        background.a(false);
    }

    /**
     * onCancel comes only from the handler registered in the constructor; every other method is
     * triggered by a button tap.
     */
    public static interface BattleEndListener {
        void onBack();

        void onNext();

        void onShare();

        void onAgain();

        void onUpdateTech();

        void onUpdateWeapon();

        void onCancel();
    }

    public void setSkipIntro(boolean skipIntro) {
        this.skipIntro = skipIntro;
    }

}
