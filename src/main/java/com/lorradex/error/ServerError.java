/*
 * Error type with the same shape as NetworkError: s and errno go to ErrorBase, and code and
 * message are stored for the getters.
 */
package com.lorradex.error;

import com.lorradex.error.ErrorBase;
import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 1682, 21})
public class ServerError extends ErrorBase {
    // Public and mutable, so a later assignment changes what getCode returns.
    public String code;
    public String message;

    public ServerError(int s, String errno, String code, String message) {
        super(s, errno);
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
