/*
 * Turns message codes 1 and 2 into alert dialogs on the activity field and ignores every other
 * code, so that field must be set before any message arrives.
 */
package com.tencent.tmgp.qmfx2;

import android.os.Handler;
import android.os.Message;

class AlertHandler extends Handler {
    GameActivity activity;
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showAlertResource(activity, R.string.usernameEmpty);
                break;

            case 2:
            	activity.showAlertResource(activity, R.string.userNameAlert);
                break;
            
            default:
            	break;
        }
    }
}
