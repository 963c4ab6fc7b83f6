package com.evrario.gnz.net.base;

/**
 * 协议参数构造者
 * 请求参数通过url的查询部分发送
 * @see Request#buildUrl(String)
 * */
public interface ParamBuilder {
    /**
     * Returns the query without a leading "?"; buildUrl adds it.
     */
    String build();
}
