package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One bridge call from the page ("cruciojs:" + JSON): the action name, its data as a JSON string
 * and the id the reply goes back under (same keys as unnamed.JsBridgeBean).
 */
public class JsBridgeMessage {
    @JSONField(name = "name")
    public String method;
    @JSONField(name = "data")
    public String data;
    @JSONField(name = "handlerId")
    public String handlerId;
}
