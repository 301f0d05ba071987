/*
 * Supplier that creates a codec adapter from AsynchronousMediaCodecAdapter.Factory with the stored
 * max pending frame count. Variant 0 uses static method b, and any other value uses a.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

public final class MediaCodecAdapterFactory implements com.google.common.base.Supplier {
    @Override
    public final Object get() {
        if (this.variant == 0) {
            return AsynchronousMediaCodecAdapter.Factory.b(this.$maxPendingFrameCount);
        }
        return AsynchronousMediaCodecAdapter.Factory.a(this.$maxPendingFrameCount);
    }

    public MediaCodecAdapterFactory(int i, byte variant) {
        this.variant = variant;
        this.$maxPendingFrameCount = i;
    }

    public final int $maxPendingFrameCount;
    public final byte variant;
}
