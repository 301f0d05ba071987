/*
 * Supplies a value from one of two media3 factory lambdas, passing along the stored supplier and
 * consumer. Kind 0 uses the progressive media source factory lambda; any other kind uses the
 * single-sample one.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;

public final class MediaSourceFactorySupplier implements com.google.common.base.Supplier {
    public final byte kind;
    public final com.google.common.base.Supplier delegate;
    /**
     * The consumer is forwarded unchanged to whichever library lambda runs.
     */
    public final Consumer drmCallback;

    public MediaSourceFactorySupplier(com.google.common.base.Supplier supplier, Consumer consumer, byte kind) {
        this.kind = kind;
        this.delegate = supplier;
        this.drmCallback = consumer;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        com.google.common.base.Supplier supplier = this.delegate;
        switch (i) {
            // Only kind 0 picks the progressive factory, so any unexpected kind value falls
            // through to the single-sample lambda.
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.ProgressiveMediaSource$Factory", "lambda$setDownloadExecutor$1", supplier, this.drmCallback);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.SingleSampleMediaSource$Factory", "lambda$setDownloadExecutor$0", supplier, this.drmCallback);
        }
    }
}
