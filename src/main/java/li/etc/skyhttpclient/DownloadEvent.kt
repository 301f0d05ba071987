/*
 * Sealed events a download reports: a progress value or the finished file.
 */
package li.etc.skyhttpclient

import java.io.File

sealed class DownloadEvent {
    data class Progress(val progress: Int) : DownloadEvent()
    data class Success(val file: File) : DownloadEvent()
}
