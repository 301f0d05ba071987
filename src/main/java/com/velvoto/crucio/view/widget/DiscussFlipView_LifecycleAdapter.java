/*
 * Forwards ON_RESUME and ON_PAUSE from a LifecycleOwner to the wrapped flip view's onResume and
 * onPause; the any-event pass and all other events are ignored.
 */
package com.velvoto.crucio.view.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DiscussFlipView_LifecycleAdapter implements GeneratedAdapter {
    final DiscussFlipView flipView;

    DiscussFlipView_LifecycleAdapter(DiscussFlipView flipView) {
        this.flipView = flipView;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, the call happens only if approveCall grants this method name, so one
            // dispatch cannot invoke it twice; without a logger it always runs.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                flipView.onResume();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                flipView.onPause();
            }
            return;
        }
    }
}
