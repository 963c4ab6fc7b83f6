/*
 * Broadcasts an updated FriendInfo on the shared EventBus under the friendInfoUpdate key.
 */
package com.evrario.gnz.scene.mainmenu;

import com.evrario.gnz.ui.util.EventBus;

public class FriendInfoNotifier {
  public static void notifyFriendInfoUpdate(FriendInfo info) {
    EventBus.getInstance().dispatch("friendInfoUpdate", info);
  }
}
