/*
 * Packages an analytics event time, an exception and a one-byte selector into a ListenerSet.Event.
 * When the listener set invokes it for each registered listener, the stored values go to one of
 * four static DefaultAnalyticsCollector helpers together with that listener. All fields are final,
 * so one instance can be dispatched to many listeners unchanged.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, Exception exception, byte kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.exception = exception;
    }

    @Override
    public final void invoke(Object p) {
        // Values 0, 1 and 2 each pick their own helper; any other byte, negatives included, falls
        // to the default branch.
        switch (this.kind) {
            case 0: {
                Exception exception = this.exception;
                DefaultAnalyticsCollector.C(eventTime, exception, (AnalyticsListener) p);
                return;
            }
            case 1: {
                Exception exception = this.exception;
                DefaultAnalyticsCollector.d0(eventTime, exception, (AnalyticsListener) p);
                return;
            }
            case 2: {
                Exception exception = this.exception;
                DefaultAnalyticsCollector.p0(eventTime, exception, (AnalyticsListener) p);
                return;
            }
            default: {
                Exception exception = this.exception;
                DefaultAnalyticsCollector.b(eventTime, exception, (AnalyticsListener) p);
                return;
            }
        }
    }
}
