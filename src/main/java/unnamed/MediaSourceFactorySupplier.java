package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;

/**
 * kind 0 builds a progressive factory and any other kind a single-sample factory. Both wrap the
 * same delegate and consumer.
 */
public final class MediaSourceFactorySupplier implements ObjectSupplier {
    public final byte kind;
    public final ObjectSupplier delegate;
    public final Consumer drmCallback;

    public MediaSourceFactorySupplier(ObjectSupplier supplier, Consumer consumer, byte kind) {
        this.kind = kind;
        this.delegate = supplier;
        this.drmCallback = consumer;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        ObjectSupplier supplier = this.delegate;
        switch (i) {
            case 0:
                return ProgressiveMediaSource.Factory.b(supplier, this.drmCallback);
            default:
                return SingleSampleMediaSource.Factory.a(supplier, this.drmCallback);
        }
    }
}
