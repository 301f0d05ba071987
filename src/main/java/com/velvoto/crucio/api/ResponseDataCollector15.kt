/*
 * Turns one HTTP response into a CoWritersResponse emitted downstream, or throws an
 * ApiResponseException. The codec header picks how the body becomes JSON text, from which the
 * first try block reads code and message; the second try block rejects nonzero codes and decodes
 * "data". Both blocks pass ApiResponseException through unchanged, turn socket timeouts into
 * timeout exceptions and wrap any other throwable as a response IO exception.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.CoWritersResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseDataCollector15(private val downstream: FlowCollector<CoWritersResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header counts as an expired ticket, and the body is left
        // unread.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json

        val jsonElement: JsonElement
        val rawCode: Int
        val rawTimestamp: Long
        val rawMessage: String?

        try {
            // The "X-Crucio-Codec" header tells how the body has to be decoded
            val decodedPayload = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header counts as 0; an unknown number yields an
                // empty string, which fails to parse and becomes a response IO exception.
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(body.bytes(), 2)))
                else -> ""
            }

            jsonElement = json.parseToJsonElement(decodedPayload)
            val jsonObj = jsonElement.jsonObject
            // A missing "code" becomes -1, so a body without it is treated as a failure below.
            rawCode = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            rawTimestamp = jsonObj["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" whenever its key is present, even if it holds JSON null,
            // which gives a null message.
            rawMessage = if (jsonObj.containsKey("msg")) {
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObj.containsKey("message")) {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val apiResponse: ApiResponse<CoWritersResponse>

        try {
            val jsonObj = jsonElement.jsonObject
            if (rawCode != 0) {
                val dataElement = jsonObj["data"]
                // On failure the "data" element, if any, is passed on as JSON text; for
                // {"code":7,"msg":"x","data":{"a":1}} the exception gets 7, "x" and {"a":1}.
                val jsonStr = dataElement?.let { json.encodeToString(JsonElement.serializer(), it) }

                throw ApiResponseException.Factory.createFailureCodeException(
                    rawCode,
                    rawMessage,
                    jsonStr
                )
            }

            val dataElement = jsonObj["data"]
            val decodedData = dataElement?.let {
                json.decodeFromJsonElement(CoWritersResponse.serializer(), it)
            }

            apiResponse = ApiResponse(
                code = rawCode,
                message = rawMessage,
                timestamp = rawTimestamp,
                data = decodedData
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // A success body with no "data" key, such as {"code":0}, ends here as a data-null
        // exception with code 0 and a null message.
        val finalData = apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(finalData)
    }
}
