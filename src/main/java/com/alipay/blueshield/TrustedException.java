package com.alipay.blueshield;

/**
 * Error of a trusted-terminal module call: the engine's error code and, when known, its message. It is an
 * EdgeException: the modules throw it from methods that declare EdgeException, whose callers read its code.
 */
public class TrustedException extends com.alipay.edge.face.EdgeException {
    private final int errorCode;

    public TrustedException(int errorCode) {
        this(errorCode, "trusted terminal error " + errorCode);
    }

    public TrustedException(int errorCode, String message) {
        super(errorCode, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
