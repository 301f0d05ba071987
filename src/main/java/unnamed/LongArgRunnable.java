/*
 * Runnable that replays one call with a captured long on a captured target. The byte kind chooses
 * between an audio renderer event dispatcher and a preload media source.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public final class LongArgRunnable implements Runnable {
    public final Object target;
    public final byte kind;
    public final long time;

    /**
     * Argument order is kind, time, target, unlike the field order; the target must match the
     * kind's type, or run throws ClassCastException.
     */
    public LongArgRunnable(byte b, long j, Object obj) {
        this.kind = b;
        this.target = obj;
        this.time = j;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        long j = this.time;
        Object obj = this.target;
        switch (b) {
            case 0:
                AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) obj, j);
                return;
            default:
                PreloadMediaSource.e((PreloadMediaSource) obj, j);
                return;
        }
    }
}
