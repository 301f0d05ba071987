/*
 * Fastjson bean holding one string under the JSON key client.
 */
package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 客户端提供给页面的信息
 */
public class ClientInfo {
    @JSONField(name = "client")
    public String client;
}
