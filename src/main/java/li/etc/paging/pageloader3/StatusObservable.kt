/*
 * Registers a callback that takes an integer status code, a refresh flag and an optional reason.
 */
package li.etc.paging.pageloader3

interface StatusObservable {
    fun observeStatus(statusListener: (statusCode: Int, refreshStatus: Boolean, reason: String?) -> Unit)
}
