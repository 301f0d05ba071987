package bitmaps

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.ui.drawable.BitmapScaler

/**
 * Bitmap scaling and file decoding for the share tools.
 */
object ImageUtil {
    /** [bitmap] shrunk to fit inside [maxWidth] x [maxHeight], keeping its aspect ratio; one that fits is returned as is. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int, filter: Boolean): Bitmap =
        BitmapScaler.scale(bitmap, maxWidth, maxHeight, filter)

    /**
     * The image file at [path], decoded at the largest power-of-two subsampling that still covers
     * [maxWidth] x [maxHeight], then shrunk to fit inside them. A non-positive bound decodes the
     * file at full size. A file that can't be decoded throws IllegalArgumentException.
     */
    @JvmStatic
    fun decodeFileScaled(path: String, maxWidth: Int, maxHeight: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2
            }
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IllegalArgumentException("cannot decode image file $path")
        return if (maxWidth > 0 && maxHeight > 0) scaleBitmap(bitmap, maxWidth, maxHeight, true) else bitmap
    }
}
