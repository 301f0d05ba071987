/*
 * Packages an analytics event time and a window index so they can be sent to the listeners of a
 * ListenerSet, which calls invoke once for each listener. The variant byte is fixed at
 * construction and picks which static method of DefaultAnalyticsCollector receives the three
 * values. The listener is cast to AnalyticsListener before that call.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventAction implements ListenerSet.Event {
    // Selects which collector callback invoke() forwards to.
    public final byte variant;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;

    public AnalyticsEventAction(AnalyticsListener.EventTime eventTime, int windowIndex, byte variant) {
        this.variant = variant;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Values 0 to 5 each reach their own method. Any other value, including a negative one,
        // falls to the default branch. Every branch passes the same stored eventTime and
        // windowIndex.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.E(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.J(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                break;
            case 2:
                DefaultAnalyticsCollector.h0(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                break;
            case 3:
                DefaultAnalyticsCollector.s(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                break;
            case 4:
                DefaultAnalyticsCollector.e(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                break;
            case 5:
                DefaultAnalyticsCollector.T(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.r0(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                break;
        }
    }
}
