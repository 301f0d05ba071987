package unnamed

import okhttp3.Response

/**
 * Account state read off an API response.
 */
object AppStatusUtils {
    /** True when the server marks the ticket expired with a non-empty X-Crucio-Ticket-Expire header. */
    @JvmStatic
    fun isTicketExpire(response: Response): Boolean = !response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()
}
