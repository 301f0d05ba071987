/*
 * Bitmap pool that can hand out shared bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

public final class SharedBitmapPool extends ConfiguredBitmapPool {
    public final boolean shared;

    public SharedBitmapPool(ExtendedListener listener, BitmapKeyPool keyPool, boolean z) {
        super(listener, keyPool);
        this.shared = z;
    }

    @Override
    public final Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmapObtainBitmap = super.obtainBitmap(width, height, config);
        // With shared off, the pooled bitmap is returned as is; with it on, the caller gets
        // whatever asShared returns for that bitmap.
        if (!this.shared) {
            return bitmapObtainBitmap;
        }
        Bitmap bitmapAsShared = bitmapObtainBitmap.asShared();
        return bitmapAsShared;
    }
}
