/*
 * Fastjson bean with text and an int hideAfterDelay that stays 0 when the JSON omits it.
 */
package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Toast内容
 */
public class ToastInfo {
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "hideAfterDelay")
    public int hideAfterDelay;
}
