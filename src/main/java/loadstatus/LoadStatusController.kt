/*
 * Tracks the load status of a paged list and pushes it to a single observer. A finished or failed
 * load picks one of two codes, depending on whether itemEmptyListener reports the list as empty,
 * and notifies the listener without animation.
 */
package loadstatus

import li.etc.paging.pageloader3.StatusObservable as PageStatusSource

class LoadStatusController(
    private val itemEmptyListener: () -> Boolean
) : PageStatusSource {
    var status: Int = 1
        private set
    private var statusListener: ((Int, Boolean, String?) -> Unit)? = null
    private var errorMessage: String? = null

    /**
     * Replaces any earlier listener, then replays the current status with animate set to true and
     * the last error message.
     */
    override fun observeStatus(listener: (status: Int, animate: Boolean, msg: String?) -> Unit) {
        statusListener = listener
        listener(status, true, errorMessage)
    }

    fun notifyLoadFinished() {
        status = if (itemEmptyListener()) {
            4
        } else {
            5
        }

        statusListener?.invoke(status, false, null)
    }

    fun notifyLoadFailed(errorMessage: String?) {
        this.errorMessage = errorMessage
        status = if (itemEmptyListener()) {
            2
        } else {
            3
        }

        statusListener?.invoke(status, false, this.errorMessage)
    }

}
