/*
 * Builds a modal level-up popup once in the constructor and reuses it each time it is shown.
 * createRoot makes an 854 by 480 mask node given the four floats 0, 0, 0, 0.5, and createLayout
 * hangs a background sprite, a confirm button, six bonus icons, two fixed captions and four number
 * labels under it. show attaches the root to the scheduler's UI root, writes the four numbers into
 * the value labels and starts the background's scale action, whose callback starts the repeating
 * action on bonusIconF. The confirm button and the root's input handler both lead to hide, so the
 * same nodes are reused by the next show with new values.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;

public class ClubUpDialog
{
    // root level
    private b_2                                             root;
    private c                                      background;

    // child level
    private c                                      confirmButton;
    private c                                      bonusIconA;
    private c                                      bonusIconB;
    private c                                      bonusIconC;
    private c                                      bonusIconD;
    private c                                      bonusIconE;
    private c                                      bonusIconF;
    /**
     * Only the four value labels are fields because show rewrites them; levelLabel and
     * strengthLabel stay locals since their caption text is set once in createLayout.
     */
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel         levelValue;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel         levelBonusValue;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel         strengthValue;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel         strengthBonusValue;

    public ClubUpDialog()
    {
        // createRoot must run first, because createLayout reaches the root through getRoot and
        // would get null otherwise.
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
        // background
        background = new c(TextureRegistry.findRegion("wx_club_up_1"));
        getRoot().a(background);
        background.b(true);
        background.d(0, 0);
        
        // confirm button
        confirmButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_common_dialog_comfirm"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2()
        {
            // Touch callback plays the confirm sound, then closes through the same hide that the
            // input handler in show uses.
            public void a(float curx, float cury)
            {
                AssetLoader.confirmSound.play();
                hide();
            };
        });
        background.a(confirmButton);
        // The y values under background follow rows: 95 for the top icons, -20, -35 and -90, -105
        // for the level and strength rows, and -160 for this button.
        confirmButton.d(0, -160);

        // bonus icon f
        bonusIconF = new c(TextureRegistry.findRegion("wx_club_up_5"));
        background.a(bonusIconF);
        // bonusIconF is the node that startRotation drives and that show re-prepares; it gets the
        // same (10, 95) pair as bonusIconA below.
        bonusIconF.d(10, 95);
        
        // bonus icon a
        bonusIconA = new c(TextureRegistry.findRegion("wx_club_up_2"));
        background.a(bonusIconA);
        bonusIconA.d(10, 95);      

        // bonus icon b
        bonusIconB = new c(TextureRegistry.findRegion("wx_club_up_3"));
        background.a(bonusIconB);
        bonusIconB.d(10, -20);

        // bonus icon c
        bonusIconC = new c(TextureRegistry.findRegion("wx_club_up_4"));
        background.a(bonusIconC);
        bonusIconC.d(20, -20);
        
        // level
        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel levelLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        background.a(levelLabel);
        levelLabel.d(-160, -35);
        levelLabel.a("玩家等级：");
        
        levelValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        background.a(levelValue);
        levelValue.d(-40, -35);
        
        levelBonusValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        background.a(levelBonusValue);
        levelBonusValue.d(60, -35);

        // bonus icon d
        bonusIconD = new c(TextureRegistry.findRegion("wx_club_up_3"));
        background.a(bonusIconD);
        bonusIconD.d(10, -90);

        // bonus icon e
        bonusIconE = new c(TextureRegistry.findRegion("wx_club_up_4"));
        background.a(bonusIconE);
        bonusIconE.d(20, -90);
        
        // strength
        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel strengthLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        background.a(strengthLabel);
        strengthLabel.d(-160, -105);
        strengthLabel.a("当前体力：");
        
        strengthValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        background.a(strengthValue);
        strengthValue.d(-40, -105);
        
        strengthBonusValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        background.a(strengthBonusValue);
        strengthBonusValue.d(60, -105);
    }
    
    /**
     * Hands the action manager bonusIconF, the int array {4000}, the node's z() and A() values and
     * the float pair 0 to 360. It then gives bonusIconF a callback that queues a Task with delay
     * argument 0 whose Runnable calls startRotation again, so each time the callback fires the
     * same action is set up anew and the loop keeps going.
     */
    private void startRotation()
    {
        com.solbelor.glengine3d.action.ActionManager.f().a(bonusIconF, new int[]{4000}, bonusIconF.z(), bonusIconF.A(), new float[]{0f, 360f});
        bonusIconF.a(new com.solbelor.glengine3d.d.a.c()
        {
            @Override
            public void a()
            {
                bonusIconF.a(new b_2.Task(0, new Runnable()
                {
                    @Override
                    public void run()
                    {
                       startRotation();                       
                    }
                }));
            }
        });
    }
    
    /**
     * Expects the constructor to have built every node, which it always does; any int is accepted,
     * including zero and negatives. Each call re-attaches the root, replaces the input handler and
     * restarts the scale action.
     */
    public void show(int level, int levelBonus, int strength, int strengthBonus)
    {
        AssetLoader.openSound.play();
        TaskScheduler.getUiRoot().a(getRoot());
        getRoot().a(true);
        // 427, 240 is exactly half of the mask's 854 by 480 size.
        getRoot().f(427, 240);
        getRoot().N();

        // set input handler
        getRoot().e();
        // Input handler calls hide and returns true, the same close path as the confirm button.
        getRoot().a(new com.solbelor.glengine3d.d.d.a.f()
        {
            @Override
            public boolean a()
            {
                hide();
                return true;
            }
        });
        
        // scale animation
        com.solbelor.glengine3d.action.ActionManager.f().c(background, new int[] { 3 }, new float[] { 0.5f, 1f });
        // The callback on background calls startRotation; this is the only place the looping
        // action on bonusIconF is started.
        background.a(new com.solbelor.glengine3d.d.a.c()
        {
            @Override
            public void a()
            {
                startRotation();
            }
        });
        
        // update data
        levelValue.a("" + level);
        levelBonusValue.a("" + levelBonus);
        strengthValue.a("" + strength);
        strengthBonusValue.a("" + strengthBonus);
        
        // bonusIconF is re-prepared on every show with these three calls, in this order.
        bonusIconF.a(true);
        bonusIconF.N();
        bonusIconF.e();
    }

    /**
     * Reached from the confirm button and from the input handler; passes false to the root and
     * calls its j, while all fields keep their nodes for the next show.
     */
    public void hide()
    {
        getRoot().a(false);
        getRoot().j();
    }
}
