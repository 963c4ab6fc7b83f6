// Stand-in for Tencent MSDK's WGPlatform: login sets a local record and reports it, shares are recorded.
package com.tencent.msdk.api;

import android.content.Intent;

import com.tencent.msdk.consts.EPlatform;

import java.util.ArrayList;
import java.util.List;

public class WGPlatform {
	/** One share request, as the game sent it. */
	public static class Share {
		public final int scene;
		public final String title, desc, url, imgUrl;

		Share(int scene, String title, String desc, String url, String imgUrl) {
			this.scene = scene;
			this.title = title;
			this.desc = desc;
			this.url = url;
			this.imgUrl = imgUrl;
		}
	}

	public static final List<Share> shares = new ArrayList<Share>();

	private static final LoginRet record = new LoginRet();
	private static WGPlatformObserver observer;

	/** Sets the observer that receives login results. */
	public static void a(WGPlatformObserver o) {
		observer = o;
	}

	/** Logs in on the platform asked: the open id is made from the platform name only. */
	public static void a(EPlatform platform) {
		String name = platform.name().substring(platform.name().indexOf('_') + 1).toLowerCase();
		record.a = 0;
		record.c = platform.id;
		record.openId = "openid_" + name;
		record.accessToken = "access_" + name;
		record.payToken = "pay_" + name;
		record.pf = "pf_" + name;
		record.pfKey = "pfkey_" + name;
		if (observer != null) {
			LoginRet ret = new LoginRet();
			record.copyTo(ret);
			observer.a(ret);
		}
	}

	/** Logout: clears the record. */
	public static void b() {
		new LoginRet().copyTo(record);
	}

	/** Copies the current login record into ret. */
	public static void a(LoginRet ret) {
		record.copyTo(ret);
	}

	/** Records a share (scene 1 = show off, 2 = invite). */
	public static void a(int scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
		shares.add(new Share(scene, title, desc, url, imgUrl));
	}

	/** No platform app hands results back here. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** No platform app hands intents back here: nothing to handle. */
	public static boolean a(Intent intent) {
		return false;
	}
}
