/*
 * Holds one presenter and, each time callMethods runs, forwards a pause or resume to it together
 * with the owner. When a logger is supplied it is consulted first, so a method it has already
 * approved for this dispatch is not invoked again.
 */
package com.velvoto.crucio.ui.web;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Bridges lifecycle events to the presenter: ON_PAUSE calls onPause() and ON_RESUME calls onResume();
 * the onAny pass and every other event do nothing.
 */
public class BaseWebViewPresenter_LifecycleAdapter implements GeneratedAdapter {
    final BaseWebViewPresenter presenter;

    BaseWebViewPresenter_LifecycleAdapter(BaseWebViewPresenter presenter) {
        this.presenter = presenter;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            // When a logger is supplied, the call goes ahead only if approveCall grants this
            // method name; with no logger, every matching event is forwarded.
            if (!hasLogger || logger.approveCall("pause", 1)) {
                presenter.onPause(owner);
            }
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("resume", 1)) {
                presenter.onResume(owner);
            }
            return;
        }
    }
}
