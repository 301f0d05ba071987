/*
 * Fastjson bean whose properties stay an unparsed string beside the event name.
 */
package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TrackEvent {
    @JSONField(name = "event")
    public String event;
    @JSONField(name = "properties")
    public String properties;

}
