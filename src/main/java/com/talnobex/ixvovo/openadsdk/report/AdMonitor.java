package com.talnobex.ixvovo.openadsdk.report;

/**
 * Listener of an ad view's exposure monitor (ViewCoverMonitor): onExposed once the view counts as
 * shown, onExposureDuration with the shown time when monitoring stops. Both timing hooks are
 * optional.
 */
public interface AdMonitor {
    void onExposed();

    default void onTick(long elapsedMs) {
    }

    default void onExposureDuration(long durationMs) {
    }
}
