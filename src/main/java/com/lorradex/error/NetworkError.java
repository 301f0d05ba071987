/*
 * Error type that passes s and errno to ErrorBase and also keeps a code string and a message
 * string, which its getters return.
 */
package com.lorradex.error;

import com.lorradex.error.ErrorBase;
import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 1682, 32})
public class NetworkError extends ErrorBase {
    // Public and mutable, so a later assignment changes what getCode returns.
    public String code;
    public String message;

    public NetworkError(int s, String errno, String code, String message) {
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
