/*
 * Routes lifecycle events of a CooperationOrganizerPresenter to its bus methods. ON_RESUME calls
 * registerEvent and ON_PAUSE calls unregisterEvent, so the presenter receives invite events only
 * while resumed.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.organizer;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CooperationOrganizerPresenter_LifecycleAdapter implements GeneratedAdapter {
    final CooperationOrganizerPresenter mReceiver;

    CooperationOrganizerPresenter_LifecycleAdapter(CooperationOrganizerPresenter receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is bound to the ON_ANY pass, so it returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, the call runs only if the logger approves this method name; with no
            // logger it always runs.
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
