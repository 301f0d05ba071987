/*
 * Supplier that passes the stored LoadControl to one of three Media3 builder lambdas through
 * LibraryLambdasKt.callLibraryLambda. Variant 0 targets the DefaultPreloadManager builder's
 * setLoadControl lambda, 1 the ExoPlayer builder's constructor lambda, and any other value the
 * ExoPlayer builder's setLoadControl lambda.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

public final class PlayerBuilderFactory implements com.google.common.base.Supplier {
    public PlayerBuilderFactory(LoadControl loadControl, byte variant) {
        this.variant = variant;
        this.$loadControl = loadControl;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.DefaultPreloadManager$Builder", "lambda$setLoadControl$3", this.$loadControl);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.ExoPlayer$Builder", "lambda$new$11", this.$loadControl);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.ExoPlayer$Builder", "lambda$setLoadControl$19", this.$loadControl);
        }
    }

    public final LoadControl $loadControl;
    public final byte variant;
}
