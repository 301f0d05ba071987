package unnamed

import okhttp3.Response

/**
 * The envelope checks the API collectors make on a raw response before they read its body.
 */
object ApiResponseChecker {
    /** Any non-empty X-Crucio-Ticket-Expire header fails the call, whatever the body holds. */
    fun Response.checkTicketExpire() = ResponseInterceptor.checkTicketExpireHeader(this)
}
