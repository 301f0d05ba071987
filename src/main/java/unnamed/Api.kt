package unnamed

import com.velvoto.crucio.base.network.exception.ApiResponseException
import okhttp3.Response

/**
 * Response checks shared by the api collectors.
 */
object Api {
    /**
     * Fails the call before the body is read when the server marks the login ticket as expired
     * (any non-empty X-Crucio-Ticket-Expire header), the same check the other collectors inline.
     */
    @JvmStatic
    fun checkTicketFail(response: Response) {
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
    }
}
