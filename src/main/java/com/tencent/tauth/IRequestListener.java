/*
 * Callback contract for a request made through HttpUtils. It declares a separate handler for each
 * failure type, a catch-all for other exceptions, and onComplete for a successful JSON response.
 */
package com.tencent.tauth;

import com.tencent.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface IRequestListener {

    public void onMalformedURLException(MalformedURLException e);


    public void onSocketTimeoutException(SocketTimeoutException socketTimeoutException);


    public void onConnectTimeoutException(ConnectTimeoutException connectTimeoutException);

    /*
     * JSONException
     */
    public void onJSONException(JSONException e);

    /*
     * IOException
     */
    public void onIOException(IOException e);

    /*
     * HttpStatusException
     */
    public void onHttpStatusException(HttpUtils.HttpStatusException e);

    /*
     * NetworkUnavailableException
     */
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e);

    /*
     * Other Exception
     */
    public void onUnknowException(Exception e);

    /**
     * Receives the response as a parsed JSONObject. It is the only handler here that carries a
     * result rather than an exception.
     */
    public void onComplete(JSONObject response);

}
