/*
 * Routes lifecycle events of a UgcPublishPresenter to its event methods: ON_RESUME calls
 * registerEvent, ON_PAUSE calls unregisterEvent, and all other events do nothing.
 */
package com.velvoto.crucio.ui.ugc.storypublish;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UgcPublishPresenter_LifecycleAdapter implements GeneratedAdapter {
    final UgcPublishPresenter mReceiver;

    UgcPublishPresenter_LifecycleAdapter(UgcPublishPresenter receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is bound to the ON_ANY pass, so it returns at once and the specific event is
        // handled in its own pass.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, the call runs only if the logger approves this method name for the
            // event; with no logger it always runs.
            if (!hasLogger || logger.approveCall("registerEvent", 1)) {
                mReceiver.registerEvent();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("unregisterEvent", 1)) {
                mReceiver.unregisterEvent();
            }
            return;
        }
    }
}
