/*
 * A static bitmap image for Fresco's pipeline. It passes either a raw bitmap with its releaser, or
 * an existing CloseableReference, to BaseCloseableStaticBitmap, together with quality, rotation
 * and EXIF orientation. An image still open when it is finalized is logged and closed.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.ResourceReleaser;
import com.facebook.imagepipeline.image.BaseCloseableStaticBitmap;
import com.facebook.imagepipeline.image.QualityInfo;

public class DefaultCloseableStaticBitmap extends BaseCloseableStaticBitmap {
    public DefaultCloseableStaticBitmap(Bitmap bitmap, ResourceReleaser<Bitmap> bitmapReleaser, QualityInfo info, int rotationAngle, int exifOrientation) {
        super(bitmap, bitmapReleaser, info, rotationAngle, exifOrientation);
    }

    public DefaultCloseableStaticBitmap(CloseableReference<Bitmap> bitmapReference, QualityInfo info, int rotationAngle, int exifOrientation) {
        super(bitmapReference, info, rotationAngle, exifOrientation);
    }

    @Override
    public final void finalize() throws Throwable {
        if (isClosed()) {
            return;
        }
        // %x prints the identity hash in hexadecimal, so 255 appears as ff.
        Logger3.INSTANCE.warnFormattedByTag("DefaultCloseableStaticBitmap", "finalize: %s %x still open.", getClass().getSimpleName(), Integer.valueOf(System.identityHashCode(this)));
        try {
            close();
        } finally {
            // The finally block runs super.finalize() even if close() throws.
            super.finalize();
        }
    }
}
