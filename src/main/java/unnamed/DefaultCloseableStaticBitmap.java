package unnamed;

import android.graphics.Bitmap;

public class DefaultCloseableStaticBitmap extends y80 {
    public DefaultCloseableStaticBitmap(Bitmap bitmap, k63 bitmapReleaser, z23 info, int i, int i2) {
        super(bitmap, bitmapReleaser, info, i, i2);
    }

    public DefaultCloseableStaticBitmap(im0 bitmapReference, z23 info, int i, int i2) {
        super(bitmapReference, info, i, i2);
    }

    /**
     * Last-resort cleanup: a bitmap still open at collection time is logged with its identity hash
     * and then closed.
     */
    @Override
    public final void finalize() throws Throwable {
        if (isClosed()) {
            return;
        }
        od1.q("DefaultCloseableStaticBitmap", "finalize: %s %x still open.", getClass().getSimpleName(), Integer.valueOf(System.identityHashCode(this)));
        try {
            close();
        } finally {
            // Runs even if close throws, so the superclass finalizer is never skipped.
            super.finalize();
        }
    }
}
