/*
 * Fastjson bean pairing a success flag with a channel name, read and written under the keys
 * success and channel.
 */
package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ChannelPayResult {
    @JSONField(name = "success")
    public boolean success;
    @JSONField(name = "channel")
    public String channel;

    public ChannelPayResult() {
    }

    public ChannelPayResult(boolean success, String channel) {
        this.success = success;
        this.channel = channel;
    }
}
