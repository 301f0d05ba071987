package li.etc.skyhttpclient

import java.io.File

/**
 * Progress holds a whole percentage of bytes read over Content-Length. Completed is emitted once,
 * after the target file has been written.
 */
sealed class DownloadState {
    data class Completed(val file: File) : DownloadState()
    data class Progress(val progress: Int) : DownloadState()
}
