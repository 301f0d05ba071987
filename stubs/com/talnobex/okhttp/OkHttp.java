// Stand-in for the HTTP facade of the ad SDK copy under com/talnobex (its own file is not in the tree): only its log switch, which the SDK's tasks read.
package com.talnobex.okhttp;

public final class OkHttp {
    // When true, the SDK's HTTP and download tasks log what they do.
    public static volatile boolean enableHttpLog;

    private OkHttp() {
    }
}
