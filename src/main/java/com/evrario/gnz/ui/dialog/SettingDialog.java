/*
 * Builds the settings popup on top of BaseDialog. It has sound and music SwitchButton toggles,
 * logout, website and id buttons, and two text lines, and it passes the inherited confirm button
 * to disableConfirm. Toggle changes are not applied here: each plays a click and is forwarded to a
 * SettingListener set through the overload of setListener that takes one. Logout dismisses, clears
 * stored tokens and starts the Loading scene with Logon as its target. The id button shows the
 * session openId, tagged with the environment, in DialogManager's shared message dialog.
 */
package com.evrario.gnz.ui.dialog;

import android.content.Intent;
import android.net.Uri;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.b;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.RpcClient;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.flow.QqLoginManager;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.tencent.tmgp.qmfx2.GameActivity;

public class SettingDialog extends BaseDialog
{
    public static String soundConfigKey = "SoundConfigKey";
    public static String musicConfigKey = "MusicConfigKey";
    
    /**
     * Kept separate from the inherited listener; only the two toggles read it.
     */
    private SettingListener listener2;
    private c logoutButton;
    private c websiteButton;
    private c menuButton;
    private SwitchButton soundToggle;
    private SwitchButton musicToggle;
    
    /**
     * BaseDialog's constructor has already built the container and buttons, so disableConfirm can
     * run last.
     */
    public SettingDialog()
    {
        initTitle();
        soundToggle = createSoundToggle();
        musicToggle = createMusicToggle();
        createButtons();
        disableConfirm();
    }
    
    /**
     * An overload, not an override: BaseDialog.setListener(Listener) stays callable, and the
     * inherited listener used by the close button is set only through that method.
     */
    public void setListener(SettingListener listener)
    {
        this.listener2 = listener;
    }
        
    private void initTitle()
    {
        c title = new c(
                TextureRegistry.findRegion("wx_setting_title"));
        getContainer().a(title);
        title.a(0.8f);
        title.d(0, 161);
    }
    
    private void createButtons()
    {
        logoutButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_logout_button"), 1.0f,
                new a_2() {

                    @Override
                    public void a(float arg0, float arg1)
                    {
                        AssetLoader.clickSound.a();
                        // dismiss may be deferred while I() is non-null, but the scene change
                        // below starts right away either way.
                        dismiss();
                        QqLoginManager.clearTokens();
                        SceneManager.SceneTransition transition = new SceneManager.SceneTransition();
                        // The Loading scene receives Logon under the "scene" key.
                        transition.putParam("scene", SceneManager.SceneType.Logon);
                        transition.setBlocking(false);
                        SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, transition);
                    }
                });
        getContainer().a(logoutButton);
        logoutButton.d(150, -100);
        
        websiteButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_game_website"), 1.0f,
                new a_2() {

                    @Override
                    public void a(float arg0, float arg1)
                    {
                        AssetLoader.clickSound.a();
                        // Opens the page through an Android ACTION_VIEW intent launched from
                        // GameActivity.instance, which must be non-null at tap time.
                        Uri uri = Uri.parse("http://www.game-site.example");
                        Intent intent = new Intent (Intent.ACTION_VIEW, uri);
                        GameActivity.instance.startActivity(intent);
                    }
                });
        getContainer().a(websiteButton);
        websiteButton.d(-150, -100);
        
        menuButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_menu_id"), 1.0f,
                new a_2() {

                    @Override
                    public void a(float arg0, float arg1)
                    {
                        AssetLoader.clickSound.a();
                        // Web is checked before dev, so only one tag is added; for example, openId
                        // "abc" in a web environment becomes "abc[Web]".
                        String text = GameSession.openId;
                        if (RpcClient.isWebEnvironment())
                        {
                            text += "[Web]";
                        }
                        else if (RpcClient.isDevEnvironment())
                        {
                            text += "[Dev]";
                        }
                        // Uses the one-argument overload, so both buttons of the message dialog
                        // dismiss it.
                        DialogManager.getInstance().showMessageDialog(text);
                    }
                });
        getContainer().a(menuButton);
        menuButton.d(10, -100);
        
        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel groupLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        // A fixed text line, scaled to 0.8 and centered at (0, -60).
        groupLabel.a("全民防线交流群：123456789");
        groupLabel.b(0.8f);
        getContainer().a(groupLabel);
        groupLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
        groupLabel.d(0, -60);
        
        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel versionLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        // Joins "v " with GameSession.joinedNotes and places it at (-225, 70) with no alignment
        // call.
        versionLabel.a("v " + GameSession.joinedNotes);
        versionLabel.b(0.8f);
        getContainer().a(versionLabel);
        versionLabel.d(-225, 70);
    }
    
    private SwitchButton createSoundToggle()
    {
        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("FontBold"));
        getContainer().a(label);
        label.d(-100, -27);
        label.a("音效");
        
        // The sound toggle starts on when h() returns false, while the music toggle takes c() as
        // it is.
        SwitchButton toggle = new SwitchButton(!com.solbelor.glengine3d.d.b.a_2.m().h());
        getContainer().a(toggle);
        toggle.d(50, 0);
        // onToggle receives the state after the flip.
        toggle.setSwitchListener(new SwitchButton.SwitchListener() {
            
            @Override
            public void onToggle(boolean on)
            {   
                AssetLoader.clickSound.a();
                
                if (listener2 != null)
                {
                    listener2.onSoundChanged(on);
                }
            }
        });
        
        return toggle;
    }
    
    private SwitchButton createMusicToggle()
    {
        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("FontBold"));
        getContainer().a(label);
        label.d(-100, 47);
        label.a("音乐");
        
        SwitchButton toggle = new SwitchButton(com.solbelor.glengine3d.d.b.a_2.m().c());
        getContainer().a(toggle);
        toggle.d(50, 80);
        toggle.setSwitchListener(new SwitchButton.SwitchListener() {
            
            @Override
            public void onToggle(boolean on)
            {
                AssetLoader.clickSound.a();
                
                if (listener2 != null)
                {
                    listener2.onMusicChanged(on);
                }
            }
        });
        
        return toggle;
    }
    
    public static interface SettingListener
    {
        void onSoundChanged(boolean on);
        void onMusicChanged(boolean on);
    }
    
    /**
     * Touch toggle whose knob moves and changes texture with the on flag, and which reports taps
     * to its SwitchListener.
     */
    public static class SwitchButton extends c
    {
        private c knob;
        private SwitchListener listener;
        private boolean on;
        
        public SwitchButton(boolean on)
        {
            super(TextureRegistry.findRegion("wx_setting_bottom"));
            
            // The knob must exist before setOn, which moves it and sets its texture.
            knob = createKnob();
            setOn(on);
            
            // This b handler has an empty body; only the a_2 handler below changes state.
            a(new b() {

                @Override
                public void a(float arg0, float arg1)
                {
                }});
            
            // Flips the state, then notifies with the new value; for example, off becomes
            // setOn(true), then onToggle(true).
            a(new a_2() {

                @Override
                public void a(float arg0, float arg1)
                {
                    setOn(!SwitchButton.this.on);
                    if (listener != null)
                    {
                        listener.onToggle(SwitchButton.this.on);
                    }
                }
            });
        }
        
        public void setSwitchListener(SwitchListener listener)
        {
            this.listener = listener;
        }
        
        /**
         * Does not call the listener, so a direct setOn call never fires onToggle.
         */
        public void setOn(boolean on)
        {
            this.on = on;
            // x is z() - 45 when on and z() + 45 when off; with z() = 100, that gives 55 on and
            // 145 off, while y is A().
            knob.f((on ? -45:45) + z(), A());
            knob.b(TextureRegistry.findRegion(on ? "wx_setting_on" : "wx_setting_off"));
        }
        
        private c createKnob()
        {
            // Starts with the on texture; the constructor's setOn call then sets the right one.
            c node = new c(
                    TextureRegistry.findRegion("wx_setting_on"));
            a(node);
            return node;
        }
        
        public static interface SwitchListener
        {
            void onToggle(boolean on);
        }
    }
}
