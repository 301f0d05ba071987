// Stand-in for the HTTP library of the ad SDK copy under com/talnobex (not served by any registry): the outcome of a request. In this build no request reaches a server, so every response is an error.
package com.talnobex.okhttp.model;

public final class Response<T> {
    private final int code;
    private final String message;
    private final T body;
    private final Throwable exception;

    private Response(int code, String message, T body, Throwable exception) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(-1, exception == null ? null : exception.getMessage(), null, exception);
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null && code >= 200 && code < 300;
    }
}
