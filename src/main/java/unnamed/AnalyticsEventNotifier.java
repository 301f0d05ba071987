/*
 * Bundles an analytics event time, a long id and a type code so that a media3 ListenerSet can
 * replay an event later. Each time the set calls invoke with a listener, the type fixed at
 * construction picks which of four DefaultAnalyticsCollector static helpers receives the event
 * time, the id and that listener. Only the chosen helper varies between cases; the arguments are
 * always the same three values.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventNotifier implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long podV2Id;
    public final byte type;

    public AnalyticsEventNotifier(AnalyticsListener.EventTime eventTime, long podV2Id, byte type) {
        this.type = type;
        this.eventTime = eventTime;
        this.podV2Id = podV2Id;
    }

    @Override
    public final void invoke(Object listener) {
        // Codes 0, 1 and 2 each select their own helper. Any other byte, including negative ones,
        // falls to the default branch, so type 3 and type 9 behave the same.
        switch (this.type) {
            case 0: {
                long id = this.podV2Id;
                // The listener cast throws ClassCastException if the set delivers anything that is
                // not an AnalyticsListener.
                DefaultAnalyticsCollector.V(this.eventTime, id, (AnalyticsListener) listener);
                return;
            }
            case 1: {
                long id = this.podV2Id;
                DefaultAnalyticsCollector.k0(this.eventTime, id, (AnalyticsListener) listener);
                return;
            }
            case 2: {
                long id = this.podV2Id;
                DefaultAnalyticsCollector.j(this.eventTime, id, (AnalyticsListener) listener);
                return;
            }
            default: {
                long id = this.podV2Id;
                DefaultAnalyticsCollector.h(this.eventTime, id, (AnalyticsListener) listener);
                return;
            }
        }
    }
}
