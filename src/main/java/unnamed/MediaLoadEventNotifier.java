/*
 * Carries the details of one failed or canceled media load so they can be delivered to listeners
 * through either of two callback paths. As a Consumer it treats the target as a media source event
 * dispatcher and forwards to that dispatcher's load error handler. As a ListenerSet event it
 * treats the target as an analytics event time and forwards to the analytics collector's load
 * error handler. Both paths pass the same load info, load data, error and cancel flag, followed by
 * the listener.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaLoadEventNotifier implements ListenerSet.Event, Consumer {
    /**
     * Its runtime type must match the path used: an event dispatcher for accept and an event time
     * for invoke, otherwise the cast fails.
     */
    public final Object target;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public MediaLoadEventNotifier(Object obj, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        this.target = obj;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = iOException;
        this.wasCanceled = z;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
        boolean z = this.wasCanceled;
        MediaSourceEventListener listener = (MediaSourceEventListener) obj;
        // The loadError lambda R8 named b: bound by its name in the served jar (same parameters).
        LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.MediaSourceEventListener$EventDispatcher", "lambda$loadError$3", eventDispatcher, this.loadEventInfo, this.mediaLoadData, this.error, z, listener);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        boolean z = this.wasCanceled;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onLoadError$29", eventTime, this.loadEventInfo, this.mediaLoadData, this.error, z, analyticsListener);
    }
}
