/*
 * Decodes each HTTP response from an upstream flow into a comment count bean and passes it to the
 * wrapped collector. A response goes through a ticket-expiry header check, then codec-based body
 * decoding, then parsing as a JSON envelope with code, msg or message, and data. Only code 0 is
 * accepted. Every failure leaves as an ApiResponseException: ones already of that type are
 * rethrown, and socket timeouts and other throwables are wrapped.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class DialogResponseCollector2(private val collector: FlowCollector<unnamed.CommentCountBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val apiResponse = try {
            val expire = value.header("X-Crucio-Ticket-Expire")
            // Any non-empty expiry header aborts the response before its body is read.
            if (!expire.isNullOrEmpty()) {
                throw ApiResponseException.createTicketExpireException()
            }

            val body = value.body
            // The body encoding is selected by the X-Crucio-Codec header
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header counts as codec 0. Codec 2 strips Base64 before the
            // payload decoder and gunzip. An unknown codec yields an empty string, which the JSON
            // parser rejects, so it ends as an IO exception.
            val raw = when (codec) {
                1 -> unnamed.FileUtils2.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> unnamed.FileUtils2.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(android.util.Base64.decode(body.bytes(), android.util.Base64.NO_WRAP)))
                0 -> body.string()
                else -> ""
            }
            val json = JsonHolder.json
            val root: JsonObject = json.parseToJsonElement(raw).jsonObject
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, "msg" wins; a JSON null value gives a null message.
            val msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // A missing code became -1 above, so an envelope with no code is treated as a failure.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    msg,
                    root["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            val data = root["data"]?.let {
                json.decodeFromJsonElement(unnamed.CommentCountBean.serializer(), it)
            }
            unnamed.ApiResponse(code, msg, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A successful envelope with absent data still fails here, outside the try, so this
        // exception is not wrapped.
        collector.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
