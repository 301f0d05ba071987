/*
 * Turns each HTTP response into one MilerexUserComposite for a downstream collector. It rejects
 * any response with a non-empty ticket-expire header, then decodes the body according to the codec
 * header and parses it as a MilerexUserResponse. It then pairs the fishpond whose uuid equals
 * milerexUuid with the user that owns it. Failures are raised as ApiResponseException and end the
 * flow.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.MilerexUserComposite
import unnamed.MilerexUserResponse
import unnamed.toText
import java.net.SocketTimeoutException

class FetchMilerexMapCollector(
    private val collector: FlowCollector<MilerexUserComposite>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        // ApiResponseException is caught first and rethrown unchanged, so the broad Throwable
        // catch never rewraps it as unknown; a timeout while reading the body becomes timeout.
        val apiResponse = try {
            // Codec header: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> T.d(body.bytes()).toText()
                2 -> T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).toText()
                else -> ""
            }
            ApiResponse.fromJsonString<MilerexUserResponse>(text)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        val data = apiResponse.data ?: throw ApiResponseException.failed(apiResponse.code, apiResponse.message)
        // Both lookups sit outside the try, so a missing fishpond or owner throws
        // IllegalArgumentException rather than ApiResponseException.
        val item = requireNotNull(data.fishponds.firstOrNull { it.uuid == data.milerexUuid })
        val member = requireNotNull(data.users.firstOrNull { it.uuid == item.userUuid })
        collector.emit(MilerexUserComposite(item, member))
    }
}
