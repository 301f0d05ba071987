/*
 * Turns each HTTP response in a flow into one Unit emission when the JSON body reports code 0, and
 * otherwise fails with an ApiResponseException. The collector wraps a downstream FlowCollector.
 * emit first rejects a response that carries a ticket-expire header, then decodes the body
 * according to the codec header, parses it as a JSON object and checks its code. Any failure in
 * decoding or parsing is rethrown as an ApiResponseException, so the downstream collector receives
 * Unit only for a successful response.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class DelReadLogMapCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty value of this header counts as expired, and the check runs before the body
        // is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            // X-Crucio-Codec: 0 plain text, 1 body run through T.d, 2 Base64 (NO_WRAP) body run through T.d
            val raw = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(raw).jsonObject
            // A missing code gives -1, so a body without a code is treated as an error; codeLong
            // reads the same field as a long and defaults to 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key wins over message, and a JSON null in either key gives null.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.responseError(code, msg, dataString)
            }
            ApiResponse2(code, msg, codeLong, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // This line is reached only after the try block completes without throwing, so downstream
        // never gets Unit for an error response.
        collector.emit(Unit)
    }
}
