package com.velvoto.crucio.base.service

import unnamed.FileUtils2
import java.io.File

/**
 * A failed splash image download leaves no partial file behind, so the next run downloads it
 * again instead of taking it as already downloaded.
 */
internal fun downloadAdSplashKdImageError(adFile: File, cause: Throwable) {
    cause.printStackTrace()
    FileUtils2.deleteFile(adFile)
}
