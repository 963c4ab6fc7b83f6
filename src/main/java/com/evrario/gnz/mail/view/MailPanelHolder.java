/*
 * Wraps a single c node created up front, returns it as its b_2 type, and hide passes false to it.
 */
package com.evrario.gnz.mail.view;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;

public class MailPanelHolder {
    private c panel;

    public MailPanelHolder() {
        panel = new c();
    }

    public b_2 getPanel() {
        return panel;
    }

    public void hide() {
        getPanel().a(false);
    }
}
