/*
 * Builds the dialog shown once life has been sent to a friend: a BackgroundScene layer, the common
 * frame, a life icon with an arrow, fixed texts and back, close and tell buttons. The constructor
 * runs the init steps in a fixed order, and close depends on initPhotoLabel having created
 * listView. Back, close and the registered callback all end in close. The tell button first
 * requests a heart share keyed by the friend's openId and closes only once that request reports
 * done, so friend must hold a FriendInfo before that tap.
 */
package com.evrario.gnz.scene.mainmenu;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.flow.ActionRequest;
import com.evrario.gnz.flow.ShareInfo;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.menu.ResourceLoadView;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.scene.BackgroundScene;

public class FriendInfoDialog extends b_2 {
  private FriendInfo friend;
  private BackgroundScene overlay;
  private c background, closeButton;
  private c photoMask;
  private ResourceLoadView listView;
  private c tellButton, backButton;
  private c lifeIcon;
  private c lifeArrow;
  private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel hintLabel;
  private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel descLabel;
  private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel titleLabel;
  private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel introLabel;

  public FriendInfoDialog() {
    initOverlay();
    initBackground();
    initPhotoLabel();
    initLifeIcons();
    initHintTexts();
    initButtons();

    initCloseButton();
    // The callback here closes the dialog and returns true, the same outcome as the close and back
    // buttons.
    a(new f() {
      @Override
      public boolean a() {
        close();
        return true;
      }
    });
  }

  private void initOverlay() {
    overlay = new BackgroundScene();
    a(overlay);
    overlay.e(true);
  }

  private void initBackground() {
    background = new c(TextureRegistry.findRegion("wx_newcommon_bg1"));
    a(background);
  }

  private boolean closing = false;

  private void initCloseButton() {
    closeButton = AnimationUtils2.createTouchNodeWithAction(
        TextureRegistry.findRegion("wx_close"), 1.1f, new a_2() {
          @Override
          public void a(float x, float y) {
            close();
          }
        });
    a(closeButton);
    closeButton.d(240f, 124f);
  }

  private void initPhotoLabel() {
    photoMask = new c(TextureRegistry.findRegion("wx_photo_mask"));
    // listView is created but not added as a child here; close still calls into it, so this init
    // has to run before any close.
    listView = new ResourceLoadView();

    titleLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
        TextCache.getInstance().getTexture("TestFont"));
    a(titleLabel);
    titleLabel.d(50f, -35f);
  }

  private void initLifeIcons() {
    lifeIcon = new c(TextureRegistry.findRegion("wx_life_0"));
    a(lifeIcon);
    lifeIcon.b(2f);
    lifeIcon.d(-80f, 35f);

    lifeArrow = new c(TextureRegistry.findRegion("wx_send_life_arrow"));
    a(lifeArrow);
    lifeArrow.d(-10f, 25f);

    descLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
        TextCache.getInstance().getTexture("TestFont"));
    // descLabel is attached to lifeIcon rather than to the dialog itself.
    lifeIcon.a(descLabel);
    descLabel.a("体力已成功送给");
    descLabel.d(-80f, -65f);
  }

  private void initHintTexts() {
    introLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
        TextCache.getInstance().getTexture("TestFont"));
    introLabel.a("赠送体力");
    a(introLabel);
    introLabel.b(1.3f);
    introLabel.d(-60f, 108f);

    hintLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
        TextCache.getInstance().getTexture("TestFont"));
    hintLabel.a("马上告诉TA这个好消息！");
    a(hintLabel);
    hintLabel.b(1.2f);
    hintLabel.d(-120f, -110f);
  }

  private void initButtons() {
    backButton = AnimationUtils2.createTouchNodeWithAction(
        TextureRegistry.findRegion("wx_commond_dialog_back"), 1.1f,
        new a_2() {
          @Override
          public void a(float x, float y) {
            close();
          }
        });
    tellButton = AnimationUtils2.createTouchNodeWithAction(
        TextureRegistry.findRegion("wx_tell"), 1.1f, new a_2() {
          @Override
          public void a(float x, float y) {
            // Builds the share from friend.getCount(), which returns the openId; a null friend
            // throws a NullPointerException before any request starts.
            ActionRequest.request(
                ShareInfo.createHeartShare(friend.getCount()),
                new ActionRequest.ActionCallback() {
                  @Override
                  public void onDone() {
                    // The dialog stays open while the share request is pending and closes only
                    // when onDone runs.
                    close();
                  }
                });
          }
        });
    a(backButton);
    a(tellButton);
    backButton.d(-100f, -175f);
    tellButton.d(100f, -175f);
  }

  /**
   * Puts the dialog in its resting state: hidden until life has been sent.
   */
  public void R() {
    close();
  }

  /**
   * Every way out of the dialog ends here: back, close, tell and the registered callback.
   */
  public void close() {
    listView.k();
    listView.j();
    a(false);
  }
}
