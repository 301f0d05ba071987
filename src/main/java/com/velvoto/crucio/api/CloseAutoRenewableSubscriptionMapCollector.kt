/*
 * Turns each HTTP response into one Unit emission when its body decodes to a JSON object with code
 * 0, and throws ApiResponseException otherwise. The expiry header is checked first, then the codec
 * header picks how the body bytes become text, then the code and message fields choose between
 * success and an API error that carries the data field as text.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.JsonContent
import unnamed.toText
import java.net.SocketTimeoutException

class CloseAutoRenewableSubscriptionMapCollector(private val collector: FlowCollector<Unit>): FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        try {
            // The body encoding is selected by the codec header
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Any other codec gives an empty string, which the parse below rejects, so it ends as
            // an unknown error.
            val jsonString = when(codec) {
                0 -> body.string()
                1 -> ByteDecoder.Inflater.decode(body.bytes()).toText()
                2 -> {
                    val decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    ByteDecoder.Inflater.decode(decoded).toText()
                }
                else -> ""
            }

            val jsonObject = JsonContent.json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1 and fails as an API error; a code beyond Int range throws
            // and ends as unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A present msg key wins even when its value is null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let {
                    JsonContent.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataString)
            }
            ApiResponse2(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (t: Throwable) {
            throw ApiResponseException.unknown(t)
        }
        // Outside the try, so failures from downstream collectors pass through unwrapped.
        collector.emit(Unit)
    }
}
