/*
 * Builds an 854×480 revive panel with a background image, a picture, a revive button labelled with
 * a cost of 20, a cancel button and a digit countdown, and reports the player's choice through
 * ReviveListener. The revive button calls onRevive. onCancel comes from the cancel button, from
 * the handler added in the constructor and from the countdown reaching zero. startCountdown
 * attaches a handler to the countdown label that works out the remaining seconds from the wall
 * clock. close calls j on the panel and then drops it, after which getPanel returns null, so close
 * must be the last call.
 */
package com.evrario.gnz.r.h.revive;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.SpriteArrays;
import com.evrario.gnz.resource.AssetLoader;

public class ReviveDialog
{
    public interface ReviveListener
    {
        void onCancel();
        void onRevive();
    }

    private ReviveListener listener;

    private com.solbelor.glengine3d.d.j.a.a.a_2 panel;
    /**
     * Shifts every child 70 to the right; for example the background ends up at x = 140 and the
     * picture at x = -35.
     */
    private float offsetX = 70;

    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel countdownLabel;
    /**
     * The displayed second that last played the tick sound; resetting it to 0 makes the first
     * update tick.
     */
    private int lastSecond = 0;

    public ReviveDialog()
    {
        panel = createPanel();

        addBackground();
        addGirl();
        addReviveButton();
        addCancelButton();

        countdownLabel = createCountdownLabel();

        getPanel().a(new f()
        {
            public boolean a()
            {
                if(listener != null)
                {
                    listener.onCancel();
                }
                // Besides calling onCancel, this handler returns true.
                return true;
            }
        });
    }

    public void close()
    {
        if(panel != null)
        {
            getPanel().j();
            panel = null;
        }
    }

    public void startCountdown(int seconds)
    {
        lastSecond = 0;
        // The int multiplication overflows for more than 2,147,483 seconds; for 10 seconds the end
        // time is now + 10000 ms.
        final long endTime = System.currentTimeMillis() + seconds * 1000;

        // The full value is shown at once, before the handler's first update.
        countdownLabel.a(new StringBuilder().append(seconds).toString());
        countdownLabel.a(new b()
        {
            public void a()
            {
                // Float division truncated toward zero: 9600 ms left gives 9, and -400 ms gives 0,
                // which still counts as expired.
                int second = (int)((endTime - System.currentTimeMillis()) / 1000.0f);
                int actualSecond = 0;

                if(second <= 0)
                {
                    // Without a listener nothing stops the handler, and it keeps showing 0 on
                    // every update.
                    if(listener != null)
                    {
                        stopCountdown();

                        panel.a(false);
                        listener.onCancel();
                    }
                }
                else
                {
                    actualSecond = second;
                }

                // Ticks once for each change of the shown number, including the drop to 0.
                if(actualSecond != lastSecond)
                {
                    AssetLoader.tickSound.play();
                    lastSecond = actualSecond;
                }

                countdownLabel.a(new StringBuilder().append(actualSecond).toString());
            }
        });
    }

    public void stopCountdown()
    {
        // The cast picks the overload that takes a b, the same type startCountdown passes, and
        // hands it null.
        countdownLabel.a((b) null);
    }

    public void setListener(ReviveListener listener)
    {
        this.listener = listener;
    }

    public b_2 getPanel()
    {
        return panel;
    }

    private com.solbelor.glengine3d.d.j.a.a.a_2 createPanel()
    {
        com.solbelor.glengine3d.d.j.a.a.a_2 panel = new com.solbelor.glengine3d.d.j.a.a.a_2(854, 480);
        panel.b(0, 0, 0, 0.5f);
        panel.e(true);

        // 这一行的意义是，点击操作不会穿透这个界面到后面的菜单上
        panel.a(new com.solbelor.glengine3d.d.d.a.b()
        {
            @Override
            public void a(float x, float y)
            {
            }
        });

        return panel;
    }

    private c addBackground()
    {
        c background = new c(TextureRegistry.findRegion("wx_revive_panel"));
        getPanel().a(background);
        background.d(70 + offsetX, 0);

        return background;
    }

    private c addGirl()
    {
        c girl = new c(TextureRegistry.findRegion("wx_revive_girl"));
        getPanel().a(girl);
        girl.d(-105 + offsetX, 27);

        return girl;
    }

    private c addReviveButton()
    {
        c button = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_revive_button"), 1.2f,
            new com.solbelor.glengine3d.d.d.a.a_2()
            {
                @Override
                public void a(float x, float y)
                {
                    AssetLoader.clickSound.play();

                    if(listener != null)
                    {
                        listener.onRevive();
                    }
                }
            }
        );
        getPanel().a(button);
        button.d(173 + offsetX, 0);

        com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel costLabel = NumberSprites.goldDigitFont();
        button.a(costLabel);
        // The cost is the fixed text "20".
        costLabel.a("20");
        costLabel.d(0, -15);

        button.e(true);
        return button;
    }

    private c addCancelButton()
    {
        c button = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_revive_cancel"), 1.2f,
                new com.solbelor.glengine3d.d.d.a.a_2()
                {
                    @Override
                    public void a(float x, float y)
                    {
                        AssetLoader.clickSound.play();

                        if(listener != null)
                        {
                            listener.onCancel();
                        }
                    }
                }
        );
        getPanel().a(button);
        button.d(173 + offsetX, -90);

        return button;
    }

    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel createCountdownLabel()
    {
        // The ten sprites for frames 0 to 9 are paired in order with the characters of
        // "0123456789", so the label can only render digits.
        com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(SpriteArrays.createFrameSprites(0, 9, "wx_revive"), "0123456789");
        getPanel().a(label);
        label.d(35 + offsetX, 10);

        return label;
    }
}
