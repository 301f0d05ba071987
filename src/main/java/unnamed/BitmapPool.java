/*
 * Pool-style listener that allocates minimal bitmaps sized from a requested byte count and
 * recycles them on release.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapPool implements ExtendedListener {
    @Override
    public final Object get(int i) {
        // An RGB_565 pixel takes 2 bytes, so a 1-pixel-wide bitmap of ceil(i / 2) rows holds at
        // least i bytes. For example, i = 5 gives 3 rows, which is 6 bytes.
        Bitmap createBitmap = Bitmap.createBitmap(1, (int) Math.ceil(((double) i) / 2.0d), Bitmap.Config.RGB_565);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(1, ceil(requestSize / 2.0).toInt(), Bitmap.Config.RGB_565)");
        return createBitmap;
    }

    @Override
    public final void release(Object obj) {
        Bitmap value = (Bitmap) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        CloseableReference.Companion companion = CloseableReference.companion;
        // recycle frees the pixel memory, so the bitmap must not be drawn afterwards.
        value.recycle();
    }
}
