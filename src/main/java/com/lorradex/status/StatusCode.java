/*
 * Immutable pairing of a numeric code and a message, exposed to BaseBridge callers with the
 * message serving as the name.
 */
package com.lorradex.status;

import com.lorradex.meta.Metadata2;
import com.lorradex.bridge5.BaseBridge;

@Metadata2(value = {0, 1, 1393, 17})
public class StatusCode extends BaseBridge {

    public final int code;

    public final String message;

    public StatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getName() {
        return this.message;
    }

    @Override
    public int getCode() {
        return this.code;
    }

}
