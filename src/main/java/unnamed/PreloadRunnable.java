/*
 * Defers a call on a BasePreloadManager for one media source and its status predicate until run
 * executes. The mode byte picks the call: 0 invokes BasePreloadManager.a, and any other value
 * invokes BasePreloadManager.h. The same three arguments are passed to either call.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

public final class PreloadRunnable implements Runnable {
    public final byte mode;
    public final BasePreloadManager manager;
    public final MediaSource source;
    public final Predicate2 item;

    public PreloadRunnable(BasePreloadManager manager, MediaSource source, Predicate2 item, byte mode) {
        this.mode = mode;
        this.manager = manager;
        this.source = source;
        this.item = item;
    }

    @Override
    public void run() {
        byte b = mode;
        Predicate2 preloadStatus = this.item;
        MediaSource mediaSource = this.source;
        BasePreloadManager basePreloadManager = manager;
        switch (b) {
            case 0:
                BasePreloadManager.a(basePreloadManager, mediaSource, preloadStatus);
                return;
            default:
                BasePreloadManager.h(basePreloadManager, mediaSource, preloadStatus);
                return;
        }
    }
}
