// Stand-in for the error type of the ad SDK carried under com/talnobex/ixvovo/openadsdk (its api listeners hand it on).
package com.talnobex.ixvovo.openadsdk.common;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ", " + message + "}";
    }
}
