/*
 * Turns each HTTP response from the upstream flow into a parsed search collection and emits it
 * downstream, or fails with an ApiResponseException. A non-empty ticket-expire header aborts
 * before the body is touched. Otherwise the body is decoded according to the codec header, parsed
 * as a JSON object, required to carry code zero, and its data field is decoded. Errors raised
 * while reading or parsing are rewrapped as ApiResponseException, and a missing data field is
 * reported separately once parsing has finished.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.SearchCollectionResponse

class DataResponseCollector(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // This check comes first, so an expired ticket is reported without reading the body.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val payloadBytes = response.body

        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 native-decoded bytes, 2 Base64 then native-decoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> payloadBytes.string()
                1 -> FileUtils2.bytesToString(T.d(payloadBytes.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(payloadBytes.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, which fails the zero check below. A code that does not
            // fit in an Int throws here and is wrapped as an IO failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key wins whenever it is present, even if its value is JSON null, so a null
            // msg gives a null message rather than falling back to message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val rawData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, rawData)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(SearchCollectionResponse.serializer(), it)
            }
            ApiResponse<SearchCollectionResponse>(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This runs outside the try, so a null or absent data field raises the data-null exception
        // rather than an IO one.
        downstream.emit(
            apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        )
    }
}
