/*
 * Static helpers that pass image loading and width limiting through to FlowBitmap.INSTANCE, plus a
 * size check on bitmaps. The instance field and private constructor give a single object, but
 * every method is static.
 */
package li.etc.kotlinext.coroutines.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.EventDispatcher2;
import unnamed.Logger2;

/**
 * 通过Flow加载和处理图片
 */
public final class BitmapUtils {

    public static final BitmapUtils instance = new BitmapUtils();

    private BitmapUtils() {
    }

    /**
     * A null bitmap is only logged and passes; a width or height of zero or less goes to
     * EventDispatcher2.throwIllegalArgument.
     */
    public static void validateBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                EventDispatcher2.throwIllegalArgument("Bitmap width and height must be > 0");
            }
        } else {
            Logger2.i("bitmap null");
        }
    }

    /**
     * The arguments are passed to FlowBitmap in reverse order, bitmap first, then maxWidth.
     */
    public static Flow limitWidth(final int maxWidth, final Bitmap bitmap) {
        return FlowBitmap.INSTANCE.limitWidth(bitmap, maxWidth);
    }

    /**
     * Cold flow: nothing loads until it is collected; the image is turned by its EXIF rotation.
     */
    public static Flow loadBitmap(final Context context, final Uri uri) {
        return FlowBitmap.INSTANCE.loadBitmap(context, uri);
    }
}
