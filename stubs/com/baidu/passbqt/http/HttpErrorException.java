// Stand-in for the Baidu pass SDK's HTTP error (not served by any registry).
package com.baidu.passbqt.http;

public class HttpErrorException extends Exception {
    /** HTTP status code. */
    public final int a;

    public HttpErrorException(int statusCode, String message) {
        super(message);
        this.a = statusCode;
    }
}
