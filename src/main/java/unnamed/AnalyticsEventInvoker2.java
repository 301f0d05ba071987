/*
 * Packages one analytics event so a listener set can deliver it to each analytics listener. The
 * event time, an int and a boolean are captured at construction. invoke(Object) casts each
 * supplied listener and hands it, with those values, to the default analytics collector's
 * device-volume-changed lambda through a library lambda bridge.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
    // Selects which collector callback invoke() dispatches to.
    public final byte type;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int windowIndex;

    /**
     * The type byte comes last here, and the boolean comes before the int.
     */
    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, boolean z, int i, byte type) {
        this.type = type;
        this.eventTime = eventTime;
        this.flag = z;
        this.windowIndex = i;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        switch (this.type) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onDeviceVolumeChanged$62", this.eventTime, this.windowIndex, this.flag, (AnalyticsListener) obj);
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onDeviceVolumeChanged$62", this.eventTime, this.windowIndex, this.flag, (AnalyticsListener) obj);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onDeviceVolumeChanged$62", this.eventTime, this.windowIndex, this.flag, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * Fixes type to 1, so invoke takes case 1; note that the int comes before the boolean here.
     */
    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, int i, boolean z) {
        this.type = (byte) 1;
        this.eventTime = eventTime;
        this.windowIndex = i;
        this.flag = z;
    }
}
