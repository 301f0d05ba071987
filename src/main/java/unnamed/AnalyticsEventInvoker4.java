/*
 * Media3 listener event that, each time ListenerSet calls it with a listener, hands the stored
 * event time and that listener to one of five static DefaultAnalyticsCollector methods. The
 * variant byte chosen at construction decides which method, so one class stands in for five
 * separate callbacks.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker4 implements ListenerSet.Event {
    public AnalyticsEventInvoker4(AnalyticsListener.EventTime eventTime, byte variant) {
        this.variant = variant;
        this.$eventTime = eventTime;
    }

    private final void invoke$lambda$3(AnalyticsListener analyticsListener) {
        DefaultAnalyticsCollector.W(this.$eventTime, analyticsListener);
    }

    private final void invoke$lambda$1(AnalyticsListener analyticsListener) {
        DefaultAnalyticsCollector.n(this.$eventTime, analyticsListener);
    }

    private final void invoke$lambda$2(AnalyticsListener analyticsListener) {
        DefaultAnalyticsCollector.f0(this.$eventTime, analyticsListener);
    }

    private final void invoke$lambda$4(AnalyticsListener analyticsListener) {
        DefaultAnalyticsCollector.s0(this.$eventTime, analyticsListener);
    }

    private final void invoke$lambda$0(AnalyticsListener analyticsListener) {
        DefaultAnalyticsCollector.b0(this.$eventTime, analyticsListener);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Variant 0 goes to b0, 1 to n, 2 to f0, 3 to s0, and any other value to W.
        switch (this.variant) {
            case 0:
                invoke$lambda$0((AnalyticsListener) obj);
                break;
            case 1:
                invoke$lambda$1((AnalyticsListener) obj);
                break;
            case 2:
                invoke$lambda$2((AnalyticsListener) obj);
                break;
            case 3:
                invoke$lambda$4((AnalyticsListener) obj);
                break;
            default:
                invoke$lambda$3((AnalyticsListener) obj);
                break;
        }
    }

    /**
     * The same event time is passed to every listener the event is invoked on.
     */
    public final AnalyticsListener.EventTime $eventTime;
    public final byte variant;
}
