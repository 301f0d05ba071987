/*
 * Adapts one media metadata event to the listener set used by the analytics collector. When the
 * set delivers the event, each listener is cast to AnalyticsListener. It is then handed, with the
 * captured event time and metadata, to one of two static methods of DefaultAnalyticsCollector,
 * chosen by the byte kind.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, MediaMetadata metadata, byte kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object listener) {
        byte kind = this.kind;
        MediaMetadata mediaMetadata = this.metadata;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        // Kind 0 goes to B; every other kind goes to o.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.B(eventTime, mediaMetadata, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.o(eventTime, mediaMetadata, analyticsListener);
                return;
        }
    }
}
