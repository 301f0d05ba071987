/*
 * ListenerSet.Event that delivers one analytics callback, carrying an EventTime and a String, to
 * each AnalyticsListener the set passes to invoke. The id byte chooses which
 * DefaultAnalyticsCollector static receives the event time, the string and the listener: id 0
 * selects one target and any other value selects the other.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker5 implements ListenerSet.Event {
    public final byte id;
    public final AnalyticsListener.EventTime eventTime;
    public final String value;

    public AnalyticsEventInvoker5(AnalyticsListener.EventTime eventTime, String str, byte b) {
        this.id = b;
        this.eventTime = eventTime;
        this.value = str;
    }

    @Override
    public final void invoke(Object obj) {
        switch (id) {
            case 0: {

                // The object argument must be an AnalyticsListener; any other type throws
                // ClassCastException.
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                String str = value;
                DefaultAnalyticsCollector.m(eventTime, str, analyticsListener2);
                return;
            }

            default: {

                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                String str = value;
                DefaultAnalyticsCollector.o0(eventTime, str, analyticsListener);
                return;
            }
        }

    }
}
