/*
 * Subclasses the MSDK WeChat entry activity, adding and overriding nothing.
 */
package com.evrario.gnz.wxapi;

public class WXEntryActivity extends com.tencent.msdk.weixin.WXEntryActivity {
}
