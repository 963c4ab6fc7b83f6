/*
 * Extends BaseDialog with a bold title and a TestFont body, both centered TextLabels;
 * DialogManager keeps one instance for showTitledDialog.
 */
package com.evrario.gnz.ui.dialog;

import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.TextCache;

public class TitledDialog extends BaseDialog
{
    private TextLabel titleLabel;
    private TextLabel bodyLabel;

    public TitledDialog(String title, String body)
    {
        initTitle(title);
        initBody(body);
        
        // DialogManager.showTitledDialog replaces this listener on each call, again with one that
        // dismisses on both buttons.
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
        TextLabel label = new TextLabel(TextCache.getInstance().getTexture("FontBold"));
        getContainer().a(label);
        label.d(0, 150);
        label.a(title);
        titleLabel = label;
        titleLabel.a(TextLabel.Alignment.Middle);
    }

    private void initBody(String body)
    {
        TextLabel label = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        getContainer().a(label);
        label.d(0, -10);
        label.a(body);
        bodyLabel = label;
        bodyLabel.a(TextLabel.Alignment.Middle);
    }

    /**
     * The body is set after show with a second argument of 400, where MessageDialog passes 300.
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
