/*
 * ListenerSet.Event that hands holder and each listener to LibraryLambdasKt.callLibraryLambda
 * under a BasePreloadManager lambda name chosen by eventType. Type 0 uses lambda$onCompleted$0,
 * and any other value uses lambda$onCompleted$2.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public final class MediaSourceHolderEvent implements ListenerSet.Event {
    public final byte eventType;
    public final Object holder;
    public MediaSourceHolderEvent(Object holder, byte eventType) {
        this.eventType = eventType;
        this.holder = holder;
    }
    @Override
    public final void invoke(Object value) {
        switch (eventType) {
            case 0:
                // The listener passed in by the ListenerSet is cast to PreloadManagerListener. Any
                // other type throws ClassCastException before the call.
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.BasePreloadManager", "lambda$onCompleted$0", holder, (PreloadManagerListener) value);
                break;
            default: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.BasePreloadManager", "lambda$onCompleted$2", holder, (PreloadManagerListener) value);
                break;
            }
        }

    }
}
