/*
 * Packs one media load event's time, info and data for a ListenerSet, which calls invoke once per
 * listener. Each call passes the three values and that listener to one of two static
 * DefaultAnalyticsCollector methods, picked by kind.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class LoadEventInvoker implements ListenerSet.Event {

    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadEventInvoker(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, byte b) {
        this.kind = b;
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 goes to t, and every other kind value goes to Z.
        switch (this.kind) {
            case 0:
                MediaLoadData mediaLoadData = this.mediaLoadData;
                DefaultAnalyticsCollector.t(this.eventTime, this.loadEventInfo, mediaLoadData, (AnalyticsListener) obj);
                return;
            default:
                MediaLoadData mediaLoadData2 = this.mediaLoadData;
                DefaultAnalyticsCollector.Z(this.eventTime, this.loadEventInfo, mediaLoadData2, (AnalyticsListener) obj);
                return;
        }
    }
}
