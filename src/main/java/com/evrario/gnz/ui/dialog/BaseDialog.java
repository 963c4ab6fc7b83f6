/*
 * Holds the shared build, show and dismiss logic for popup dialogs: a BackgroundScene panel plus a
 * container node that holds a background, a confirm button and a close button. The three create
 * methods are protected so subclasses can change textures and offsets. They run from this
 * constructor, so an override sees subclass fields that are not yet set. show hands the panel and
 * container to TaskScheduler's UI root and starts a scale animation only when the container's I()
 * is null. dismiss waits for I() to become null before calling j() and a(false), and each button
 * tap plays a sound and forwards to the current Listener, if one is set.
 */
package com.evrario.gnz.ui.dialog;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class BaseDialog
{

    protected c background;
    protected c confirmButton;
    protected c closeButton;
    /**
     * Built as type d but exposed by getContainer as b_2.
     */
    private com.solbelor.glengine3d.d.j.a.d container;
    private BackgroundScene panel;
    /**
     * Read by the button handlers at tap time, so a setListener call after construction applies to
     * later taps.
     */
    protected Listener listener;

    public BaseDialog()
    {

        initPanel();
        // Must be assigned before the create methods run, because each one calls
        // getContainer().a(...).
        container = new com.solbelor.glengine3d.d.j.a.d();

        background = createBackground();
        createConfirmButton();
        createCloseButton();

        // Dismisses only when I() is null, and returns true either way, so a trigger that arrives
        // during an animation is not retried.
        getContainer().a(new f() {

            @Override
            public boolean a()
            {
                if (getContainer().I() == null)
                {
                    dismiss();
                }
                return true;
            }
        });
    }
    
    public void dismiss()
    {
        // The scheduled task calls dismiss again, so the check repeats every 250 until I() is
        // null; only then does the else branch run.
        if (getContainer().I() != null)
        {
            // an animation is still running: try again after 250 ms
            getContainer().a(new b_2.Task(250, new Runnable() {

                @Override
                public void run()
                {
                    dismiss();
                }
            }));
        }
        else
        {
            getContainer().j();
            getContainer().a(false);
            panel.a(false);
            panel.j();
        }
    }

    public void show()
    {
        // The panel goes to the UI root before the container.
        TaskScheduler.getUiRoot().a(panel);
        TaskScheduler.getUiRoot().a(getContainer());

        getContainer().a(true);
        panel.a(true);
        panel.onShow();
        closeButton.a(true);
        getContainer().f(427, 240);

        int durations[] =
        { 110, 65, 70, 80, 90 };
        float scales[] =
        { 0.7f, 1.05f, 0.98f, 1.0f, 0.99f, 1.0f };
        // Reapplied on every show, so the 0.85 value is restored each time.
        background.b(0.85f);

        com.solbelor.glengine3d.b.a_2.b("dlg show:" + getContainer().B() + " animation:" + (getContainer().I() != null));
        // The d.a.c callback registered below calls c(1.0f) again.
        getContainer().c(1.0f);
        // Starts the scale animation only when none is attached, so a second show during an
        // animation does not stack another one.
        if (getContainer().I() == null)
        {
            com.solbelor.glengine3d.action.ActionManager.f().d(getContainer(), durations, scales);
            getContainer().a(new com.solbelor.glengine3d.d.a.c() {

                @Override
                public void a()
                {
                    getContainer().c(1.0f);
                }
            });
        }
    }

    /**
     * Every dialog subclass adds its own nodes through this accessor.
     */
    public b_2 getContainer()
    {
        return container;
    }

    /**
     * Unlike dismiss, calls j() only, with no I() check and no a(false);
     * DialogManager.releaseDialogs uses this method.
     */
    public void hide()
    {
        getContainer().j();
        panel.j();
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    private void initPanel()
    {
        panel = new BackgroundScene();
        panel.a(false);
        panel.e(true);
    }

    protected c createBackground()
    {
        c node = new c(
                TextureRegistry.findRegion("wx_newcommon_bg1"));
        getContainer().a(node);

        return node;
    }

    protected c createConfirmButton()
    {
        confirmButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_common_dialog_comfirm"), 1.1f,
                new a_2() {

                    @Override
                    public void a(float arg0, float arg1)
                    {
                        if (AssetLoader.confirmSound != null)
                        {
                            AssetLoader.confirmSound.a();
                        }

                        if (listener != null)
                        {
                            listener.onConfirm();
                        }
                    }
                });

        getContainer().a(confirmButton);
        confirmButton.d(0, -168);
        
        return confirmButton;
    }

    protected c createCloseButton()
    {
        closeButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newcommon_close"), 1.1f,
                new a_2() {

                    @Override
                    public void a(float arg0, float arg1)
                    {
                        if (AssetLoader.closeSound != null)
                        {
                            AssetLoader.closeSound.a();
                        }

                        if (listener != null)
                        {
                            listener.onClose();
                        }
                    }
                });
        getContainer().a(closeButton);
        // The base close button is scaled to 0.8 and placed at (263, 166).
        closeButton.a(0.8f);
        closeButton.d(263, 166);
        return closeButton;
    }

    /**
     * Requires createConfirmButton to have run, which the constructor ensures; SettingDialog calls
     * this.
     */
    public void disableConfirm()
    {
        confirmButton.a(false);
    }
    
    /**
     * The confirm button calls onConfirm and the close button calls onClose; with no listener set,
     * a tap only plays its sound.
     */
    public static interface Listener
    {
        void onConfirm();

        void onClose();
    }
}
