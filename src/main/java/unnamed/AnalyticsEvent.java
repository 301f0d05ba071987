/*
 * Carries an audio track event for delivery through ListenerSet: each invoke casts the given
 * object to AnalyticsListener and forwards it, together with the event time and audio track config
 * captured at construction, to one of two static DefaultAnalyticsCollector methods.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final byte type;
    public final AnalyticsListener.EventTime time;
    public final AudioSink.AudioTrackConfig config;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig, byte b) {
        this.type = b;
        this.time = eventTime;
        this.config = audioTrackConfig;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        byte i = this.type;
        AudioSink.AudioTrackConfig audioTrackConfig = this.config;
        AnalyticsListener.EventTime eventTime = this.time;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Type 0 selects K; every other byte value, not only 1, selects X.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.K(eventTime, audioTrackConfig, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.X(eventTime, audioTrackConfig, analyticsListener);
                break;
        }
    }
}
