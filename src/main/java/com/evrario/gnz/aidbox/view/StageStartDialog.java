/*
 * Builds a modal panel on the world map for picking how many times to sweep a stage and charging
 * life for it. The constructor builds the scene, the start and close buttons and three radio-style
 * options, leaving option 0 picked. show records the chapter and stage, saves the static flag
 * com.solbelor.glengine3d.d.g.b.c and forces it to true, refreshes the last option's text and
 * attaches the scene. Every exit (close button, back handler and start button) goes through hide,
 * which writes the saved flag back, so hide must follow a show.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.d.a.b;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;

public class StageStartDialog {
    private a_2 scene;
    private c background;
    private c[] pointButtons;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[] pointLabels;
    /**
     * -1 means nothing is picked yet, so the first selectPoint call has no earlier button to
     * reset.
     */
    private int selectedPoint = -1;
    private int chapter;
    private int stage;
    /**
     * Value of the static flag seen at the last show; hide writes it back.
     */
    private boolean wasEnabled;

    public StageStartDialog() {
        this.scene = this.createScene();
        this.initStartButton();
        this.initCloseButton();
        this.initPointButtons();
        // Option 0 is the default, which the start button prices at one sweep.
        this.selectPoint( 0);
    }

    public void show(int chapter, int stage) {
        this.wasEnabled = com.solbelor.glengine3d.d.g.b.c;
        if (!this.wasEnabled) {
            com.solbelor.glengine3d.d.g.b.c = true;
        }
        this.chapter = chapter;
        this.stage = stage;
        TaskScheduler.getUiRoot().a( this.getScene());
        this.getScene().f( 427f, 240f);
        this.getScene().a( true);
        // The third option's count depends on the current life, so it is recomputed on every show
        // rather than once in the constructor.
        this.updateCostText();
        WorldMapManager.showStageDialog( this.scene);
    }

    public void hide() {
        com.solbelor.glengine3d.d.g.b.c = this.wasEnabled;
        this.getScene().a( false);
        this.getScene().j();
        WorldMapManager.hideStageDialog( this.scene);
    }

    public b_2 getScene() {
        return this.scene;
    }

    private a_2 createScene() {
        a_2 dialog = new a_2( 854.0f, 480.0f);
        dialog.a( new b() {

            @Override
            public void a(float localX, float localY) {
            }
        });
        dialog.e( true);
        dialog.b( 0f, 0f, 0f, 0.3f);
        // Back handler: closes through hide and returns true.
        dialog.a( new f() {

            @Override
            public boolean a() {
                StageStartDialog.this.hide();
                return true;
            }
        });
        return dialog;
    }

    private void initStartButton() {
        this.background = new c( TextureRegistry.findRegion( "wx_newcommon_bg_notitle"));
        this.getScene().a( this.background);
        this.background.b( true);
        this.background.a( 0.8f);
        this.background.d( 0f, 0f);
        c startBtn = AnimationUtils2.createTouchNodeWithAction( TextureRegistry.findRegion( "wx_stagenew_start"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float localX, float localY) {
                AssetLoader.startSound.play();
                // The dialog closes before the cost check, so on a shortfall only the message
                // dialog stays up.
                StageStartDialog.this.hide();
                // Sweeps chosen: option 1 gives 3, option 2 gives life / 6, anything else gives 1.
                // Math.max then lifts a zero from option 2 to 1, and each sweep needs 6 life.
                // Example: life 20 with option 2 gives 3 sweeps needing 18, which passes; life 5
                // gives 0, raised to 1 and needing 6, which fails.
                int lifeCost = StageStartDialog.this.selectedPoint == 1 ? 3 : (StageStartDialog.this.selectedPoint == 2 ? GameConfig.wallet.getLife() / 6 : 1);
                if (GameConfig.wallet.getLife() < (lifeCost = Math.max( lifeCost, 1)) * 6) {
                    // Confirming the shortage message opens the bank for life; closing only
                    // dismisses it.
                    DialogManager.getInstance().showMessageDialog( "体力值不足，也许我们应该要去商店瞧瞧！", new BaseDialog.Listener() {

                        @Override
                        public void onClose() {
                            DialogManager.getInstance().hideMessageDialog();
                        }

                        @Override
                        public void onConfirm() {
                            DialogManager.getInstance().hideMessageDialog();
                            UserStats.showBank( CurrencyType.Life);
                        }
                    });
                } else {
                    // Chapter and stage are passed one higher than given to show, together with
                    // the sweep count, not the life total.
                    WorldMapManager.refreshRoleInfo( StageStartDialog.this.chapter + 1, StageStartDialog.this.stage + 1, lifeCost);
                }
            }
        });
        this.background.a( startBtn);
        startBtn.d( 0f, -115f);
    }

    private void initCloseButton() {
        c closeButton = AnimationUtils2.createTouchNodeWithAction( TextureRegistry.findRegion( "wx_newcommon_close"), 1.1f, new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float localX, float localY) {
                if (AssetLoader.closeSound != null) {
                    AssetLoader.closeSound.play();
                }
                StageStartDialog.this.hide();
            }
        });
        this.getScene().a( closeButton);
        closeButton.a( 0.8f);
        closeButton.d( 225f, 119f);
    }

    private void initPointButtons() {
        this.pointButtons = new c[3];
        this.pointLabels = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[3];
        String[] sweep_desc = new String[]{"扫荡一次，消耗6点体力", "扫荡三次，消耗18点体力", "消耗所有体力，扫荡10次"};
        for (int i = 0; i < 3; ++i) {
            final int pointIndex = i;
            this.pointButtons[i] = AnimationUtils2.createTouchNodeWithAction( TextureRegistry.findRegion( "wx_stagenew_blackpoint"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2() {

                @Override
                public void a(float localX, float localY) {
                    StageStartDialog.this.selectPoint( pointIndex);
                }
            });
            this.background.a( this.pointButtons[i]);
            // Buttons sit 45 apart at y 70, 25 and -20; each label is 30 to the right of its
            // button and 15 lower.
            this.pointButtons[i].d( -120f, (float)(70 - i * 45));
            this.pointLabels[i] = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel( TextCache.getInstance().getTexture( "TestFont"));
            this.background.a( this.pointLabels[i]);
            this.pointLabels[i].d( -90f, (float)(55 - i * 45));
            this.pointLabels[i].a( sweep_desc[i]);
            this.pointLabels[i].a( 400f, 42f);
            // The label is touchable too, so tapping the text picks the same option as its dot.
            this.pointLabels[i].a( new b() {

                @Override
                public void a(float localX, float localY) {
                    StageStartDialog.this.selectPoint( pointIndex);
                }
            });
        }
    }

    private void updateCostText() {
        // Integer division floors. Life 17 shows 2 sweeps, and life under 6 shows 0, while the
        // start button raises that to 1 and then asks for 6.
        this.pointLabels[2].a( "消耗所有体力，扫荡" + GameConfig.wallet.getLife() / 6 + "次");
    }

    /**
     * Keeps one green dot: the previous index goes back to the black texture, the new one turns
     * green and is stored. index must be 0 to 2; picking the current index again just sets green
     * again.
     */
    private void selectPoint(int index) {
        if (this.selectedPoint >= 0) {
            this.pointButtons[this.selectedPoint].b( TextureRegistry.findRegion( "wx_stagenew_blackpoint"));
        }
        this.pointButtons[index].b( TextureRegistry.findRegion( "wx_stagenew_greenpoint"));
        this.selectedPoint = index;
    }

}
