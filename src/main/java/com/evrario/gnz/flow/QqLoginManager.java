package com.evrario.gnz.flow;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.wxapi.WeGameHelper;
import com.tencent.msdk.api.LoginRet;
import com.tencent.tmgp.qmfx2.GameActivity;

/**
 * The platform login kept across launches: the tokens of the last successful platform login,
 * stored in the app's preferences, and the flags the start-up and logon screens share.
 */
public class QqLoginManager {
	private static final String PREFS_NAME = "qq_login";

	public static String openId;
	public static String accessToken;
	public static String pf;
	public static String pfKey;
	public static String payToken;

	// Flags shared by the start-up, logon and request code.
	public static boolean sdkReady = false;
	public static boolean loggedOut = false;
	public static boolean sessionValid = false;
	public static boolean accountChanged = false;

	private static SharedPreferences prefs() {
		return GameActivity.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads the stored tokens into the static fields. Fields with nothing stored become null.
	 */
	public static void loadTokens() {
		SharedPreferences sp = prefs();
		openId = sp.getString("openid", null);
		accessToken = sp.getString("access_token", null);
		pf = sp.getString("pf", null);
		pfKey = sp.getString("pf_key", null);
		payToken = sp.getString("pay_token", null);
	}

	public static boolean hasTokens() {
		return openId != null && openId.length() > 0
				&& accessToken != null && accessToken.length() > 0;
	}

	/**
	 * Forgets the stored tokens and logs out of the platform, so the logon screen asks again.
	 */
	public static void clearTokens() {
		openId = null;
		accessToken = null;
		pf = null;
		pfKey = null;
		payToken = null;
		prefs().edit().clear().commit();
		WeGameHelper.logout();
	}

	/**
	 * Keeps the tokens of a successful platform login, stores them for the next launch and hands
	 * them to the session.
	 */
	public static void saveLoginInfo(LoginRet ret) {
		openId = ret.openId;
		accessToken = ret.accessToken;
		pf = ret.pf;
		pfKey = ret.pfKey;
		payToken = ret.payToken;
		prefs().edit()
				.putString("openid", openId)
				.putString("access_token", accessToken)
				.putString("pf", pf)
				.putString("pf_key", pfKey)
				.putString("pay_token", payToken)
				.commit();
		GameSession.setAuth(openId, accessToken, pf, pfKey, payToken);
	}

	public static void setLogonState(boolean loggedIn) {
		loggedOut = !loggedIn;
	}
}
