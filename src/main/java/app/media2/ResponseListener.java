/*
 * Handles a successful network response: it logs the URL, body and elapsed time, and wraps a
 * non-empty body in a ConfigResponse for the ConfigResultListener.
 */
package app.media2;

import android.text.TextUtils;

public final class ResponseListener implements Response2.Listener {
    public final DefaultNetwork network;
    public final ConfigResultListener resultListener;
    public final long startTime;
    public final String url;

    public ResponseListener(DefaultNetwork network, String url, long startTime, ConfigResultListener resultListener) {
        this.network = network;
        this.url = url;
        this.startTime = startTime;
        this.resultListener = resultListener;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        Logger.d("DefaultNetWork", "performHttpRequest onResponse url  = " + this.url);
        Logger.d("DefaultNetWork", "performHttpRequest onResponse data  = " + str.toString() + " , cost time = " + (System.currentTimeMillis() - this.startTime));
        // An empty body is reported as an error with code 200, since the HTTP exchange itself
        // succeeded. Without a listener, nothing is reported.
        if (!TextUtils.isEmpty(str) && this.resultListener != null) {
            ConfigResponse configResponse = new ConfigResponse();
            configResponse.data = str;
            this.resultListener.onSuccess(configResponse);
        } else if (this.resultListener != null) {
            this.resultListener.onError(200, "data is empty!");
        }
    }
}
