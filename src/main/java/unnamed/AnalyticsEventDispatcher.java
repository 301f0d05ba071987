/*
 * Carries one event's time, format and decoder reuse evaluation to each registered analytics
 * listener when the listener set fires the event. The kind byte picks which of two static
 * collector methods receives the values. Both methods get the same four arguments, with the
 * listener last.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatcher implements ListenerSet.Event {
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation evaluation;

    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation, byte kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = evaluation;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 0 forwards to DefaultAnalyticsCollector.x. Any other kind, not just 1, goes to
        // DefaultAnalyticsCollector.l.
        switch (kind) {
            case 0: {
                DecoderReuseEvaluation decoderReuseEvaluation = this.evaluation;
                // The listener set passes each listener as a plain Object, so anything that is not
                // an AnalyticsListener throws ClassCastException here.
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.x(this.eventTime, this.format, decoderReuseEvaluation, analyticsListener);
                break;
            }
            default: {
                DecoderReuseEvaluation decoderReuseEvaluation = this.evaluation;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.l(this.eventTime, this.format, decoderReuseEvaluation, analyticsListener);
                break;
            }
        }
    }
}
