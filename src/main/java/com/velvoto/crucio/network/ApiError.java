package com.velvoto.crucio.network;

/**
 * A failed API call as the older ui/ callbacks receive it: the code (the server's error code, or a
 * negative one of the client's own; on -2 an empty story list shows its error view instead of a
 * toast), the message they toast, and the response data the failure came with, if any.
 */
public class ApiError<T> {
    private final int code;
    private final String msg;
    private final T data;

    public ApiError(int code, String msg) {
        this(code, msg, null);
    }

    public ApiError(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
