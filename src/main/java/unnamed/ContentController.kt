package unnamed

import li.etc.widget.placeholder.DataSource

/**
 * The state source of a screen that loads its list in one request (bound to its empty view with
 * attach): loading until the request ends, then empty/normal or the error state, chosen by
 * whether the list is empty. Codes as PageLoader3: loading 1, error with no items 2, error over
 * items 3, empty 4, normal 5.
 */
class ContentController(private val isEmpty: () -> Boolean) : DataSource<Any?>() {
    /** The message of the last failed load. */
    var errorMessage: String? = null
        private set

    fun showLoading() {
        dispatchState(1)
    }

    fun hideLoading() {
        dispatchState(if (isEmpty()) 4 else 5)
    }

    fun showError(message: String?) {
        errorMessage = message
        dispatchState(if (isEmpty()) 2 else 3)
    }
}
