/*
 * Fixed check-result constants, success 7500600 and invalid arguments 7500601, each pairing a
 * numeric code with a Chinese message.
 */
package com.lorradex.result;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 55, 63})
public final class CheckResult extends ResultCode {
    public static final CheckResult SUCCESS = new CheckResult(7500600, "执行成功");
    public static final CheckResult INVALID_ARGS = new CheckResult(7500601, "入参不符合预期");

    // Private, so no instances exist beyond these constants.
    private CheckResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
