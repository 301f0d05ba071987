package com.lorradex.error;

/**
 * Base of the SDK's request errors: the status the request ended with and the errno text that
 * names the failure. Subclasses add the transport's or server's own code and message.
 */
public class ErrorBase {
    public final int status;
    public final String errno;

    public ErrorBase(int status, String errno) {
        this.status = status;
        this.errno = errno;
    }
}
