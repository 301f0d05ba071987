package com.velvoto.crucio.feature.story.story.tools

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import li.etc.skyhttpclient.SkyDownloader

/**
 * Downloads [url] into [file] on the IO dispatcher (through a temp file, see
 * [SkyDownloader.download]). A failed preload is only logged, so the preload worker keeps running
 * and the file is fetched again on a later request.
 */
internal suspend fun downloadAudio(url: String, file: File) {
    withContext(Dispatchers.IO) {
        try {
            SkyDownloader.download(file, url).collect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
