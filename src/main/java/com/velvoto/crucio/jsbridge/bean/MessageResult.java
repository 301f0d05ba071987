/*
 * Fastjson bean pairing a success flag with message text, under the keys success and message.
 */
package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageResult {
    @JSONField(name = "success")
    public boolean success;
    @JSONField(name = "message")
    public String message;

    public MessageResult() {
    }

    public MessageResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
