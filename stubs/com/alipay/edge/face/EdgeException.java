// Stand-in for the Alipay security SDK's native "edge" engine (not served by any registry): the error its calls throw.
package com.alipay.edge.face;

public class EdgeException extends Exception {
    private final int errorCode;

    public EdgeException(int errorCode) {
        this(errorCode, "edge error " + errorCode);
    }

    public EdgeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
