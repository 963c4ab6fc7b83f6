package com.evrario.gnz.flow;

import android.app.Activity;

import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.wxapi.WeGameHelper;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;

/**
 * Connects the game to the platform SDK: it asks the platform for a login and, when the platform
 * reports a successful one, keeps the tokens and starts the server login.
 */
public class WgSdkManager implements WGPlatformObserver {
	private static WgSdkManager instance;

	public static WgSdkManager getInstance() {
		if (instance == null) {
			instance = new WgSdkManager();
		}
		return instance;
	}

	/**
	 * Registers for the platform's login results.
	 */
	public void init(Activity activity) {
		WGPlatform.a(this);
	}

	/**
	 * Opens the platform login; the result arrives in a(LoginRet).
	 */
	public void showWechatPanel() {
		WeGameHelper.loginQQ();
	}

	/**
	 * A login result from the platform. Flag 0 is a successful login: the logon button is hidden
	 * and the server login starts behind the network mask. Any other flag leaves the logon
	 * screen as it is.
	 */
	@Override
	public void a(LoginRet ret) {
		if (ret.a != 0) {
			return;
		}
		QqLoginManager.saveLoginInfo(ret);
		EventBus.getInstance().dispatch("qq_logon_success", Boolean.TRUE);
		NetworkMask.getInstance().showMask();
		LoginFlow.login(null);
	}
}
