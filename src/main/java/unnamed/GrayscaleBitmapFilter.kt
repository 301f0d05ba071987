package unnamed

import android.graphics.Bitmap
import android.graphics.Color

/** Turns a mutable bitmap grey in place (luma of each pixel, alpha kept). */
object GrayscaleBitmapFilter {
    @JvmStatic
    fun toGrayscale(bitmap: Bitmap) {
        if (!bitmap.isMutable) return
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val c = pixels[i]
            val grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000
            pixels[i] = Color.argb(Color.alpha(c), grey, grey, grey)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
