/*
 * Builds a reusable purchase confirmation popup: a half-transparent 854 by 480 mask root with a
 * panel holding a message, optional diamond and gold cost rows, a confirm button and a close
 * button. show stores both costs and a confirm Runnable, fills the texts, and shows or hides each
 * cost row by whether its amount is positive, choosing one of two y slots for the gold row. Both
 * buttons run the stored Runnable, when set, before asking WorldMapManager.hideLevelDialog to
 * close, while the root's input handler only closes. confirmAction is the state that show shares
 * with the button callbacks.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;

public class PurchaseDialog
{
    // root level
    private b_2                                             root;
    private com.solbelor.glengine3d.d.j.a.b.c         panel;

    // child level
    private com.solbelor.glengine3d.d.j.a.b.c         confirmButton;
    com.solbelor.glengine3d.scene.node.sprite.text.TextLabel                 messageText;

    private com.solbelor.glengine3d.d.j.a.b.c         diamondIcon;
    com.solbelor.glengine3d.scene.node.sprite.text.TextLabel                 diamondCountText;
    private com.solbelor.glengine3d.d.j.a.b.c         goldIcon;
    com.solbelor.glengine3d.scene.node.sprite.text.TextLabel                 goldCountText;

    /**
     * Gold row slots: rowYWithDiamond is 30 and rowYWithoutDiamond is 0, the same y values the
     * diamond and gold icons get in createLayout; show places the count text 15 below whichever
     * slot it picks.
     */
    private int                                             rowYWithoutDiamond;
    private int                                             rowYWithDiamond;

    // datas
    private int                                             diamondAmount;
    private int                                             goldAmount;

    // callbacks
    private Runnable                                confirmAction            = null;

    public PurchaseDialog()
    {
        createRoot();
        createLayout();
    }

    private void createRoot()
    {
        com.solbelor.glengine3d.d.j.a.a.a_2 mask = new com.solbelor.glengine3d.d.j.a.a.a_2(854, 480);
        mask.b(0, 0, 0, 0.5f);
        this.root = mask;
        this.root.e(true);
    }

    private b_2 getRoot()
    {
        return root;
    }

    private void createLayout()
    {
        // panel
        panel = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_newcommon_bg_notitle"));
        getRoot().a(panel);
        panel.b(true);
        panel.d(0, 0);
        panel.a(0.8f);

        // confirm button
        confirmButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_stageNew_confirm"),
                1.0f, new com.solbelor.glengine3d.d.d.a.a_2()
                {
                    // Runs the caller's action first and closes afterwards, through
                    // WorldMapManager rather than this class's hide.
                    public void a(float curx, float cury)
                    {
                        AssetLoader.confirmSound.play();
                        if (confirmAction != null)
                        {
                            confirmAction.run();
                        }
                        WorldMapManager.hideLevelDialog();
                    };
                });
        panel.a(confirmButton);
        confirmButton.d(0, -115);

        // close button
        com.solbelor.glengine3d.d.j.a.b.c closeButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newcommon_close"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2()
                {
                    // Same steps as the confirm button, including running confirmAction, so
                    // closing with this button also triggers the stored action.
                    public void a(float curx, float cury)
                    {
                        AssetLoader.confirmSound.play();
                        if (confirmAction != null)
                        {
                            confirmAction.run();
                        }
                        WorldMapManager.hideLevelDialog();
                    };
                });
        panel.a(closeButton);
        closeButton.d(225, 119);
        closeButton.a(0.8f);
        
        // message text
        messageText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        panel.a(messageText);
        messageText.d(0, 60);
        messageText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);

        // diamond icon
        diamondIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_stagenew_diamond"));
        panel.a(diamondIcon);
        diamondIcon.d(-60, 30);

        // diamond count text
        diamondCountText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        panel.a(diamondCountText);
        diamondCountText.d(-30, 15);

        // fix diamond's position
        rowYWithDiamond = 30;

        // gold icon
        goldIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_stagenew_gold"));
        panel.a(goldIcon);
        goldIcon.d(-60, 0);

        // gold count text
        goldCountText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        panel.a(goldCountText);
        goldCountText.d(-30, -15);

        // fix gold's position
        rowYWithoutDiamond = 0;
    }

    /**
     * message is passed with 285 as a second argument and confirm may be null. The input handler
     * is installed again on each call and only closes, never running confirm.
     */
    public void show(String message, int diamondExpense, int goldExpense, Runnable confirm)
    {
        AssetLoader.openSound.play();
        TaskScheduler.getUiRoot().a(getRoot());
        getRoot().a(true);
        getRoot().f(427, 240);

        diamondAmount = diamondExpense;
        goldAmount = goldExpense;
        messageText.a(message, 285);
        confirmAction = confirm;

        // set input handler
        getRoot().a(new com.solbelor.glengine3d.d.d.a.f()
        {
            @Override
            public boolean a()
            {
                WorldMapManager.hideLevelDialog();
                return true;
            }
        });

        // Zero and negative costs both take the else branch: diamondExpense 0 gives empty count
        // text and a(false) on the icon.
        if (diamondAmount > 0)
        {
            diamondCountText.a("" + diamondAmount);
            diamondIcon.a(true);
        }
        else
        {
            diamondCountText.a("");
            diamondIcon.a(false);
        }

        if (goldAmount > 0)
        {
            goldCountText.a("" + goldAmount);
            goldIcon.a(true);

            // adjust icons' rows
            if (diamondIcon.c() == false)
            {
                goldIcon.e(-60, rowYWithDiamond);
                goldCountText.e(-30, rowYWithDiamond - 15);
            }
            else
            {
                goldIcon.e(-60, rowYWithoutDiamond);
                goldCountText.e(-30, rowYWithoutDiamond - 15);
            }
        }
        else
        {
            // Mirrors the diamond branch; no new position is set here, so the gold row keeps
            // whatever e calls the previous show made.
            goldCountText.a("");
            goldIcon.a(false);
        }
    }

    /**
     * Only acts on this root; the buttons and input handler in this class close through
     * WorldMapManager.hideLevelDialog instead.
     */
    public void hide()
    {
        getRoot().a(false);
        getRoot().j();
    }
}
