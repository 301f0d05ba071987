// Stand-in for the Xiaohongshu share SDK's HTTP status error (not served by any registry).
package com.xingin.xhssharesdk.l;

public class b extends Exception {
    /** The HTTP status code of the failed request. */
    public final int a;

    public b(int statusCode) {
        super("HTTP status " + statusCode);
        this.a = statusCode;
    }
}
