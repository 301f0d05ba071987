/*
 * A Runnable that passes a stored name and two long values to a static method of a Media3 renderer
 * EventDispatcher: the audio one for kind 0, the video one for any other kind.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class RendererEventRunnable implements Runnable {
    /**
     * Kept as Object so one class serves both dispatchers; run casts it by kind, so a dispatcher
     * paired with the wrong kind throws ClassCastException.
     */
    public final Object dispatcher;
    public final String name;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;
    public final byte kind;

    public RendererEventRunnable(Object obj, String str, long j, long j2, byte b) {
        this.kind = b;
        this.dispatcher = obj;
        this.name = str;
        this.initializedTimestampMs = j;
        this.initializationDurationMs = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.m((AudioRendererEventListener.EventDispatcher) this.dispatcher, this.name, this.initializedTimestampMs, this.initializationDurationMs);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) this.dispatcher, this.name, this.initializedTimestampMs, this.initializationDurationMs);
                return;
        }
    }
}
