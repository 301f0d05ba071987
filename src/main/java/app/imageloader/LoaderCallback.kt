/*
 * Load lifecycle callbacks; only onSuccess and onFailure lack default no-op bodies.
 */
package app.imageloader

import android.net.Uri
import com.facebook.imageformat.ImageFormat

interface LoaderCallback {

    fun onStart() {
    }

    fun onProgress(progress: Int) {
    }

    fun onSuccess(uri: Uri, imageFormat: ImageFormat)

    fun onFailure(error: Throwable)

    fun onFinish() {
    }
}
