/*
 * Handles a failed network request: it logs the message and elapsed time, then passes a status
 * code and the message to the ConfigResultListener if one is set.
 */
package app.media2;

import com.ixvovo.openadsdk.net.volley.VolleyError;

public final class ErrorResponseListener implements Response2.ErrorListener {
    public final DefaultNetwork network;
    public final ConfigResultListener resultListener;
    public final long startTime;

    public ErrorResponseListener(DefaultNetwork network, long startTime, ConfigResultListener resultListener) {
        this.network = network;
        this.startTime = startTime;
        this.resultListener = resultListener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Logger.d("DefaultNetWork", "performHttpRequest onErrorResponse error = " + volleyError.getMessage() + " , cost time = " + (System.currentTimeMillis() - this.startTime));
        if (this.resultListener != null) {
            int i;
            String message = volleyError.getMessage();
            NetworkResponse networkResponse = volleyError.networkResponse;
            // The HTTP status is used when a response arrived. Without one the code is -1, which
            // lets callers tell transport failures apart from HTTP errors.
            if (networkResponse != null) {
                i = networkResponse.statusCode;
            } else {
                i = -1;
            }
            this.resultListener.onError(i, message);
        }
    }
}
