/*
 * Connectivity callback that records the network type again in the AdSdkHolder's request
 * parameters whenever a network becomes available, is lost, or none is found. All three callbacks
 * run the same steps and never read the Network argument. Only the application context is handed
 * on.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import li.etc.unicorn.AdSdkHolder;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final Context context;
    public final AdSdkHolder monitor;

    public NetworkChangeCallback(AdSdkHolder adSdkHolder, Context context) {
        this.monitor = adSdkHolder;
        this.context = context;
    }

    @Override
    public final void onAvailable(Network network) {
        RequestParams requestParams = this.monitor.getRequestParams();
        // Passes the application context rather than the context given at construction.
        Context applicationContext = this.context.getApplicationContext();
        requestParams.putNetworkType(applicationContext);
    }

    @Override
    public final void onLost(Network network) {
        RequestParams requestParams = this.monitor.getRequestParams();
        Context applicationContext = this.context.getApplicationContext();
        requestParams.putNetworkType(applicationContext);
    }

    @Override
    public final void onUnavailable() {
        RequestParams requestParams = this.monitor.getRequestParams();
        Context applicationContext = this.context.getApplicationContext();
        requestParams.putNetworkType(applicationContext);
    }
}
