/*
 * Turns an already-parsed animated WebP image into a drawable. decodeImage hands the image and
 * cacheKey to an AnimatedImageBuilder with no preview bitmap or pre-decoded frames, then wraps the
 * built data in a WebPImageDrawable. The constructor's useDecodeCache value is passed to every
 * drawable it creates.
 */
package unnamed

import android.graphics.Bitmap
import com.facebook.animated.webp.WebPImage

abstract class AnimatedWebpDecoder(
    decodeOptions: DecodeOptions,
    enableFrameCache: Boolean,
    ignoredFlag: Boolean,
    @JvmField val useDecodeCache: Boolean = true,
) {
    init {
        BitmapFrameCache(enableFrameCache)
    }

    fun decodeImage(
        cacheKey: String?,
        options: ImageDecodeOptions?,
        encodedImage: WebPImage?,
        config: Bitmap.Config,
    ): WebPImageDrawable {
        try {
            if (cacheKey == null) {
                System.identityHashCode(encodedImage)
            }
            System.nanoTime()
            val builder = AnimatedImageBuilder(encodedImage)
            builder.previewBitmap = null
            builder.decodedFrames = null
            // cacheKey is passed on unchanged, so a null key stays null in the built image data.
            builder.cacheKey = cacheKey
            val animatedImage: AnimatedImageData = builder.build()
            val webPImageDrawable = WebPImageDrawable(animatedImage, useDecodeCache)
            System.nanoTime()
            return webPImageDrawable
        } catch (e: Throwable) {
            throw e
        }
    }

    companion object
}
