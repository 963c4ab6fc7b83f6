/*
 * Base of every reply parser: parse stores the ret code, then passes the same JSON to the
 * subclass's parseBody.
 */
package com.evrario.gnz.net.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答的基础模块,所有的应答继承于此模块
 */
public abstract class Response {
    private int code;

    public int getCode() {
        return code;
    }

    /**
     * 解析应答码ret,再交由parseBody解析其余数据
     * @param jObj 需要解析的数据源
     * @throws JSONException
     */
    public void parse(JSONObject jObj) throws JSONException {
        // A missing ret throws before parseBody runs.
        code = jObj.getInt("ret");
        parseBody(jObj);
    }

    protected abstract void parseBody(JSONObject jObj) throws JSONException;
}
