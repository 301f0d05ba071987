/*
 * Pools Bitmaps through ObjectPool2, keyed by their size in bytes. recycle passes only reusable
 * bitmaps on to the parent pool, and takeByKey checks reusability again on the bitmap it gets
 * back, returning it cleared or returning null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color

open class BitmapPool3 : ObjectPool2() {
    override fun takeByKey(i: Int): Any? {
        val bitmap = super.takeByKey(i) as Bitmap?
        if (bitmap != null && isReusable(bitmap)) {
            // Clearing to transparent keeps the pixels from the bitmap's earlier use out of its
            // next use.
            bitmap.eraseColor(Color.TRANSPARENT)
            return bitmap
        } else {
            return null
        }
    }

    override fun keyOf(o: Any): Int {
        val bitmap = o as Bitmap
        // Bitmaps with equal byte counts share a key, e.g. two 100x100 ARGB_8888 bitmaps both map
        // to 40000.
        return com.facebook.imageutils.BitmapUtil.getSizeInBytes(bitmap)
    }

    override fun recycle(o: Any) {
        val bitmap = o as Bitmap
        if (isReusable(bitmap)) {
            super.recycle(bitmap)
        }
    }

    companion object {
        // Only bitmaps that are neither recycled nor immutable can go back into the pool.
        @JvmStatic
        fun isReusable(bitmap: Bitmap): Boolean {
            return when {
                bitmap.isRecycled -> {
                    Logger3.errorFormatted("BitmapPoolBackend", "Cannot reuse a recycled bitmap: %s", bitmap)
                    false
                }
                !bitmap.isMutable -> {
                    Logger3.errorFormatted("BitmapPoolBackend", "Cannot reuse an immutable bitmap: %s", bitmap)
                    false
                }
                else -> true
            }
        }
    }
}
