/*
 * Checks synchronously whether the request's image is in Fresco's disk cache. Returns null instead
 * of a Boolean if the check throws.
 */
package com.velvoto.crucio.tools.io.loader

import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.drawee.backends.pipeline.Fresco

internal suspend fun isCachedDrawee(imageRequest: ImageRequest): Boolean? {
    return runCatching {
        Fresco.getImagePipeline().isInDiskCacheSync(imageRequest)
    }.onFailure { it.printStackTrace() }.getOrNull()
}
