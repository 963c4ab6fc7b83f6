/*
 * A single tutorial overlay, held in a static instance, that dims the screen, marks a target point
 * with a finger, pulsing circles and a highlight circle, and shows a dialog panel or one of two
 * speech bubbles. Callers use show, showAt or showDialog; each goes through activate, which first
 * deactivates any earlier showing, then attaches the overlay to the scheduler's UI root and
 * positions the markers. A step ends through complete, reached from the installed click listener
 * or from the touch-up handler when a press starts and ends inside the highlight circle; the
 * stored onComplete runs afterwards. dismiss tears down and drops the instance.
 */
package com.evrario.gnz.numbers;

import com.solbelor.glengine3d.action.ActionManager;



import com.solbelor.glengine3d.d.d.a.e;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.c;

import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.math.geom.SpritePool;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.scheduler.TaskScheduler;

import javax.microedition.khronos.opengles.GL10;

public class TutorialOverlay extends com.solbelor.glengine3d.d.j.a.a.a_2 {
    /**
     * Set by the constructor and cleared only by dismiss, so isShowing reports whether an overlay
     * object exists, not whether it is attached.
     */
    private static TutorialOverlay instance;

    private b_2 dialogRoot;

    private c circleNodes[] = new c[2];
    private c heroIcon;
    private TextLabel nameLabel;
    private TextLabel messageLabel;
    private c finger;
    /**
     * Finger bob state: the update listener moves the finger 2 units per tick for 15 ticks one way
     * and 15 back, and each finished return starts pulseCircles.
     */
    private boolean fingerDown = true;
    private int fingerTicks = 0;

    private c bubble1;
    private TextLabel bubble1Text;
    private c bubble2;
    private TextLabel bubble2Text;
    /**
     * Its root is a child of this overlay; deactivate hides it and reset shows the given step on
     * it.
     */
    private com.evrario.gnz.r.h.tutorial.TutorialOverlay stateHolder = new com.evrario.gnz.r.h.tutorial.TutorialOverlay();

    private com.solbelor.glengine3d.d.j.a.a.a_2 circleMask;
    /**
     * Run after complete by whichever handler ends a step; showAt and showDialog set it after
     * installing listeners, which still see it because they read the field at click time.
     */
    private Runnable onComplete = null;

    private c highlightCircle;
    private c maskCircle;
    /**
     * Value of com.solbelor.glengine3d.d.g.b.c before activate forced it to true; deactivate
     * writes it back.
     */
    private boolean savedTouchFlag;
    /**
     * When false, presses outside the highlight circle also turn interception off; deactivate and
     * clearFocus set it back to true.
     */
    private boolean interceptOutside = true;

    /**
     * Where the current press started if it began inside the highlight circle; -1000, -1000 marks
     * that it did not.
     */
    private float focusX = -1000;
    private float focusY = -1000;

    /**
     * True between activate and deactivate; complete clears it but leaves instance set.
     */
    private boolean active = false;

    /**
     * Builds the whole node tree once as children of this 854 by 480 layer, with several parts
     * hidden, so later calls only move, show and hide them.
     */
    private TutorialOverlay() {
        super(854, 480);

        setColor(0, 0, 0, 0.4f);

        addChild(stateHolder.getRoot());
        stateHolder.hide();

        dialogRoot = new d();
        addChild(dialogRoot);
        dialogRoot.moveBy(0, -172);
        dialogRoot.setVisible(false);

        c dialog = new c(TextureRegistry.findRegion("wx_tutorial_dialog"));
        dialogRoot.addChild(dialog);
        dialog.setScale(1.6f);
        dialog.moveBy(0, -10);

        heroIcon = new c();
        dialogRoot.addChild(heroIcon);
        heroIcon.moveBy(-330, 30);

        nameLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        dialogRoot.addChild(nameLabel);
        nameLabel.moveBy(-100, -15);

        messageLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        dialogRoot.addChild(messageLabel);
        messageLabel.moveBy(-100, 15);
        messageLabel.setColor(0.87f, 0.462f, 0.023f, 1f);

        bubble1 = new c(TextureRegistry.findRegion("wx_tutorial_bubble2"));
        addChild(bubble1);
        bubble1.setVisible(false);
        bubble1.setScale(1.5f);

        bubble1Text = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        bubble1.addChild(bubble1Text);
        bubble1Text.moveBy(-95, 20);
        bubble1Text.setColor(0, 0, 0, 1);

        bubble2 = new c(TextureRegistry.findRegion("wx_tutorial_bubble2"));
        addChild(bubble2);
        bubble2.setVisible(false);
        bubble2.setScale(1.5f);

        bubble2Text = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        bubble2.addChild(bubble2Text);
        bubble2Text.moveBy(-95, 20);
        bubble2Text.setColor(0, 0, 0, 1);

        finger = new c(TextureRegistry.findRegion("wx_tutorial_finger"));

        // Runs every update tick; the 15-tick counter gives a 30-tick bob cycle, after which both
        // circles pulse once.
        finger.setUpdateListener(new com.solbelor.glengine3d.d.d.b() {
            @Override
            public void onUpdate() {
                if (fingerDown) {
                    finger.moveBy(0, 2);
                    fingerTicks++;
                    if (fingerTicks >= 15) {
                        fingerTicks = 0;
                        fingerDown = false;
                    }

                } else {
                    finger.moveBy(0, -2);
                    fingerTicks++;
                    if (fingerTicks >= 15) {
                        fingerTicks = 0;
                        fingerDown = true;

                        pulseCircles();
                    }
                }
            }
        });

        highlightCircle = new c(TextureRegistry.findRegion("wx_tutorial_circle"));
        // Alpha 0 keeps the highlight circle undrawn while its visible flag and bounds still drive
        // the touch checks; complete restores the 0.5 scale.
        highlightCircle.setColor(1, 1, 1, 0);
        highlightCircle.setScale(0.5f);

        for (int i = 0; i < 2; i++) {
            circleNodes[i] = new c(TextureRegistry.findRegion("wx_tutorial_circle"));
            addChild(circleNodes[i]);
        }

        maskCircle = new c(TextureRegistry.findRegion("wx_tutorial_maskcircle"));
        addChild(maskCircle);
        maskCircle.setFlipped(false);
        maskCircle.setSize(3, 3);
        // Blend factors DST_COLOR and ONE give src*dst + dst, brightening what is already drawn
        // under the mask circle.
        maskCircle.setBlendMode(GL10.GL_DST_COLOR, GL10.GL_ONE);

        addChild(finger);
        addChild(highlightCircle);

        // Sized from the highlight circle's unscaled size; showAt and showDialog resize it the
        // same way after changing that circle.
        circleMask = new com.solbelor.glengine3d.d.j.a.a.a_2(highlightCircle.getWidth(), highlightCircle.getHeight());
        addChild(circleMask);
        circleMask.setColor(1.0f, 0.0f, 0.0f, 0.5f);

        setTouchDownListener(new com.solbelor.glengine3d.d.d.a.b() {
            @Override
            public void onTouchDown(float x, float y) {
                // A fresh rectangle from the circle's current bounds and scaled size, so a moved
                // or rescaled circle is tested where it is now.
                SpritePool rect = new SpritePool(highlightCircle.getBoundsX(), highlightCircle.getBoundsY(),
                    highlightCircle.getScaledWidth(), highlightCircle.getScaledHeight());
                // A press inside turns interception off and records the press point, which the
                // touch-up handler and showDialog's click test check later; outside, the sentinel
                // returns and interception follows interceptOutside.
                if (rect.contains(x, y)) {
                    setInterceptTouches(false);
                    focusX = x;
                    focusY = y;

                    com.solbelor.glengine3d.b.a_2.info("touch down in _circle. un intercept. focus " + focusX + " " + focusY);
                }
                else {
                    focusX = -1000;
                    focusY = -1000;
                    if (interceptOutside) {
                        setInterceptTouches(true);
                    }
                    else {
                        setInterceptTouches(false);
                    }
                }

                // Set after every press, inside the circle or not.
                d.touchCaptured = true;
            }
        });

        highlightCircle.setTouchDownListener(new com.solbelor.glengine3d.d.d.a.b() {
            @Override
            public void onTouchDown(float x, float y) {
                // nothing
            }
        });

        highlightCircle.setTouchUpListener(new e() {
            @Override
            public void onTouchUp(float x, float y) {
                // A release outside the circle forgets the press point and clears d.touchCaptured.
                if (!highlightCircle.containsPoint(x, y)) {
                    focusX = -1000;
                    focusY = -1000;

                    d.touchCaptured = false;
                }
            }
        });

        // else catch, if _circle active
        setTouchUpListener(new e() {
            @Override
            public void onTouchUp(float x, float y) {

                // Completes only when the circle is shown, NetworkMask is not showing, and both
                // the press point and this release point lie inside the circle's rectangle; a
                // press begun elsewhere leaves focus at -1000 and fails the first test.
                if (highlightCircle.isVisible()) {
                    if (!NetworkMask.getInstance().isShowing()) {
                        SpritePool pool2 = new SpritePool(highlightCircle.getBoundsX(), highlightCircle.getBoundsY(),
                            highlightCircle.getScaledWidth(), highlightCircle.getScaledHeight());

                        if (pool2.contains(focusX, focusY)) {
                            if (pool2.contains(x, y)) {
                                com.solbelor.glengine3d.b.a_2.info("_circle click and contains .");
                                complete();
                                if (onComplete != null) {
                                    onComplete.run();
                                }
                            }
                        }
                    }
                }
            }
        });

        setInterceptTouches(true);

        instance = this;
    }

    /**
     * Creates the overlay on first use; the constructor also stores itself in instance.
     */
    public static TutorialOverlay getInstance() {
        if (instance == null) {
            instance = new TutorialOverlay();
        }

        return instance;
    }

    public static boolean isShowing() {
        return instance != null;
    }

    /**
     * Restarts both circles at scale 1. The colour keyframes take alpha 0 to 1 in 50 ms, hold 300
     * ms and fade to 0 in 150 ms, 500 ms in total, matching the rotation's single 500 ms interval;
     * circle 0 gets values 0.45 and 1, circle 1 gets 1.45 and 2. Each circle hides itself when its
     * action callback reports finish.
     */
    private void pulseCircles() {
        for (int i = 0; i < 2; i++) {
            circleNodes[i].setVisible(true);
            circleNodes[i].resetTransform();
            circleNodes[i].setScale(1.0f);

            ActionManager.getInstance().rotateBy(circleNodes[i],
                new int[]{500},
                new float[]{0.45f + i * 1.0f, i * 1.0f + 1.0f}
            );

            ActionManager.getInstance().colorBy(circleNodes[i],
                new int[]{50, 300, 150},
                new float[][]{{1, 1, 1, 0}, {1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 0}}
            );

            final int slot = i;
            circleNodes[i].setActionCallback(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void onFinish() {
                    circleNodes[slot].setVisible(false);
                }
            });
        }
    }

    /**
     * Shows the finger and highlight circle only when x is not negative. activate runs before
     * showSpeech because it may deactivate an earlier showing, which hides speech. content must
     * not be null, as isEmpty is called on it.
     */
    public void show(float x, float y, boolean intercept, int speaker,
                     String caption, String content, float speechX, float speechY, int heroSide) {
        fingerTicks = 0;

        d.interactive = false;

        activate(x, y);

        if (x >= 0) {
            finger.setVisible(true);
            highlightCircle.setVisible(true);
        }
        else {
            finger.setVisible(false);
            highlightCircle.setVisible(false);
        }

        if (!content.isEmpty()) {
            showSpeech(speaker, caption, content, speechX, speechY, heroSide);
        }
        else {
            hideSpeech();
        }

        interceptOutside = intercept;

        // With interception on, a click completes only while the highlight circle is hidden; when
        // it is shown, completion comes from the touch-up handler instead. Without interception
        // any click completes.
        if (intercept) {
            setTouchClickListener(new com.solbelor.glengine3d.d.d.a.a_2() {
                @Override
                public void onTouchClick(float x, float y) {
                    if (!highlightCircle.isVisible()) {
                        complete();
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                }
            });
        }
        else {
            setTouchClickListener(new com.solbelor.glengine3d.d.d.a.a_2() {
                @Override
                public void onTouchClick(float x, float y) {
                    complete();
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            });
        }
    }

    /**
     * Runs show, then stretches the highlight circle to (w, h) and sizes circleMask from the
     * circle's unscaled width and height.
     */
    public void showAt(float x, float y, boolean intercept, int speaker,
                       String caption, String content, float speechX, float speechY, int heroSide,
                       float w, float h, Runnable onComplete) {
        show(x, y, intercept, speaker, caption, content, speechX, speechY, heroSide);
        highlightCircle.setScale(w, h);
        circleMask.resize(highlightCircle.getWidth(), highlightCircle.getHeight());

        this.onComplete = onComplete;
    }

    /**
     * Moves every marker to x -1000 through activate, restores interception outside the circle and
     * shows the highlight circle there.
     */
    public void clearFocus() {
        activate(-1000, 0);
        interceptOutside = true;

        highlightCircle.setVisible(true);
    }

    /**
     * Hides markers and speech but keeps the overlay attached with markers at (300, 300). showStep
     * runs after activate because activate's deactivate would hide stateHolder; activate also
     * reshows maskCircle, so showDialog hides it again.
     */
    public void reset(int step) {
        highlightCircle.setVisible(false);
        circleMask.setVisible(false);
        maskCircle.setVisible(false);

        fingerTicks = 0;

        d.interactive = false;

        activate(300, 300);
        finger.setVisible(false);

        stateHolder.showStep(step);

        dialogRoot.setVisible(false);
        bubble1.setVisible(false);
        bubble2.setVisible(false);
    }

    /**
     * Shows a dialog step through reset, then, when targetX is not negative, places the hidden
     * highlight circle and circleMask at the target in world coordinates.
     */
    public void showDialog(int speaker, String caption, String content, float speechX, float speechY, int heroSide,
                           int step, float targetX, float targetY, Runnable onComplete) {
        reset(step);
        this.onComplete = onComplete;

        if (!content.isEmpty()) {
            showSpeech(speaker, caption, content, speechX, speechY, heroSide);
        }
        else {
            hideSpeech();
        }

        boolean focusSet = false;

        if (targetX >= 0) {
            highlightCircle.setVisible(false);
            highlightCircle.setWorldPosition(targetX, targetY);
            highlightCircle.setScale(1.0f);

            circleMask.resize(highlightCircle.getWidth(), highlightCircle.getHeight());
            circleMask.setWorldPosition(targetX, targetY);
            circleMask.setVisible(false);

            focusSet = true;

            maskCircle.setVisible(false);
        }
        else {
            maskCircle.setVisible(false);
        }

        // With a target, a click completes only if the last press began inside the highlight
        // circle; because that circle stays hidden, the touch-up path never ends this step.
        // Without a target any click completes.
        final boolean f = focusSet;
        setTouchClickListener(new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void onTouchClick(float x, float y) {
                if (f) {
                    if (highlightCircle.containsPoint(focusX, focusY)) {
                        complete();
                        if (TutorialOverlay.this.onComplete != null) {
                            TutorialOverlay.this.onComplete.run();
                        }
                    }
                }
                else {
                    complete();
                    if (TutorialOverlay.this.onComplete != null) {
                        TutorialOverlay.this.onComplete.run();
                    }
                }
            }
        });
    }

    /**
     * Ends the current step: deactivate detaches the overlay and restores the saved flag, then
     * d.interactive and d.touchCaptured are set true and the circle returns to scale 0.5. instance
     * is kept, so the next show reuses the same nodes.
     */
    public void complete() {
        deactivate();
        d.interactive = true;
        d.touchCaptured = true;

        highlightCircle.setScale(0.5f);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Deactivating first when already attached keeps savedTouchFlag at the value from before any
     * showing, not the forced true. The overlay sits at (427, 240), half its 854 by 480 size; the
     * finger is offset +45 in x and -50 in y from (x, y).
     */
    private void activate(float x, float y) {
        if (parent != null) {
            deactivate();
        }

        active = true;

        TaskScheduler.getUiRoot().addChild(this);
        this.setPosition(427, 240);

        savedTouchFlag = com.solbelor.glengine3d.d.g.b.c;
        com.solbelor.glengine3d.d.g.b.c = true;

        maskCircle.setWorldPosition(x, y);
        maskCircle.setVisible(true);

        finger.setWorldPosition(45 + x, y - 50);
        fingerDown = true;

        highlightCircle.setWorldPosition(x, y);
        circleMask.setWorldPosition(x, y);
        circleMask.setVisible(false);

        for (int i = 0; i < 2; i++) {
            circleNodes[i].setWorldPosition(x, y);
            circleNodes[i].setVisible(false);
            circleNodes[i].resetTransform();
        }
    }

    /**
     * Speaker 1 or 2 fills that bubble, wrapped at 180, at (speechX, speechY); any other speaker
     * uses the dialog panel with content wrapped at 400 in nameLabel and caption in messageLabel.
     * heroSide 0 or 1 picks the icon region; other values hide it.
     */
    private void showSpeech(int speaker, String caption, String content, float speechX, float speechY, int heroSide) {
        switch (speaker) {
            case 1:
                bubble1.setVisible(true);
                bubble1Text.setWrappedText(content, 180);

                bubble1.setWorldPosition(speechX, speechY);
                break;

            case 2:
                bubble2.setVisible(true);
                bubble2Text.setWrappedText(content, 180);

                bubble2.setWorldPosition(speechX, speechY);
                break;

            case 0:
            default:
                nameLabel.setWrappedText(content, 400);

                dialogRoot.setVisible(true);

                if (heroSide == 0) {
                    String hero = "wx_hero_show_1";

                    heroIcon.setRegion(TextureRegistry.findRegion(hero));
                    heroIcon.setVisible(true);
                }
                else if (heroSide == 1) {
                    String hero = "wx_hero_show_4";

                    heroIcon.setRegion(TextureRegistry.findRegion(hero));
                    heroIcon.setVisible(true);
                }
                else {
                    heroIcon.setVisible(false);
                }

                messageLabel.setText(caption);
                break;
        }
    }

    private void hideSpeech() {
        dialogRoot.setVisible(false);
        bubble1.setVisible(false);
        bubble2.setVisible(false);
    }

    /**
     * Undoes activate: hides stateHolder and speech, resets interceptOutside, clears active,
     * detaches, and writes back the saved flag.
     */
    private void deactivate() {
        stateHolder.hide();

        hideSpeech();

        interceptOutside = true;
        active = false;

        removeFromParent();

        com.solbelor.glengine3d.d.g.b.c = savedTouchFlag;
    }

    /**
     * Calls deactivate only while active, since complete has already restored the flag otherwise,
     * then detaches and drops the instance so the next getInstance builds a fresh tree.
     */
    public static void dismiss() {
        if (null != instance) {
            if (instance.active) {
                instance.deactivate();
            }
            instance.removeFromParent();
        }
        d.interactive = true;
        d.touchCaptured = true;

        instance = null;
    }
}
