/*
 * Small entry points for dominant-colour work: a fixed BlurPostprocessor config and a suspend
 * lookup of an image's dominant colour.
 */
package com.velvoto.crucio.base.tools.media

import android.graphics.Color
import com.facebook.imagepipeline.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.velvoto.crucio.tools.media.FrescoHelper
import unnamed.BlurPostprocessor

object DominantColorHelper {
    fun createConfig(): BlurPostprocessor {
        return BlurPostprocessor(5, 12)
    }

    suspend fun getDominantColor(request: ImageRequest): Int {
        // Moves the blocking Fresco full fetch onto the IO dispatcher; black is passed as the
        // fallback colour.
        return withContext(Dispatchers.IO) {
            FrescoHelper.getDominantColor(request, Color.BLACK, ImageRequest.RequestLevel.FULL_FETCH)
        }
    }
}
