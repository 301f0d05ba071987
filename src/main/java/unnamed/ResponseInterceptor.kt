package unnamed

import com.velvoto.crucio.base.network.exception.ApiResponseException
import okhttp3.Response

/**
 * The envelope check the API collectors make before reading a body.
 */
object ResponseInterceptor {
    /** Any non-empty X-Crucio-Ticket-Expire header fails the call, whatever the body holds. */
    @JvmStatic
    fun checkTicketExpireHeader(response: Response) {
        if (AppStatusUtils.isTicketExpire(response)) {
            throw ApiResponseException.ticketExpired()
        }
    }
}
