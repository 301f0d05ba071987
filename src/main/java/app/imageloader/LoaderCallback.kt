package app.imageloader

import android.net.Uri
import g3.c_2

/**
 * Only onSuccess and onFailure must be implemented; onFinish follows either one.
 */
interface LoaderCallback {

    fun onStart() {
    }

    fun onProgress(progress: Int) {
    }

    fun onSuccess(uri: Uri, imageFormat: c_2)

    fun onFailure(error: Throwable)

    fun onFinish() {
    }
}
