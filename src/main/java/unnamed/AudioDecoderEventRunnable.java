/*
 * Posts one of two audio decoder events on a Media3 AudioRendererEventListener.EventDispatcher
 * when run, passing along the DecoderCounters given at construction. Variant 0 calls
 * EventDispatcher.c and every other value calls EventDispatcher.d, both with the dispatcher and
 * the counters as arguments, so one class covers both events.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioDecoderEventRunnable implements Runnable {
    // Selects which dispatcher event is posted
    public final byte variant;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters localCounters;

    public AudioDecoderEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, byte b) {
        this.variant = b;
        this.dispatcher = eventDispatcher;
        this.localCounters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.variant;
        DecoderCounters decoderCounters = this.localCounters;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        // The counters passed are the same object given to the constructor, so any updates made to
        // it before run are included.
        switch (b) {
            case 0:
                AudioRendererEventListener.EventDispatcher.c(eventDispatcher, decoderCounters);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.d(eventDispatcher, decoderCounters);
                return;
        }
    }
}
