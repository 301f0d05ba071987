/*
 * Accepts each upstream HTTP response only if its ticket has not expired and its JSON code is
 * zero, then emits Unit downstream once. The body is decoded as in the preflight collector, and
 * every decoding failure becomes an ApiResponseException. Here data is read only to report a
 * failed call.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class RefineProfileCollector(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // Checked before the body is consumed, so any non-empty value rejects the response.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = response.body
        try {
            // X-Crucio-Codec：0 原文，1 经 ByteDecoder 解码，2 先 Base64 再解码
            val body = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or unparsable codec header lands here. Any unknown number yields an
                // empty body that fails parsing and is wrapped by fromThrowable.
                0 -> responseBody.string()
                1 -> responseBody.bytes().let { bs ->
                    FileUtils.toText(ByteDecoder.decode(bs))
                }
                2 -> responseBody.bytes().let { bs ->
                    FileUtils.toText(ByteDecoder.decode(Base64.decode(bs, Base64.NO_WRAP)))
                }
                else -> ""
            }
            val obj = JsonConfig.json().parseToJsonElement(body).jsonObject
            // An absent code defaults to -1, which is treated as an error.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val xrp = obj["code"]?.jsonPrimitive?.long ?: 0L
            val msg: String? = when {
                "msg" in obj -> obj["msg"]?.jsonPrimitive?.contentOrNull
                "message" in obj -> obj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // On failure the data element travels with the exception as JSON text.
                val data = obj["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.serverError(code, msg, data)
            }
            // 成功时不读取 data
            ApiResponse2<Unit>(code = code, message = msg, timestamp = xrp, data = null)
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the broader catches below do not wrap it again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // Outside the try, so a downstream failure propagates unwrapped.
        downstream.emit(Unit)
    }
}
