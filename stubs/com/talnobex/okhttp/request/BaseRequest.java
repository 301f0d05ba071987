// Stand-in for the HTTP library of the ad SDK copy under com/talnobex (not served by any registry): a request being built. This build reaches no server: execute answers the callback with an error on the main thread.
package com.talnobex.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.talnobex.okhttp.callback.Callback;
import com.talnobex.okhttp.dispatch.HttpScene;
import com.talnobex.okhttp.model.Response;

import java.io.IOException;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected HttpScene scene = HttpScene.AD;
    protected int retryCount;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R scene(HttpScene scene) {
        this.scene = scene;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public <T> void execute(Callback<T> callback) {
        if (callback == null) {
            return;
        }
        IOException error = new IOException("no network in this build: " + url);
        MAIN.post(() -> callback.onError(Response.error(error)));
    }
}
