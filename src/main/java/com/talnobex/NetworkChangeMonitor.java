/*
 * Tracks whether the device has a connected active network and calls the BooleanCallback only when
 * that state flips. start() records the current state and registers a connectivity-change
 * receiver; stop() unregisters it; the registered flag makes repeated calls harmless.
 */
package com.talnobex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.media2.BooleanCallback;
import app.media2.LifecycleListener;

/**
 *
 * 监听网络状态变化的监听器
 *
 *
 */
public final class NetworkChangeMonitor implements LifecycleListener {
    public final Context appContext;
    public final BooleanCallback callback;
    public boolean connected;
    public boolean registered;

    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The callback fires only when the new state differs from the stored one, so repeated
            // broadcasts with the same state are silent.
            boolean oldStatus = NetworkChangeMonitor.this.connected;
            boolean isNetworkConnected = isNetworkConnected(context);
            connected = isNetworkConnected;
            if (oldStatus != isNetworkConnected) {
                NetworkChangeMonitor.this.callback.onResult(connected);
            }
        }
    };

    public NetworkChangeMonitor(Context context, BooleanCallback booleanCallback) {
        appContext = context.getApplicationContext();
        callback = booleanCallback;
    }

    @Override
    public final void start() {
        if (!registered) {
            // The state is read before registering, so a broadcast that arrives right away with
            // the same state does not fire the callback.
            connected = isNetworkConnected(appContext);
            appContext.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            registered = true;
        }
    }

    @Override
    public final void stop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards the call.
        if (registered) {
            appContext.unregisterReceiver(connectivityReceiver);
            registered = false;
        }
    }

    @Override
    public final void release() {
    }

    /**
     * Returns true only when there is an active network and it is connected; "connectivity" is the
     * value of Context.CONNECTIVITY_SERVICE.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
