package unnamed;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.ResourceReleaser;
import com.facebook.imagepipeline.image.BaseCloseableStaticBitmap;
import com.facebook.imagepipeline.image.QualityInfo;

public class DefaultCloseableStaticBitmap extends BaseCloseableStaticBitmap {
    public DefaultCloseableStaticBitmap(Bitmap bitmap, ResourceReleaser<Bitmap> bitmapReleaser, QualityInfo info, int i, int i2) {
        super(bitmap, bitmapReleaser, info, i, i2);
    }

    public DefaultCloseableStaticBitmap(CloseableReference<Bitmap> bitmapReference, QualityInfo info, int i, int i2) {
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
        Logger3.INSTANCE.warnFormattedByTag("DefaultCloseableStaticBitmap", "finalize: %s %x still open.", getClass().getSimpleName(), Integer.valueOf(System.identityHashCode(this)));
        try {
            close();
        } finally {
            // Runs even if close throws, so the superclass finalizer is never skipped.
            super.finalize();
        }
    }
}
