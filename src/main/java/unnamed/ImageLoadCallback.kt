package unnamed

import com.facebook.datasource.AbstractDataSource

/**
 * A data source that ImageFetcher's background tasks (ImageLoadRunnable, DispatchRunnable5) complete
 * by hand: a task hands over the loaded value with onSuccess/onResult/setResult, or the failure with
 * onError, and the subscribers get it on their executor. Each value is the final one.
 */
class ImageLoadCallback private constructor() : AbstractDataSource<Any?>() {
    fun setResult(value: Any?): Boolean = super.setResult(value, true, null)

    fun onResult(value: Any?): Boolean = setResult(value)

    fun onSuccess(value: Any?): Boolean = setResult(value)

    fun onError(error: Throwable, extras: Map<String, Any>?): Boolean = super.setFailure(error, extras)

    companion object {
        @JvmStatic
        fun create(): ImageLoadCallback = ImageLoadCallback()
    }
}
