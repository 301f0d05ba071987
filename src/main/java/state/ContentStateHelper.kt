package state

import li.etc.widget.placeholder.DataSource

/**
 * The view state of a screen that loads one piece of content, for an empty view bound with
 * build(helper): loading until the first result, then the content, the empty state, or an error
 * (the full error view while [isEmpty] is true, else only the message over the content).
 */
class ContentStateHelper(private val isEmpty: () -> Boolean) : DataSource<Unit>() {

    /** The message of the last error, null after a success. */
    var errorMessage: String? = null
        private set

    fun showContent() {
        errorMessage = null
        dispatchState(if (isEmpty()) STATE_EMPTY else STATE_NORMAL)
    }

    fun showError(message: String?) {
        errorMessage = message
        dispatchState(if (isEmpty()) STATE_ERROR else STATE_ERROR_IN_CONTENT)
    }

    private companion object {
        // BaseEmptyView's view states.
        const val STATE_ERROR = 2
        const val STATE_ERROR_IN_CONTENT = 3
        const val STATE_EMPTY = 4
        const val STATE_NORMAL = 5
    }
}
