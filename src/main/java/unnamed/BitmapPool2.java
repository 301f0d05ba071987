/*
 * Counts the bitmaps and bytes registered against a pool whose width and height must both be
 * positive. The pool's releaser takes a Bitmap, subtracts its byte size and one from the counters
 * through unchangeTrace, and then recycles the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.imageutils.BitmapUtil;

public class BitmapPool2 {
    public int bitmapCount;
    public long totalBytes;
    public final int width;
    public final int height;
    public final ByteArrayReleaserPool pool;

    public BitmapPool2(int width, int height) {
        // Zero or negative dimensions are rejected before any field is set.
        if (!(width > 0)) {
            ThrowUtil.throwIllegalArgument();
            throw null;
        }
        if (!(height > 0)) {
            ThrowUtil.throwIllegalArgument();
            throw null;
        }
        this.width = width;
        this.height = height;
        this.pool = new ByteArrayReleaserPool() {
            @Override
            public final void release(Object value) {
                Bitmap bitmap = (Bitmap) value;
                try {
                    BitmapPool2.this.unchangeTrace(bitmap);
                } finally {
                    bitmap.recycle();
                }
            }
        };
    }

    /**
     * Synchronized so the count and the byte total change together. For example, 2 bitmaps and
     * 8000 bytes, minus a 4000-byte bitmap, leave 1 and 4000. A zero count, or a size above the
     * total, fails its check before anything is subtracted.
     */
    public final synchronized void unchangeTrace(Bitmap bitmap) {
        int bitmapSize = BitmapUtil.getSizeInBytes(bitmap);
        Preconditions3.checkTrueWithMessage("No bitmaps registered.", this.bitmapCount > 0);
        Preconditions3.checkTrueWithFormat(((long) bitmapSize) <= this.totalBytes, "Bitmap size bigger than the total registered size: %d, %d", bitmapSize, Long.valueOf(this.totalBytes));
        this.totalBytes -= (long) bitmapSize;
        this.bitmapCount--;
    }

    /**
     * Returns the configured height under the same lock that guards the counters.
     */
    public final synchronized int changeTrace() {
        return this.height;
    }
}
