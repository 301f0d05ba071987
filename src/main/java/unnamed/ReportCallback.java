/*
 * Serves as three callback types through one object: two network listener interfaces and a media3
 * ListenerSet.Event. Three constructors fill the same three untyped fields, and each callback
 * casts them back, so the constructor used decides which callback may run: invoke needs the
 * EventTime constructor, while onResponse and a need a String adInfo and a net d dispatchReport.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class ReportCallback implements com.talnobex.ixvovo.openadsdk.net.core.Response2.Listener,
        com.talnobex.ixvovo.openadsdk.net.i.o.a_2, ListenerSet.Event {
    public final Object adInfo;
    public final Object dispatchReport;
    public final long timeout;

    /**
     * Built this way, onResponse and a throw ClassCastException on the String cast of adInfo.
     */
    public ReportCallback(AnalyticsListener.EventTime eventTime, Object obj, long j) {
        adInfo = eventTime;
        dispatchReport = obj;
        timeout = j;
    }

    @Override // com.talnobex.ixvovo.openadsdk.net.core.Response2.Listener
    public final void onResponse(Object obj) {
        com.talnobex.ixvovo.openadsdk.net.c.a((String) adInfo, timeout, (com.talnobex.ixvovo.openadsdk.net.d) dispatchReport, (String) obj);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onRenderedFirstFrame$21", (AnalyticsListener.EventTime) adInfo, dispatchReport, timeout, (AnalyticsListener) obj);
    }

    public ReportCallback(com.talnobex.ixvovo.openadsdk.net.d netCallback, String str, long j) {
        dispatchReport = netCallback;
        adInfo = str;
        timeout = j;
    }

    @Override // com.talnobex.ixvovo.openadsdk.net.i.o.a_2
    public final void a(com.talnobex.ixvovo.openadsdk.net.i.t tVar) {
        com.talnobex.ixvovo.openadsdk.net.c.a((com.talnobex.ixvovo.openadsdk.net.d) dispatchReport, (String) adInfo, timeout, tVar);
    }

    /**
     * Same field values as the constructor above; only the parameter order differs.
     */
    public ReportCallback(String str, long j, com.talnobex.ixvovo.openadsdk.net.d netCallback) {
        adInfo = str;
        timeout = j;
        dispatchReport = netCallback;
    }
}
