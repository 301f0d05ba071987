/*
 * Delivers one playback error event to one analytics listener. ListenerSet calls invoke for each
 * registered listener, and the byte kind picks which static DefaultAnalyticsCollector method gets
 * the stored event time, the stored error and that listener.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker3 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime eventTime;
    public final /* synthetic */ PlaybackException error;
    public final /* synthetic */ byte kind;

    public /* synthetic */ AnalyticsEventInvoker3(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, byte b) {
        this.kind = b;
        this.eventTime = eventTime;
        this.error = playbackException;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // A kind of 0 goes to S, and every other value goes to f.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.S(this.eventTime, this.error, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.f(this.eventTime, this.error, (AnalyticsListener) obj);
                return;
        }
    }
}
