/*
 * Wraps one analytics notification as a ListenerSet.Event. The constructor captures an event time,
 * a window index and two positions. invoke passes those values, together with each listener, to
 * one of two static DefaultAnalyticsCollector methods: type 0 selects one and every other byte
 * selects the other.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// 按 type 把事件交给 DefaultAnalyticsCollector 的两个通知函数
public final class AnalyticsEventDispatcher2 implements ListenerSet.Event {

    public final byte type;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final long positionMs;
    public final long bufferedPositionMs;

    @Override // androidx.media3.common.util.ListenerSet$Event
    public final void invoke(Object listener) {
        // ListenerSet calls invoke once per listener, so every listener receives the same captured
        // values.
        switch (this.type) {
            case 0:
                long j = positionMs;
                long j2 = bufferedPositionMs;
                DefaultAnalyticsCollector.c(eventTime, windowIndex, j, j2, (AnalyticsListener) listener);
                return;

            default:
                long j3 = positionMs;
                long j4 = bufferedPositionMs;
                DefaultAnalyticsCollector.g0(eventTime, windowIndex, j3, j4, (AnalyticsListener) listener);
                return;
        }
    }

    public AnalyticsEventDispatcher2(AnalyticsListener.EventTime eventTime, int i, long j, long j2, byte b) {
        this.type = b;
        this.eventTime = eventTime;
        this.windowIndex = i;
        this.positionMs = j;
        this.bufferedPositionMs = j2;
    }
}
