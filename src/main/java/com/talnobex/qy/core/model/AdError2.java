package com.talnobex.qy.core.model;

/**
 * An ad load or show error: a numeric code and a message. The no-argument form stands for an
 * error with no known cause.
 */
public class AdError2 {
    private final int code;
    private final String message;

    public AdError2() {
        this(-1, "unknown error");
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
