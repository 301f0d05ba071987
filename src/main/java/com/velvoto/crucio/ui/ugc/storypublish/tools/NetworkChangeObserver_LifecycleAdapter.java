/*
 * Routes lifecycle events of a NetworkChangeObserver to its observe methods: ON_START calls
 * startObserve, ON_STOP calls stopObserve, and all other events do nothing.
 */
package com.velvoto.crucio.ui.ugc.storypublish.tools;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NetworkChangeObserver_LifecycleAdapter implements GeneratedAdapter {
    final NetworkChangeObserver mReceiver;

    NetworkChangeObserver_LifecycleAdapter(NetworkChangeObserver receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is bound to the ON_ANY pass, so it returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, the call runs only if the logger approves this method name for the
            // event; with no logger it always runs.
            if (!hasLogger || logger.approveCall("startObserve", 1)) {
                mReceiver.startObserve();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stopObserve", 1)) {
                mReceiver.stopObserve();
            }
            return;
        }
    }
}
