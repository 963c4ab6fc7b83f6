/*
 * Extends BaseDialog with a bold centered title TextLabel and a left-aligned RichTextLabel body,
 * and DialogManager uses it as its shared text dialog. setContent refills and shows it in a fixed
 * order: title, bodyLabel.b(1), BaseDialog.show, then the body text.
 */
package com.evrario.gnz.ui.dialog;

import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.richtext.RichTextLabel;
import com.evrario.gnz.ui.util.TextCache;

public class TextDialog extends BaseDialog
{
    private TextLabel titleLabel;
    private RichTextLabel bodyLabel;

    public TextDialog(String title, String body)
    {
        initTitle(title);
        initBody(body);
        
        // DialogManager.showTextDialog replaces this listener with the caller's on each call.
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

    private void initTitle(String title)
    {
        TextLabel label = new TextLabel(TextCache.getInstance().getTexture("FontBold"));
        getContainer().a(label);
        label.d(0, 146);
        label.a(title);
        titleLabel = label;
        titleLabel.a(0.8f);
        titleLabel.a(TextLabel.Alignment.Middle);
    }

    private void initBody(String body)
    {
        RichTextLabel label = new RichTextLabel(TextCache.getInstance().getTexture("TestFont"));
        // a(470, 228) is applied before the label is passed to the container.
        label.a(470, 228);
        getContainer().a(label);
        label.d(0, -4);
        label.setAlignment(RichTextLabel.Alignment.Left);
        label.setText(body);
        bodyLabel = label;
    }

    /**
     * The body text is set after show, in the same way as the two other dialogs.
     */
    public void setContent(String title, String body)
    {
        com.solbelor.glengine3d.b.a_2.b("Show text Dialog.");
        titleLabel.a(title);
        bodyLabel.b(1);
        super.show();
        bodyLabel.setText(body);
    }
}
