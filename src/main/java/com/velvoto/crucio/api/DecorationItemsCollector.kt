/*
 * Turns each raw HTTP response into one decoded DecorationItemPageResponse and hands it to the
 * wrapped downstream collector, or throws an ApiResponseException. Control runs from the
 * ticket-expiry header check, through body decoding chosen by the codec header, to parsing the
 * JSON envelope of code, msg or message, and data. Only the data object is emitted, never the
 * envelope, and failures while decoding or parsing are converted into ApiResponseException.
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
import java.net.SocketTimeoutException
import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.DecorationItemPageResponse
import unnamed.FileUtils
import unnamed.JsonConfig

internal class DecorationItemsCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Response> {
    /**
     * Called once per upstream response, and the body is read here, so each Response must reach
     * this point with its body still unread.
     */
    override suspend fun emit(value: Response) {
        val resp = when {
            // A non-empty expiry header wins over everything else: the body is never read, and
            // this throw sits outside the try block.
            !value.header("X-Crucio-Ticket-Expire").isNullOrEmpty() -> {
                throw ApiResponseException.ticketExpired()
            }

            else -> try {
                // A missing or non-numeric codec header counts as 0; an unknown value yields an
                // empty string, which then fails to parse and surfaces through fromThrowable.
                val body = value.body
                // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
                val str = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> {
                        body.string()
                    }

                    1 -> FileUtils.bytesToString(ByteDecoder.Inflater.decode(body.bytes()))
                    2 -> FileUtils.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> {
                        ""
                    }
                }
                val jsonObject = JsonConfig.getJson().parseToJsonElement(str).jsonObject
                // A missing code becomes -1 and is reported as an API error, while a non-integer
                // code throws here and is wrapped by fromThrowable.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg takes priority over message even when its value is JSON null, so
                // {"msg":null,"message":"x"} gives a null message.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The raw data element is re-encoded as a JSON string so that the error can
                    // carry it without a typed model.
                    val dataString = jsonObject["data"]?.let {
                        JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, message, dataString)
                }
                val data = jsonObject["data"]?.let {
                    JsonConfig.getJson().decodeFromJsonElement(DecorationItemPageResponse.serializer(), it)
                }
                ApiResponse2(code, message, codeAsLong, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
        }
        // Runs outside the try, so a missing data key becomes emptyData, and exceptions thrown by
        // the downstream collector propagate unwrapped.
        collector.emit(resp.data ?: throw ApiResponseException.emptyData(resp.code, resp.message))
    }
}
