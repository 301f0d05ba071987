/*
 * ListenerSet event that gives one media-load payload to each analytics listener. The event time
 * and load data are captured once, so every listener gets the same values.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class MediaLoadEvent implements ListenerSet.Event {
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData loadData;

    public MediaLoadEvent(AnalyticsListener.EventTime eventTime, MediaLoadData loadData, byte kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.loadData = loadData;
    }

    @Override
    public final void invoke(Object target) {
        final byte kind = this.kind;
        // Kind 0 goes through DefaultAnalyticsCollector.I and any other kind through
        // DefaultAnalyticsCollector.q0. Both receive the event time, the load data and the
        // listener.
        switch (kind) {
            case 0: {
                AnalyticsListener listener = (AnalyticsListener)target;
                DefaultAnalyticsCollector.I(this.eventTime, this.loadData, listener);
                return;
            }
            default: {
                AnalyticsListener listener = (AnalyticsListener)target;
                DefaultAnalyticsCollector.q0(this.eventTime, this.loadData, listener);
                return;
            }
        }
    }
}
