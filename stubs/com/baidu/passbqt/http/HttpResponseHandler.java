// Stand-in for the Baidu pass SDK's HTTP response handler (not served by any registry): a(status, body) on success, b(error) on failure, c() when done, each on the given looper.
package com.baidu.passbqt.http;

import android.os.Handler;
import android.os.Looper;

public abstract class HttpResponseHandler {
    final Handler handler;
    final boolean flag;

    public HttpResponseHandler(Looper looper, boolean flag) {
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.flag = flag;
    }

    public abstract void a(int statusCode, String body);

    public abstract void b(Throwable error);

    public abstract void c();
}
