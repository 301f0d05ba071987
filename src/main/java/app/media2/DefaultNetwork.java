/*
 * Runs configuration HTTP requests on the shared task executor through a Volley-style request
 * queue. onResult hands each LoadRequest to a background task. That task builds a string request
 * from the method, URL, headers and body and adds it to a queue created on first use.
 * ResponseListener and ErrorResponseListener are given the start time and report the outcome to
 * the ConfigResultListener.
 */
package app.media2;

import android.content.Context;

import com.ixvovo.openadsdk.api.FanTiAdSdk;
import com.ixvovo.openadsdk.net.volley.Request;

import java.util.HashMap;
import java.util.Map;

public final class DefaultNetwork implements ResultListener {

    @Override
    public final void onResult(final LoadRequest loadRequest, final ConfigResultListener listener) {
        // The request is built off the calling thread. AppContext.taskExecutor must be set before
        // this runs.
        AppContext.getInstance().taskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                DefaultNetwork.this.performHttpRequest(loadRequest, listener);
            }
        });
    }

    /**
     * Reuses one started request queue across calls when adding the request. Method codes
     * follow Volley: 0 is GET and 1 is POST.
     */
    private void performHttpRequest(LoadRequest request, ConfigResultListener listener) {
        String method = request.method;
        Map map = new HashMap<>();
        int requestMethod;
        // Only the exact string "POST" selects method 1. Any other value, including null, sends a
        // GET without a body.
        if ("POST".equals(method)) {
            Map<String, String> params = request.params;
            if (params != null && params.size() > 0) {
                map.putAll(params);
            }
            requestMethod = 1;
        } else {
            requestMethod = 0;
        }
        Context context = FanTiAdSdk.getContext();
        // The queue receives the application context rather than the SDK context itself.
        Context applicationContext = context.getApplicationContext();
        RequestQueue requestQueue = obtainRequestQueue(applicationContext);
        String url = request.url;
        Logger.d("DefaultNetWork", "performHttpRequest request url = " + url);
        // Captured here so that both listeners can log how long the request took.
        long currentTimeMillis = System.currentTimeMillis();
        Request stringRequest = new StringRequest(requestMethod, url, new ResponseListener(this, url, currentTimeMillis, listener), new ErrorResponseListener(this, currentTimeMillis, listener));
        Map<String, String> headers = request.headers;
        if (headers != null) {
            stringRequest.headers = headers;
        }
        if (requestMethod == 1) {
            stringRequest.body = request.body;
        }
        requestQueue.add(stringRequest);
    }

    private static RequestQueue sRequestQueue;

    /**
     * Synchronized so that concurrent first calls create and start exactly one queue. Later calls
     * ignore their context argument.
     */
    private static synchronized RequestQueue obtainRequestQueue(Context applicationContext) {
        if (sRequestQueue == null) {
            BasicNetwork network = new BasicNetwork(new HttpStack());
            RequestQueue requestQueue = new RequestQueue(new DiskCache(new ContextDelegate(applicationContext), (byte) 0), network, (byte) 0);
            requestQueue.start();
            sRequestQueue = requestQueue;
        }
        return sRequestQueue;
    }
}
