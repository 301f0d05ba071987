/*
 * A Media3 Consumer that, when given a MediaSourceEventListener, forwards the captured dispatcher,
 * load event info and media load data to one of two static EventDispatcher helpers chosen by kind.
 * This lets the dispatcher deliver one stored load event to whatever listener accept receives.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class LoadEventConsumer implements Consumer {
    /**
     * 0 selects helper f; any other value selects helper g.
     */
    public final byte kind;
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadEventConsumer(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, byte kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        byte b = this.kind;
        MediaLoadData mediaLoadData = this.mediaLoadData;
        LoadEventInfo loadEventInfo = this.loadEventInfo;
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        // The argument must be a MediaSourceEventListener or the cast throws; it is passed to the
        // helper as the last argument.
        MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) obj;
        switch (b) {
            case 0:
                MediaSourceEventListener.EventDispatcher.f(eventDispatcher, loadEventInfo, mediaLoadData, mediaSourceEventListener);
                break;
            default:
                MediaSourceEventListener.EventDispatcher.g(eventDispatcher, loadEventInfo, mediaLoadData, mediaSourceEventListener);
                break;
        }
    }
}
