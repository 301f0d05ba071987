/*
 * Guava Supplier that holds a BandwidthMeter. On each get it forwards the meter through
 * LibraryLambdasKt to one of three media3 builder lambdas, chosen by the type code fixed at
 * construction, and returns that lambda's result.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class PlayerBuilderSupplier implements com.google.common.base.Supplier {
    public final BandwidthMeter bandwidthMeter;
    public final byte type;

    public PlayerBuilderSupplier(BandwidthMeter bandwidthMeter, byte type) {
        this.type = type;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public final Object get() {
        // Type 0 targets the preload manager builder's setBandwidthMeter lambda and type 1 the
        // ExoPlayer builder's constructor lambda. Any other value, such as 2 or -1, targets the
        // ExoPlayer builder's setBandwidthMeter lambda.
        switch (this.type) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.DefaultPreloadManager$Builder", "lambda$setBandwidthMeter$4", this.bandwidthMeter);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.ExoPlayer$Builder", "lambda$new$12", this.bandwidthMeter);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.ExoPlayer$Builder", "lambda$setBandwidthMeter$20", this.bandwidthMeter);
        }
    }
}
