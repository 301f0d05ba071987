// Stand-in for the Baidu pass SDK's HTTP client (not served by any registry): the pass service can't be reached, so every request ends in b(error) and then c().
package com.baidu.passbqt.http;

import android.content.Context;

import java.io.IOException;

public class PassHttpClient {
    public static final PassHttpClient c = new PassHttpClient();

    public static void a(Context context, PassHttpParamDTO params, final HttpResponseHandler responseHandler) {
        final String url = params != null ? params.a : null;
        responseHandler.handler.post(() -> {
            responseHandler.b(new IOException("pass service not available: " + url));
            responseHandler.c();
        });
    }
}
