package com.velvoto.crucio.feature.ai.share.bot

import java.io.File
import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.flow.lastOrNull

import li.etc.skyhttpclient.SkyDownloader
import li.etc.skyhttpclient.DownloadState

import app.AppInstances

private suspend fun downloadVideo(videoUrl: String): File? {
    val file = AppInstances.FileStorage.Holder.instance.getVideoFile(videoUrl)

    // A file that was downloaded before is reused
    if (file.exists()) {
        return file
    }

    // Any exception from the download but a cancellation counts as failure; a cancellation is
    // rethrown. Only a final Success state returns a file, anything else returns null.
    val result = kotlin.runCatching {
        // lastOrNull reads the final emitted state and gives null when the flow emits nothing.
        SkyDownloader.download(videoUrl, file).lastOrNull()
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    if (result is DownloadState.Success) {
        return result.getFile()
    }

    return null
}
