package com.alipay.blueshield;

/**
 * Error of a trusted-terminal module call: the engine's error code and, when known, its message.
 */
public class TrustedException extends Exception {
    private final int errorCode;

    public TrustedException(int errorCode) {
        this(errorCode, "trusted terminal error " + errorCode);
    }

    public TrustedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
