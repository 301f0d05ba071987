/*
 * Fixed argument-result constants: a success code and an invalid-arguments code in the 75005xx
 * range, each with a Chinese message.
 */
package com.lorradex.result;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 55, 3})
public final class ArgResult extends ResultCode {
    public static final ArgResult SUCCESS = new ArgResult(7500500, "执行成功");
    public static final ArgResult INVALID_ARGS = new ArgResult(7500501, "入参不符合预期");

    // Private, so these two constants are the only instances.
    private ArgResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
