package com.evrario.gnz.net.base;

import com.evrario.gnz.config2.MessageResponse;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有请求的基类,请求包含三个主要方法：
 * 1.getPath() 获取此请求对应的路径
 * 2.buildUrl(String domain) 创建此请求对应的Url
 * 3.parse(JSONObject src) 解析此请求对应的应答
 * */
public abstract class Request {
    /**
     * Must be set through setParams before buildUrl, which calls build() on it directly, so
     * a null builder throws NullPointerException.
     */
    protected ParamBuilder paramBuilder = null;
    protected Response response = null;
    protected int retries = 0;

    /** 协议对应的请求路径 */
    public abstract String getPath();

    public void setParams(ParamBuilder builder) {
        paramBuilder = builder;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * 构造url
     * @param domain 请求的服务器地址
     * */
    public HttpGet buildUrl(String domain) {
        // The URL is domain + path + "?" + query. Every path shown starts with "/", so domain is
        // joined without a separator.
        String str = paramBuilder.build();
        return new HttpGet(domain + getPath() + "?" + str);
    }

    /**
     * 默认使用MessageResponse去解析应答数据
     * @param src,需要解析的网络数据
     * */
    public void parseResponse(JSONObject src) throws JSONException{
        // Always replaces any earlier response, including one set by parse().
        response = new MessageResponse();
        response.parse(src);
    }

    /**
     * 与parseResponse不同,由子类指定如何解析应答数据
     * @param src,需要解析的网络数据
     * */
    public abstract void parse(JSONObject src) throws JSONException;

    protected int setRetries(int val) {
        retries = val;
        return val;
    }

    /**
     * Returns the count after decrementing: from 2 it returns 1, then 0, after which hasRetries()
     * is false.
     */
    public int decrementRetries() {
        return --retries;
    }

    public boolean hasRetries() {
        return retries > 0;
    }
}
