/*
 * Turns each HTTP response into a bare Unit signal, and emits it only when the response's JSON
 * envelope reports code 0. Each response has its ticket-expire header checked, its body decoded
 * according to the codec header, and its envelope read for code and message. Failures leave as
 * ApiResponseException: existing ones pass through, socket timeouts become timeout exceptions, and
 * any other error becomes a response exception. Nothing from the data field ever reaches
 * downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseUnwrapCollector2(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty header fails the response before its body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val body = response.body
        val jsonObject: JsonObject
        val apiResponse: ApiResponse<JsonElement>
        try {
            // The codec header tells how the body is encoded
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header counts as 0, which is plain text. Codecs 1
                // and 2 both end in gunzip, and 2 first undoes Base64 without line wrapping.
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            body.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )

                else -> ""
            }
            jsonObject = JsonHolder.json.parseToJsonElement(text).jsonObject
            // An absent code becomes -1, which the check below rejects. The msg field wins over
            // message even when msg is null.
            apiResponse = ApiResponse(
                code = jsonObject["code"]?.jsonPrimitive?.int ?: -1,
                message = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                else if (jsonObject.containsKey("message")) jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else null,
                timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L,
                data = null,
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseException(e)
        }

        try {
            // The failure keeps the raw data field, re-encoded as a JSON string, or null when the
            // envelope has none.
            if (apiResponse.code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    apiResponse.code,
                    apiResponse.message,
                    jsonObject["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseException(e)
        }
        downstream.emit(Unit)
    }
}
