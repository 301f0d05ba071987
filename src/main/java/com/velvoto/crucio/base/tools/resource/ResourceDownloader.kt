package com.velvoto.crucio.base.tools.resource

import com.velvoto.crucio.base.tools.io.loader.FileResourceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppFileDirs
import unnamed.AppScope

/**
 * Fetches gift animation (PAG) files ahead of use, into the gift cache file the gift player
 * reads, so a later play does not wait for the download.
 */
object ResourceDownloader {
    private val loader = FileResourceLoader()

    /** Starts the download of [url] in the application scope; a file already cached is reused. */
    fun launchDownload(url: String) {
        AppScope.launch {
            loader.fetch(url, AppFileDirs.ExternalCache.GiftDir.getGiftFile(url), Dispatchers.IO)
        }
    }
}
