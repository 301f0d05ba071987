/*
 * Turns each HTTP response into a UgcTransactionsResponse, emits it downstream, and converts every
 * failure into an ApiResponseException. After the expiry-header check, the body is decoded
 * according to the codec header and parsed as a JSON envelope. The envelope's code decides between
 * throwing a failure-code exception and decoding the data. A zero code without a data key also
 * fails.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse

class StoryUpdateResponseCollector(
    @JvmField val downstream: FlowCollector<UgcTransactionsResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val e = value.header("X-Crucio-Ticket-Expire")
        // The expiry header is checked first, so a flagged response fails even if its body is
        // valid.
        if (!e.isNullOrEmpty()) throw ApiResponseException.Factory.createTicketExpireException()

        val body = value.body

        // The outer catch rewraps read and parse errors, while an ApiResponseException from the
        // inner steps passes through unchanged.
        val data = try {
            // X-Crucio-Codec: 0 plain body, 1 coded body, 2 Base64 of a coded body
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val env = JsonHolder.json.parseToJsonElement(text).jsonObject
            // Example: an envelope with no code key yields -1 and takes the failure branch.
            val code = env["code"]?.jsonPrimitive?.int ?: -1
            val tracing = env["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message whenever its key is present, even if its value is null.
            val msg = if (env.containsKey("msg")) {
                env["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                env["message"]?.jsonPrimitive?.contentOrNull
            }
            val resp = try {
                if (code != 0) {
                    val data = env["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.Factory.createFailureCodeException(code, msg, data)
                } else {
                    ApiResponse(code, msg, tracing, env["data"]?.let { JsonHolder.json.decodeFromJsonElement(UgcTransactionsResponse.serializer(), it) })
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(e)
            }
            // Example: code 0 with no data key raises a data-null exception that carries that code
            // and message.
            resp.data ?: throw ApiResponseException.Factory.createDataNullException(resp.code, resp.message)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // Downstream emission sits outside both try blocks, so its errors reach the caller
        // unwrapped.
        downstream.emit(data)
    }
}
