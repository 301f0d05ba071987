/*
 * Routes lifecycle events of a UgcPublishEventProcessor to its event methods: ON_START calls
 * registerEvent, ON_STOP calls unregisterEvent, and all other events do nothing.
 */
package com.velvoto.crucio.ui.ugc.storypublish.tools;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UgcPublishEventProcessor_LifecycleAdapter implements GeneratedAdapter {
    final UgcPublishEventProcessor mReceiver;

    UgcPublishEventProcessor_LifecycleAdapter(UgcPublishEventProcessor receiver) {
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
            if (!hasLogger || logger.approveCall("registerEvent", 1)) {
                mReceiver.registerEvent();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("unregisterEvent", 1)) {
                mReceiver.unregisterEvent();
            }
            return;
        }
    }
}
