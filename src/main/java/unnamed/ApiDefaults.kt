package unnamed

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException

/**
 * The shared steps of the api collectors: the ticket-expire check, the X-Crucio-Codec body decoding and
 * the {code, msg, data} envelope.
 */
object ApiDefaults {

    @JvmStatic
    val instance: ApiDefaults get() = this

    @JvmStatic
    val default: ApiDefaults get() = this

    /** A non-empty X-Crucio-Ticket-Expire header fails the call before the body is read. */
    @JvmStatic
    fun checkTicketInvalid(response: Response) {
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.apiTicketExpire()
        }
    }

    @JvmStatic
    fun ensureNoTicketExpire(response: Response) = checkTicketInvalid(response)

    /** The body text by its codec: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes; an unknown codec gives "". */
    @JvmStatic
    fun readBody(response: Response): String {
        val body = response.body
        return when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
            0 -> body.string()
            1 -> FileUtils.bytesToString(T.d(body.bytes()))
            2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
            else -> ""
        }
    }

    /** Checks the ticket, decodes the body and reads the envelope; a code other than 0 throws with its raw data. */
    inline fun <reified D> parseResponse(response: Response): ApiResponse<D> {
        checkTicketInvalid(response)
        return try {
            ApiResponse.fromJsonString<D>(readBody(response))
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.responseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.responseIOException(e)
        }
    }
}
