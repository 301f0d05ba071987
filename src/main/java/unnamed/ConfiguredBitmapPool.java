/*
 * Creates pooled bitmaps wrapped in closeable references. A bitmap is taken from the pool by byte
 * size, resized in place with reconfigure, and returned with the pool as releaser and the
 * strategy's leak handler.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import android.graphics.Bitmap;

public class ConfiguredBitmapPool extends ImageResourceFactory {
    public final ExtendedListener pool;
    public final PoolStrategy strategy;

    public ConfiguredBitmapPool(ExtendedListener pool, PoolStrategy strategy) {
        this.pool = pool;
        this.strategy = strategy;
    }

    @Override
    public final FinalizingCloseableReference createResource(int i, int i2, Bitmap.Config config) {
        // Because the pool is the reference's releaser, closing the reference hands the bitmap
        // back to it.
        FinalizingCloseableReference reference = CloseableReference.of(obtainBitmap(i, i2, config), this.pool, this.strategy.leakHandler);
        return reference;
    }

    public Bitmap obtainBitmap(int i, int i2, Bitmap.Config config) {
        int size = BitmapSizeUtil.getSizeInBytes(i, i2, config);
        Bitmap bitmap = (Bitmap) this.pool.get(size);
        // The pooled bitmap must be large enough to be reconfigured to the requested size
        if (bitmap.getAllocationByteCount() >= BitmapSizeUtil.getBytesPerPixel(config) * (i * i2)) {
            bitmap.reconfigure(i, i2, config);
            return bitmap;
        }
        CompatHelper.throwIllegalState("Check failed.");
        return null;
    }
}
