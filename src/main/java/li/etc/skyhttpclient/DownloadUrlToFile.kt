package li.etc.skyhttpclient

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The url-first form of [SkyDownloader.Companion.download] that callers use: the same download,
 * reported as [DownloadEvent]s (Progress while reading, Success with the written file last).
 */
fun SkyDownloader.Companion.downloadUrlToFile(url: String, outputFile: File): Flow<DownloadEvent> =
    download(outputFile, url).map {
        when (it) {
            is DownloadState.Progress -> DownloadEvent.Progress(it.progress)
            is DownloadState.Completed -> DownloadEvent.Success(it.file)
        }
    }
