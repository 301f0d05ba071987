/*
 * Fixed input-result constants, success 7500300 and invalid arguments 7500301, each pairing a
 * numeric code with a Chinese message.
 */
package com.lorradex.result;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 55, 21})
public final class InputResult extends ResultCode {
    public static final InputResult SUCCESS = new InputResult(7500300, "执行成功");
    public static final InputResult INVALID_ARGS = new InputResult(7500301, "入参不符合预期");

    // Private, so no instances exist beyond these constants.
    private InputResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
