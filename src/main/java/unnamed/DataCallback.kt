package unnamed

import android.net.Uri

/**
 * What an image fetch reports back: its start, its progress, the decoded image with its uri, or
 * the failure.
 */
interface DataCallback {
    fun onStart()

    fun onProgress(progress: Int)

    fun onSuccess(uri: Uri, result: DecodedImageResult)

    fun onFailure(throwable: Throwable)
}
