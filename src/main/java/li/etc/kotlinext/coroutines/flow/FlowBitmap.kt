/*
 * Produces bitmaps through cold flows that each emit one value when collected, or throw.
 * checkBitmap guards every bitmap, rejecting null or non-positive dimensions. limitWidth
 * downscales to a maximum width while keeping the aspect ratio and reports the ratio used.
 * loadBitmap reads the image's EXIF rotation, then decodes and rotates it, checking for
 * cancellation before decoding and before emitting.
 */
package li.etc.kotlinext.coroutines.flow

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.ui.drawable.BitmapScaler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object FlowBitmap {
    /**
     * Null throws NullPointerException, and a zero or negative width or height throws
     * IllegalArgumentException; otherwise the same bitmap is returned unchanged.
     */
    @Throws(RuntimeException::class)
    fun Bitmap?.checkBitmap(): Bitmap = (this ?: throw NullPointerException("bitmap null"))
        .apply { if (width <= 0 || height <= 0) throw IllegalArgumentException("Bitmap width and height must be > 0") }

    /**
     * Scale bitmap width keep aspect ratio. Emit the original bitmap if
     * width is not greater than [maxWidth] or [maxWidth] is not positive
     *
     * @return pair of <bitmap, scale-ratio>
     * */
    fun limitWidth(bitmap: Bitmap, maxWidth: Int): Flow<Pair<Bitmap, Float>> = flow {
        emit(
            bitmap.checkBitmap().let { bitmap ->
                if (maxWidth > 0 && bitmap.width > maxWidth) {
                    val ratio = maxWidth.toFloat() / bitmap.width
                    // Adding 0.5 rounds to the nearest pixel: a 2000x1501 bitmap with maxWidth
                    // 1000 gives ratio 0.5 and height 751.
                    val height = (bitmap.height * ratio + 0.5f).toInt()
                    Bitmap.createScaledBitmap(bitmap, maxWidth, height, true) to ratio
                } else bitmap to 1f
            }
        )
    }

    /**
     * Load bitmap from [imageUri] with exif rotation
     * */
    fun loadBitmap(context: Context, imageUri: Uri?): Flow<Bitmap> = flow {
        context.applicationContext.contentResolver.let { resolver ->
            if (imageUri == null) throw IllegalArgumentException("imageUri null")
            BitmapScaler.exifRotation(resolver, imageUri)
                .let {
                    currentCoroutineContext().ensureActive()
                    BitmapScaler.decodeBitmap(resolver, imageUri).checkBitmap() to it
                }.let { (bitmap, rotation) -> BitmapScaler.rotate(bitmap, rotation) }
                .let {
                    currentCoroutineContext().ensureActive()
                    emit(it)
                }
        }
    }
}
