// Stand-in for Tencent MSDK's WeChat entry activity: hands its intent to WGPlatform and closes.
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.msdk.api.WGPlatform;

public class WXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WGPlatform.a(getIntent());
		finish();
	}
}
