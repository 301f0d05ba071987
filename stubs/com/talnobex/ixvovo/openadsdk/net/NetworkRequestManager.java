// Stand-in for the ad SDK's request manager (its own file is not in the tree): no ad server is reached, every request answers onFailed.
package com.talnobex.ixvovo.openadsdk.net;

import android.os.Handler;
import android.os.Looper;

public final class NetworkRequestManager {

    /** Error code handed to onFailed: this build reaches no ad server. */
    public static final int NO_SERVER = -1;

    private static final NetworkRequestManager INSTANCE = new NetworkRequestManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetworkRequestManager() {
    }

    public static NetworkRequestManager getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread, as a finished request would; the callback may be null. */
    public void requestData(String method, String url, String json, INetCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.onFailed(NO_SERVER, "no ad server: " + method + " " + url));
    }

    /** Hands a response body to the request's callback. */
    public static void dexa(INetCallback callback, String response) {
        callback.onSuccess(response);
    }

    public interface INetCallback {
        void onFailed(int errorCode, String msg);

        void onSuccess(String data);
    }
}
