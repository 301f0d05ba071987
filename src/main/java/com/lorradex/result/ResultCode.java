/*
 * Shared base: each subclass constructor here sets the public code and message fields, which the
 * getters return.
 */
package com.lorradex.result;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 55, 17})
public abstract class ResultCode {
    public String message;
    public int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
