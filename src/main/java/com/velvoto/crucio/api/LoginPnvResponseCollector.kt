/*
 * Decodes each HTTP response into a TicketBean for the downstream collector and reports every
 * failure as an ApiResponseException. It rejects responses flagged as ticket-expired, reads the
 * body once according to the codec header, and parses a JSON envelope of code, message and data.
 * The data is decoded only when the code is zero. Emission downstream happens only after every
 * check passes.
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
import unnamed.TicketBean

class LoginPnvResponseCollector(
    @JvmField val downstream: FlowCollector<TicketBean>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val e = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty expiry header aborts before the body is read, whatever its value.
        if (!e.isNullOrEmpty()) throw ApiResponseException.Factory.createTicketExpireException()

        val body = value.body

        // A missing or non-numeric codec header falls back to 0, so the body is read as plain
        // text.
        val data = try {
            // X-Crucio-Codec: 0 plain body, 1 coded body, 2 Base64 of a coded body
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val env = JsonHolder.json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so an envelope without it is treated as a failure.
            val code = env["code"]?.jsonPrimitive?.int ?: -1
            val tracing = env["code"]?.jsonPrimitive?.long ?: 0L
            // If the msg key exists, message is never consulted, even when msg holds a null value.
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
                    ApiResponse(code, msg, tracing, env["data"]?.let { JsonHolder.json.decodeFromJsonElement(TicketBean.serializer(), it) })
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(e)
            }
            resp.data ?: throw ApiResponseException.Factory.createDataNullException(resp.code, resp.message)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // Emitting outside the try blocks keeps exceptions from downstream collectors from being
        // rewrapped as response errors.
        downstream.emit(data)
    }
}
