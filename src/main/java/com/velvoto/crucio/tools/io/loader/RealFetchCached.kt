package com.velvoto.crucio.tools.io.loader

import com.facebook.imagepipeline.request.ImageRequest
import drawee.DraweeControllerFactory
import unnamed.DraweeControllerFactory

/**
 * Returns null when the disk-cache check throws, which differs from false meaning not cached.
 */
internal suspend fun isCachedDrawee(imageRequest: ImageRequest): Boolean? {
    return runCatching {
        DraweeControllerFactory.getImagePipeline().isInDiskCacheSync(imageRequest)
    }.onFailure { it.printStackTrace() }.getOrNull()
}
