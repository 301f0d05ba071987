/*
 * Routes lifecycle events of a WebSocketProcessor to its bus methods: ON_START calls registerBus,
 * ON_STOP calls unregisterBus, and all other events do nothing.
 */
package com.velvoto.crucio.ui.ugc.storypublish.tools;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WebSocketProcessor_LifecycleAdapter implements GeneratedAdapter {
    final WebSocketProcessor mReceiver;

    WebSocketProcessor_LifecycleAdapter(WebSocketProcessor receiver) {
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
            if (!hasLogger || logger.approveCall("registerBus", 1)) {
                mReceiver.registerBus();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("unregisterBus", 1)) {
                mReceiver.unregisterBus();
            }
            return;
        }
    }
}
