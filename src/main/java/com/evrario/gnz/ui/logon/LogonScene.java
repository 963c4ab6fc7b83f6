/*
 * Builds the logon screen: a first-page image and then, depending on whether a saved login exists,
 * either an automatic login or the logon buttons. QqLoginManager.loadTokens runs before
 * WeGameHelper.checkLogin. With a saved login, the qq button gets false, the network mask is
 * shown, LoginFlow.login starts, and wxLogonButton is never created. Without one, the qq button
 * gets true and the wx button is created with false. Each construction registers a QqLogonListener
 * that sets the qq button from qq_logon_success events.
 */
package com.evrario.gnz.ui.logon;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.flow.LoginFlow;
import com.evrario.gnz.flow.QqLoginManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.wxapi.WeGameHelper;

import java.util.Random;

public class LogonScene extends b_2 {
  private c qqLogonButton;
  private c wxLogonButton;
  private c[] buttons = new c[3];
  private Random random;
  private int pageIndex = 2;

  public LogonScene() {
    j(0f, 0f);

    addFirstPage();
    addLogonButtons();
    random = new Random();
  }

  private void addFirstPage() {
    c firstPage = new c(TextureRegistry.findRegion("wx_first_page_main"));
    a(firstPage);
    firstPage.f(427f, 240f);
  }

  private void addLogonButtons() {
    qqLogonButton = new c(TextureRegistry.findRegion("wx_logon_qqbt"));
    a(qqLogonButton);
    qqLogonButton.f(427f, 150f);

    QqLoginManager.loadTokens();
    if (WeGameHelper.checkLogin()) {
      qqLogonButton.a(false);
      NetworkMask.getInstance().showMask();
      LoginFlow.login(null);
    } else {
      qqLogonButton.a(true);
      wxLogonButton = new c(TextureRegistry.findRegion("wx_logon_wxbt"));
      a(wxLogonButton);
      wxLogonButton.f(327f, 150f);
      wxLogonButton.a(false);
    }

    EventBus.getInstance().addListener("qq_logon_success",
        new QqLogonListener());
  }

  public class QqLogonListener implements EventBus.Listener {
    @Override
    public void onEvent(Object... args) {
      // args[0] must be a Boolean: a null throws a NullPointerException on unboxing, and any other
      // type throws a ClassCastException. The button gets the negation, so true passes false.
      boolean success = (Boolean) args[0];
      if (qqLogonButton != null) {
        qqLogonButton.a(!success);
      }
    }
  }

  public c getQqLogonButton() {
    return qqLogonButton;
  }

  public c getWxLogonButton() {
    return wxLogonButton;
  }
}
