/*
 * Callback for a request's result code and for its completion.
 */
package com.evrario.gnz.net;

import com.evrario.gnz.net.base.Request;

/**
 * 功能：通信结果事件回调
 */
public interface ResultListener {
    void onResult(int retcode, Request request);

    void onComplete(Request request);
}
