package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public final class MediaSourceHolderEvent implements ListenerSet.Event {
    public final byte eventType;
    public final BasePreloadManager.MediaSourceHolder holder;
    public MediaSourceHolderEvent(BasePreloadManager.MediaSourceHolder holder, byte eventType) {
        this.eventType = eventType;
        this.holder = holder;
    }
    /**
     * The listener value must be a PreloadManagerListener. Event type 0 calls f, and any other
     * type calls d, each with the holder.
     */
    @Override
    public final void invoke(Object value) {
        switch (eventType) {
            case 0:
                BasePreloadManager.f(holder, (PreloadManagerListener) value);
                break;
            default: {
                BasePreloadManager.d(holder, (PreloadManagerListener) value);
                break;
            }
        }

    }
}
