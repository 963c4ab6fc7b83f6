/*
 * Builds an activity menu: a scrollable list with one touch button per entry of ActivityConfig's
 * activity map, over a BackgroundScene panel, with a close button. Each entry's description string
 * decides what a tap does. Three fixed values dispatch openActivityViewEvent with a matching
 * ActivityScreen tab through EventBus, and any other value is shown as text in DialogManager's
 * shared text dialog. openDialog sets the static DialogManager.dialogShowing flag, calls a(true)
 * on the dialog, panel, close button and list, and starts a scale animation through ActionManager.
 * closeDialog is reached from the close button or from the dialog's own f handler, and calls j()
 * and a(false) on the dialog and its panel.
 */
package com.evrario.gnz.ui.dialog;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.activity.reward.ActivityConfig;
import com.evrario.gnz.r.activity.reward.ActivityNotifier;
import com.evrario.gnz.r.activity.reward.ActivityScreen;
import com.evrario.gnz.r.activity.reward.TextInfo;

public class ActivityDialog extends c
{

    /**
     * Protected and set by initBackground, which is itself protected, so a subclass can supply a
     * different background.
     */
    protected c background;
    protected c closeButton;
    /**
     * Created by initPanel; openDialog and closeDialog both use it, so initPanel must run before
     * either is called.
     */
    private BackgroundScene panel;
    private ScrollPanel contentPanel;

    /**
     * initContent must run before initActivityButtons because every activity button is passed to
     * contentPanel.a(...), and a null contentPanel would throw there.
     */
    public ActivityDialog()
    {
        b(true);
        initPanel();
        initBackground();
        initCloseButton();
        initContent();
        initActivityButtons();

        // Called after everything is built, matching the a(false) that closeDialog also calls.
        a(false);

        // The handler calls closeDialog and returns true in every case.
        a(new f() {

            @Override
            public boolean a()
            {
                closeDialog();
                return true;
            }
        });
    }

    private void initContent()
    {
        contentPanel = new ScrollPanel();
        a(contentPanel);
        contentPanel.a(630, 250);
        contentPanel.d(0.0f, 0.0f);
        contentPanel.b(true);
        // Snapping is off and vertical mode is on, matching the rows that initActivityButtons
        // stacks along y.
        contentPanel.setSnapEnabled(false);
        contentPanel.setVertical(true);
    }

    private void initActivityButtons()
    {
        // Row counter that drives each button's y offset.
        int i = 0;

        // Rows are laid out in the iteration order of the map's values.
        for (final TextInfo info : ActivityConfig.getInstance().getActivityMap()
                .values())
        {
            String title = info.getTitle();
            // Captured by the tap handler below, so it is read at tap time to choose the action.
            final String description = info.getDescription();
            // The button image is looked up by the entry's title, not by a fixed region name.
            c node = AnimationUtils2.createTouchNodeWithAction(
                    TextureRegistry.findRegion(title), 1.1f,
                    new a_2() {

                        @Override
                        public void a(float arg0, float arg1)
                        {
                            if (AssetLoader.closeSound != null)
                            {
                                AssetLoader.closeSound.a();
                            }

                            // Matching uses exact, case-sensitive equals. "pay" opens Tab.PAY,
                            // "active" opens Tab.ACTIVITE and "login" opens Tab.LOGIN, while a
                            // value such as "Pay" falls through to showNotice.
                            if (description.equals("pay"))
                            {
                                EventBus.getInstance()
                                        .dispatch(
                                                ActivityNotifier.openActivityViewEvent,
                                                ActivityScreen.Tab.PAY);
                            }
                            else if (description.equals("active"))
                            {
                                EventBus.getInstance()
                                        .dispatch(
                                                ActivityNotifier.openActivityViewEvent,
                                                ActivityScreen.Tab.ACTIVITE);
                            }
                            else if (description.equals("login"))
                            {
                                EventBus.getInstance()
                                        .dispatch(
                                                ActivityNotifier.openActivityViewEvent,
                                                ActivityScreen.Tab.LOGIN);
                            }
                            else
                            {
                                // Any other description becomes the body text of the shared text
                                // dialog.
                                showNotice(description);
                            }
                        }
                    });

            contentPanel.a(node);

            node.a(530, 110);
            // The y offset is 65 - i * 110, so rows sit at 65, -45, -155 and so on. The step of
            // 110 equals the second argument passed to node.a, and x stays at -5.
            node.d(-5, 65 - i * 110);
            i++;
        }
    }

    /**
     * Runs from the close button and from the constructor's f handler; the dialog gets j() then
     * a(false), and the panel gets a(false) then j().
     */
    public void closeDialog()
    {
        j();
        a(false);
        panel.a(false);
        panel.j();
    }

    public void openDialog()
    {
        // The flag is static on DialogManager, so any code that reads it sees this change.
        DialogManager.dialogShowing = true;
        f(427, 240);
        a(true);
        panel.a(true);
        panel.onShow();
        closeButton.a(true);
        contentPanel.a(true);
        contentPanel.d(true);
        // Five durations that sum to 415 and six scales running 0.7, 1.05, 0.98, 1.0, 0.99, 1.0;
        // BaseDialog.show uses the same pair.
        int durations[] =
        { 110, 65, 70, 80, 90 };
        float scales[] =
        { 0.7f, 1.05f, 0.98f, 1.0f, 0.99f, 1.0f };
        // The animation targets this dialog node itself, not the panel.
        com.solbelor.glengine3d.action.ActionManager.f().d(this, durations, scales);
    }

    private void initPanel()
    {
        // The panel is passed to this.a before a(false) and e(true) are called on it.
        panel = new BackgroundScene();
        a(panel);
        panel.a(false);
        panel.e(true);
    }

    protected void initBackground()
    {
        // Uses the no-title background texture.
        background = new c(
                TextureRegistry.findRegion("wx_newcommon_bg_notitle"));
        a(background);
    }

    /**
     * Stores the button in closeButton and also returns it; the constructor ignores the return
     * value.
     */
    protected c initCloseButton()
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

                        closeDialog();
                    }
                });
        a(closeButton);
        // Fixed offset (281, 149), with no scale call, unlike BaseDialog's close button.
        closeButton.d(281, 149);
        return closeButton;
    }

    /**
     * The listener hides the text dialog on both close and confirm, and it replaces the default
     * listener that TextDialog installs.
     */
    private void showNotice(String content)
    {
        DialogManager.getInstance().showTextDialog(
                "活动公告", content,
                new BaseDialog.Listener() {

                    @Override
                    public void onClose()
                    {
                        DialogManager.getInstance().hideTextDialog();
                    }

                    @Override
                    public void onConfirm()
                    {
                        DialogManager.getInstance().hideTextDialog();
                    }
                });
    }
}
