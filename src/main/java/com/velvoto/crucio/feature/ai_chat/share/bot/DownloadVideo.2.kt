/*
 * Resolves a share video URL to a local file, downloading only when the cached path is absent.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import kotlinx.coroutines.flow.lastOrNull
import li.etc.skyhttpclient.DownloadApi
import li.etc.skyhttpclient.DownloadState
import unnamed.AppFileDirs
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

// 已有缓存文件时直接返回，否则下载，失败或未完成时返回 null
suspend fun AiCharacterShareFragment.downloadVideo(videoUrl: String): File? {
    val file = AppFileDirs.ExternalCache.ShareDir.getVideoFile(videoUrl)
    if (file.exists()) {
        return file
    }

    // Cancellation is rethrown so the coroutine still stops; any other failure, or a final state
    // that isn't Completed, yields null.
    return runCatching {
        DownloadApi.download(file, videoUrl).lastOrNull() as? DownloadState.Completed
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.file
}
