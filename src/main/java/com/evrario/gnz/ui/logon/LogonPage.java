/*
 * Loads and runs the logon scene. createResources lists the textures and shared assets to load,
 * onLoad builds the LogonScene and wires its back handler and its two logon buttons, and release
 * tears the scene down. QqLoginManager.sdkReady links the passes: the first-page texture is listed
 * only while the flag is true, and release unloads that texture and sets the flag when it was
 * false. release also dispatches qq_logon_success with TRUE, which the scene's listener turns into
 * passing false to the qq button's a.
 */
package com.evrario.gnz.ui.logon;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.f;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.flow.QqLoginManager;
import com.evrario.gnz.flow.WgSdkManager;
import com.evrario.gnz.resource.loading.LoadTask;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.TaskList;
import com.evrario.gnz.resource.loading.TextureTask;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.resource.AssetLoadTask;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.tencent.tmgp.qmfx2.GameActivity;
import com.tencent.tmgp.qmfx2.R;

public class LogonPage extends SceneManager.SceneLoader {
  private LogonScene logonScene;

  @Override
  protected TaskList createResources(SceneManager.SceneContext context) {
    TaskList resources = new TaskList();

    // This texture is listed only while sdkReady is true; release sets the flag to true the first
    // time it finds it false.
    if (QqLoginManager.sdkReady) {
      resources.add(new LoadTask[] {new TextureTask(R.drawable.wx_first_page,
          "wx_first_page.json", 0.8339844f, 0.8333333f)});
    }
    resources.add(new LoadTask[] {new TextureTask(R.drawable.wx_logon_button,
        "wx_logon_button.json", 0.8339844f, 0.8333333f)});
    resources.add(new LoadTask[] {new TextureTask(R.drawable.wx_newcommon,
        "wx_newcommon.json", 0.8339844f, 0.8333333f)});

    resources.addAll(AssetLoadTask.createTasks());
    return resources;
  }

  @Override
  protected void onLoad(SceneManager.SceneContext context) {
    AssetLoader.loadSoundConfig();

    logonScene = new LogonScene();
    TaskScheduler.getUiRoot().a(logonScene);
    // The callback here finishes the activity and exits the process, so this route out of the
    // scene ends the app.
    logonScene.a(new f() {
      @Override
      public boolean a() {
        GameActivity.instance.finish();
        System.exit(0);
        return true;
      }
    });

    // Either getter may return null, and wxLogonButton stays null whenever a saved login was
    // found, so each listener is wired only if its button exists.
    if (logonScene.getQqLogonButton() != null) {
      logonScene.getQqLogonButton().a(new a_2() {
        @Override
        public void a(float x, float y) {
          AssetLoader.clickSound.a();
          // offlineMode is set to true on this path and to false on the other button's path.
          GameConfig.offlineMode = true;
          WgSdkManager.getInstance().showWechatPanel();
        }
      });
    }
    if (logonScene.getWxLogonButton() != null) {
      logonScene.getWxLogonButton().a(new a_2() {
        @Override
        public void a(float x, float y) {
          GameConfig.offlineMode = false;
          SceneManager.SceneTransition transition =
              new SceneManager.SceneTransition();
          // Starts the Loading scene with Menu passed as its target scene and blocking turned off.
          transition.putParam("scene", SceneManager.SceneType.Menu);
          transition.setBlocking(false);
          SceneManager.getInstance().startScene(
              SceneManager.SceneType.Loading, transition);
        }
      });
    }
  }

  @Override
  protected void release() {
    DialogManager.getInstance().releaseDialogs();
    // The TRUE argument reaches QqLogonListener, which passes false to the qq button's a.
    EventBus.getInstance().dispatch("qq_logon_success", Boolean.TRUE);
    logonScene.j();
    if (!QqLoginManager.sdkReady) {
      SceneManager.getInstance().unloadTask(
          new TextureTask(R.drawable.wx_first_page, "wx_first_page.json",
              0.8339844f, 0.8333333f));
      QqLoginManager.sdkReady = true;
    }
    System.gc();
  }
}
