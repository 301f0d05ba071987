/*
 * Checks each HTTP response from an upstream flow and signals success to the downstream collector
 * with Unit, never decoding the data payload. The body is read as the codec header directs and
 * parsed as a JSON envelope. A nonzero or missing code, the expiry header, or any read or parse
 * failure ends collection with an ApiResponseException.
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.ByteDecoder

class StickyMapCollector(
    @PublishedApi internal val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This is checked first, so an expired ticket fails without consuming the body.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        try {
            val body = value.body
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Unknown codecs produce an empty string that fails parsing and is wrapped below.
            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(json).jsonObject
            // A missing code maps to -1 and so counts as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence whenever its key is present; message is read only when msg is
            // absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // On failure, data is kept only as a JSON string inside the exception.
                val data = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            ApiResponse2<Nothing>(code, message, longCode, null)
        } catch (ex: ApiResponseException) {
            // Rethrows the apiError raised above unchanged instead of wrapping it again.
            throw ex
        } catch (ex: SocketTimeoutException) {
            // A timeout while reading the body becomes a timeout exception instead of the generic
            // wrap.
            throw ApiResponseException.timeout(ex)
        } catch (ex: Throwable) {
            throw ApiResponseException.wrap(ex)
        }
        // One Unit per successful response; data is never inspected, so an envelope with code 0
        // and no data still succeeds.
        downstream.emit(Unit)
    }
}
