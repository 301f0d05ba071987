/*
 * Fastjson bean carrying a single success flag, which the no-arg constructor leaves false.
 */
package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SuccessResult {
    @JSONField(name = "success")
    public boolean success;

    public SuccessResult() {
    }

    public SuccessResult(boolean success) {
        this.success = success;
    }
}
