/*
 * Maps each HTTP response to a DecorationItemPageResponse for the wrapped collector. It fails fast
 * on an expiry header, decodes the body per the codec header, and checks the JSON envelope's code.
 * On code 0 it decodes the data field and emits it. A nonzero code or absent data throws
 * ApiResponseException. Other failures while decoding or parsing are wrapped into that type.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.DecorationItemPageResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class ExpiredDecorationsMapCollector(
    private val collector: FlowCollector<DecorationItemPageResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // A non-empty expiry header stops processing before the body is touched.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.fromTicketExpired()
        }

        val body = value.body
        // ApiResponseException is caught and rethrown first so the code and data errors below keep
        // their own form instead of becoming unknown errors.
        val response = try {
            // The X-Crucio-Codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 of encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val textString: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(textString).jsonObject
            // A body with no code key is treated as an error with code -1.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg is preferred over message when both are present.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // On failure the data element, if any, is sent back re-serialized as a JSON
                // string.
                val data = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromResponse(code, message, data)
            }

            // Decoding inside the try means a data shape that does not fit
            // DecorationItemPageResponse surfaces as an unknown-error exception.
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(DecorationItemPageResponse.serializer(), it)
            }
            ApiResponse2<DecorationItemPageResponse>(code, message, longCode, data)
        } catch (exception: ApiResponseException) {
            throw exception
        } catch (exception: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(exception)
        } catch (exception: Throwable) {
            throw ApiResponseException.fromUnknown(exception)
        }

        // Only an absent data key reaches here as null; e.g. {"code":0} throws fromEmptyData with
        // code 0 and a null message.
        collector.emit(
            response.data
                ?: throw ApiResponseException.fromEmptyData(response.code, response.message)
        )
    }
}
