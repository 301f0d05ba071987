/*
 * Fetches and decodes an image through the Fresco pipeline and reports Success or Error. On every
 * path it removes the URL from the loader's pending requests and closes the data source.
 */
package com.velvoto.crucio.tools.io.loader

import com.facebook.datasource.DataSources
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage

internal suspend fun fetchDrawee(
    loader: DraweeResourceLoader,
    imageRequest: ImageRequest,
    requestLevel: ImageRequest.RequestLevel,
    url: String,
): DraweeResourceLoader.Result {
    val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null, requestLevel)

    // If a result is already there, no wait is needed. Its reference is closed at once, because
    // only the outcome is reported.
    val cachedResult = dataSource.result
    if (cachedResult != null) {
        CloseableReference.closeSafely(cachedResult)
        loader.pendingRequests.remove(url)
        dataSource.close()
        return DraweeResourceLoader.Result.Success
    }

    return try {
        // Blocks until the data source finishes. A failure thrown here as an Exception is returned
        // as Error.
        CloseableReference.closeSafely(DataSources.waitForFinalResult<CloseableReference<CloseableImage>>(dataSource))
        DraweeResourceLoader.Result.Success
    } catch (e: Exception) {
        e.printStackTrace()
        DraweeResourceLoader.Result.Error
    } finally {
        loader.pendingRequests.remove(url)
        dataSource.close()
    }
}
