package com.evrario.gnz.ui.dialog;

import com.solbelor.glengine3d.scene.node.sprite.text.a_2;
import com.evrario.gnz.ui.util.TextCache;

/**
 * Dialog with a bold centred title and a plain centred body; DialogManager keeps one and reuses
 * it.
 */
public class TitledDialog extends BaseDialog
{
    private a_2 titleLabel;
    private a_2 bodyLabel;

    public TitledDialog(String title, String body)
    {
        initTitle(title);
        initBody(body);
        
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
            }
        });
    }

    private void initTitle(String title)
    {
        a_2 label = new a_2(TextCache.getInstance().getTexture("FontBold"));
        getContainer().a(label);
        label.d(0, 150);
        label.a(title);
        titleLabel = label;
        titleLabel.a(a_2.a_3.Middle);
    }

    private void initBody(String body)
    {
        a_2 label = new a_2(TextCache.getInstance().getTexture("TestFont"));
        getContainer().a(label);
        label.d(0, -10);
        label.a(body);
        bodyLabel = label;
        bodyLabel.a(a_2.a_3.Middle);
    }

    /**
     * Title is set before super.show() and the body after it, with 400 as the second argument.
     * Keep this order in step with MessageDialog.setMessage.
     */
    public void setContent(String title, String body)
    {
        com.solbelor.glengine3d.b.a_2.b("Show text Dialog.");
        titleLabel.a(title);
        bodyLabel.b(1);
        super.show();
        bodyLabel.a(body, 400);
    }
}
