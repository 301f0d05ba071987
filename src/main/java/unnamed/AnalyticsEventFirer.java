/*
 * Wraps one dropped-frames analytics event so that a listener set can deliver it to each
 * AnalyticsListener. The event time, an int and a long are captured when the object is built.
 * Invoke forwards them, with the listener, to the media3 collector lambda through
 * LibraryLambdasKt.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventFirer implements ListenerSet.Event {
    /**
     * Only the chosen constructor sets this: 0 for the (time, int, long) order and 1 for the
     * (time, long, int) order. The two constructors differ only in parameter order, which lets
     * both exist side by side.
     */
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int index;
    public final long value;

    public AnalyticsEventFirer(AnalyticsListener.EventTime eventTime, int index, long value) {
        this.kind = (byte) 0;
        this.eventTime = eventTime;
        this.index = index;
        this.value = value;
    }

    public AnalyticsEventFirer(AnalyticsListener.EventTime eventTime, long value, int index) {
        this.kind = (byte) 1;
        this.eventTime = eventTime;
        this.value = value;
        this.index = index;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (kind) {
            case 0:
                long value = this.value;
                // The listener arrives from ListenerSet as an Object and is cast here, so a
                // listener of any other type fails with ClassCastException.
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onDroppedFrames$18", eventTime, index, value, analyticsListener);
                return;
            default:
                int index = this.index;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onDroppedFrames$18", eventTime, index, this.value, analyticsListener2);
                return;
        }
    }
}
