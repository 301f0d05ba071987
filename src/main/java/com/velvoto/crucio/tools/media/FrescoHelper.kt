/*
 * Provides two Fresco image helpers. One builds a blur postprocessor used as a placeholder. The
 * other is a suspend function that loads a decoded bitmap and returns its Palette dominant color,
 * falling back to a default when the image is missing, is not a bitmap, or fails to load.
 */
package com.velvoto.crucio.tools.media

import android.graphics.Color
import androidx.palette.graphics.Palette
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BlurPostprocessor as Placeholder

object FrescoHelper {
    fun createPlaceholder(): Placeholder {
        return Placeholder(5, 12)
    }

    suspend fun getDominantColor(request: ImageRequest, defaultColor: Int = Color.BLACK, requestLevel: ImageRequest.RequestLevel = ImageRequest.RequestLevel.FULL_FETCH): Int {
        // The blocking wait below runs on the IO dispatcher so the caller's thread is not held.
        return withContext(Dispatchers.IO) {
            var color = defaultColor
            val imagePipeline = Fresco.getImagePipeline()
            val dataSource = imagePipeline.fetchDecodedImage(request, null, requestLevel)
            try {
                // Blocks until the data source finishes. A null result or a non-bitmap image both
                // yield the default color.
                val reference = DataSources.waitForFinalResult(dataSource)
                try {
                val image = reference?.get() as? CloseableBitmap
                val bitmap = image?.underlyingBitmap
                color = if (bitmap != null) {
                    val palette = Palette.from(bitmap).generate()
                    palette.getDominantColor(defaultColor)
                } else {
                    defaultColor
                }
                } finally {
                    // The image reference is closed here and the data source in the outer finally,
                    // even when palette generation throws.
                    CloseableReference.closeSafely(reference)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dataSource?.close()
            }
            color
        }
    }
}
