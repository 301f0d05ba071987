package unnamed

import li.etc.widget.placeholder.DataSource

/**
 * The state of a page's placeholder (a BaseEmptyView bound with StateBinder.bindDataSource):
 * loading until the first answer, then the content (or the empty page when [isEmpty] says the page
 * has nothing), or an error: the error page while the page is empty, only the message otherwise.
 */
class LoadingStateController(private val isEmpty: () -> Boolean = { false }) : DataSource<Any?>() {
    /** The message of the last error. */
    var errorMessage: String? = null
        private set

    fun showLoading() = dispatchState(STATE_LOADING)

    fun showContent() {
        errorMessage = null
        dispatchState(if (isEmpty()) STATE_EMPTY else STATE_NORMAL)
    }

    fun showError(message: String?) {
        errorMessage = message
        dispatchState(if (isEmpty()) STATE_ERROR else STATE_ERROR_IN_CONTENT)
    }

    /** The answer is in: the same as [showContent]. */
    fun finish() = showContent()

    fun hideLoading() = showContent()

    fun notifyLoaded() = showContent()

    fun notifyError(message: String?) = showError(message)

    private companion object {
        // BaseEmptyView's state codes.
        const val STATE_LOADING = 1
        const val STATE_ERROR = 2
        const val STATE_ERROR_IN_CONTENT = 3
        const val STATE_EMPTY = 4
        const val STATE_NORMAL = 5
    }
}
