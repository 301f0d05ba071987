/*
 * Turns each raw HTTP response into a credit price for the downstream collector. It rejects
 * responses that carry a ticket-expiry header, decodes the body according to the X-Crucio-Codec
 * header and parses it as JSON. The envelope's code must be 0 and its data must be an object, or
 * an ApiResponseException is thrown. Other errors raised while decoding or reading are wrapped as
 * timeout or IO ApiResponseExceptions, and then the data object's chat_credit_price is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Parses the responses of AiCharacterApi.preflightRefineProfile and emits their chat_credit_price.
 */
class DalnoNoPriceCollector(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        EmptyHolder2.INSTANCE

        // Any non-empty expiry header aborts before the body is read, whatever the status or
        // payload.
        val extU = response.header("X-Crucio-Ticket-Expire")
        if (!extU.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val bodyU = response.body
        val jsonU = JsonHolder.json

        val json: JsonElement = try {
            // A missing or non-numeric codec header falls back to 0, the plain-text path.
            val codePolicy = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codecs 1 and 2 decode the body through li.etc.c.p.T first, 2 after a Base64 step.
            val jsonText = when (codePolicy) {
                0 -> bodyU.string()
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(bodyU.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(bodyU.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            jsonU.parseToJsonElement(jsonText)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the catch-all below does not rewrap it as an IO failure.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        val apiResponse: ApiResponse<JsonElement> = try {
            val objU = json.jsonObject
            // A missing code becomes -1 and fails the check below, while a non-integer code throws
            // and is wrapped as an IO failure.
            val codeV = objU["code"]?.jsonPrimitive?.int ?: -1
            val ts = if (objU["code"] != null) objU["code"]!!.jsonPrimitive.long else 0L
            val msgV = when {
                // msg wins over message even when msg holds JSON null, which gives a null message.
                objU.containsKey("msg") -> objU["msg"]?.jsonPrimitive?.contentOrNull
                objU.containsKey("message") -> objU["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (codeV != 0) {
                val data = objU["data"]
                // For example, code 1001 with data {"a":1} throws a failure that carries 1001, the
                // message and that data re-encoded as text.
                val rawJson = if (data != null) jsonU.encodeToString(JsonElement.serializer(), data) else null
                throw ApiResponseException.createFailureCodeException(codeV, msgV, rawJson)
            }

            // Data that is not a JSON object fails this decode and surfaces as an IO failure.
            val unwrapped = objU["data"]?.let { el ->
                if (el is JsonObject) el else jsonU.decodeFromJsonElement(JsonObject.serializer(), el)
            }
            ApiResponse(code = codeV, message = msgV, timestamp = ts, data = unwrapped)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        // Reached only when the envelope has no data key.
        val unwrapped = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        // A missing or non-integer price counts as 0.
        val price = (unwrapped as JsonObject)
            .get("chat_credit_price")
            ?.jsonPrimitive
            ?.intOrNull
            ?: 0

        downstream.emit(price)
    }
}
