/*
 * Turns BaseDialog into a single-message popup with a no-title background, its own confirm texture
 * and offsets, and a centered TextLabel in the TestFont texture. The overrides run from
 * BaseDialog's constructor before initMessage, so messageLabel is set only after all buttons
 * exist. setMessage is the show path: it calls messageLabel.b(1), then BaseDialog.show, then sets
 * the text with a second argument of 300. DialogManager keeps one instance and reuses it for every
 * message.
 */
package com.evrario.gnz.ui.dialog;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class MessageDialog extends BaseDialog
{
    /**
     * Null until initMessage runs in the constructor body; setMessage depends on it.
     */
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel messageLabel;

    public MessageDialog(String message)
    {
        initMessage(message);
        
        // Both buttons dismiss by default, and DialogManager replaces this listener on each
        // showMessageDialog call.
        setListener(new Listener() {
    
                @Override
                public void onConfirm()
                {
                    dismiss();
                }
    
                @Override
                public void onClose()
                {
                    dismiss();
                }});
    }
    
    @Override
    protected c createBackground()
    {
        c node = new c(
                TextureRegistry.findRegion("wx_newcommon_bg_notitle"));
        getContainer().a(node);

        return node;
    }
    
    @Override
    protected c createConfirmButton()
    {
        // The confirm button uses the wx_common_dlg_confirm region and plays clickSound.
        confirmButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_common_dlg_confirm"), 1.1f,
                new a_2() {

                    @Override
                    public void a(float arg0, float arg1)
                    {
                        if (AssetLoader.clickSound != null)
                        {
                            AssetLoader.clickSound.a();
                        }

                        if (listener != null)
                        {
                            listener.onConfirm();
                        }
                    }
                });

        getContainer().a(confirmButton);
        // Sits at y = -118, compared with -168 in BaseDialog.
        confirmButton.d(0, -118);
        
        return confirmButton;
    }

    @Override
    protected c createCloseButton()
    {
        closeButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newcommon_close"), 1.1f,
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
                            listener.onClose();
                        }
                    }
                });
        getContainer().a(closeButton);
        closeButton.d(238, 126);
        closeButton.a(0.8f);
        
        return closeButton;
    }

    private void initMessage(String message)
    {
        // The label is centered at (0, 10) and keeps the constructor's text until setMessage
        // replaces it.
        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        getContainer().a(label);
        label.d(0, 10);
        label.a(message);
        messageLabel = label;
        messageLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
    }
    
    /**
     * The order is b(1), then show, then the text with 300 as the second argument; the text is set
     * after the show call.
     */
    public void setMessage(String message)
    {
        messageLabel.b(1);
        super.show();
        messageLabel.a(message, 300);
    }
}
