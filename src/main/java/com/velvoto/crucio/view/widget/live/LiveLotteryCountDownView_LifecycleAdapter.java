/*
 * Forwards lifecycle events to the wrapped LiveLotteryCountDownView: ON_RESUME invokes resume()
 * and ON_PAUSE invokes pause(), while every other event and the onAny pass return without calling
 * anything.
 */
package com.velvoto.crucio.view.widget.live;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for a {@link androidx.lifecycle.LifecycleObserver}.
 * These methods call the methods annotated with Lifecycle annotations.
 */
public class LiveLotteryCountDownView_LifecycleAdapter implements GeneratedAdapter {
    final LiveLotteryCountDownView view;

    LiveLotteryCountDownView_LifecycleAdapter(LiveLotteryCountDownView view) {
        this.view = view;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Nothing here reacts to ON_ANY, so the onAny pass exits at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a logger the call always runs; with one, it runs only if approveCall accepts
            // the method name with the value 1.
            if (!hasLogger || logger.approveCall("resume", 1)) {
                view.resume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("pause", 1)) {
                view.pause();
            }
            return;
        }
    }
}
