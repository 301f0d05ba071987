/*
 * Turns each HTTP response into a BatchUnlockResponse for the wrapped collector. It rejects
 * ticket-expired responses, decodes the body according to a codec header, parses a JSON envelope
 * of code, message and data, and deserializes data only when code is 0. Decoding and parsing
 * failures surface as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.BatchUnlockResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class BatchUnlockingProductCollector(
    val transform: FlowCollector<BatchUnlockResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire").orEmpty()
        // Any non-empty expiry header aborts before the body is read, whatever the status or
        // payload.
        if (ticketExpire.isNotEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = value.body
        val json = JsonHolder.json
        val bridge: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // A missing or non-numeric header means 0, plain text; 1 gunzips PayloadDecoder
            // output; 2 Base64-decodes first; other values give an empty string, which fails
            // parsing and surfaces as an IO exception.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonRaw = when(codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> {
                    val decoded = PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                    FileUtils2.gunzipToString(decoded)
                }
                else -> ""
            }
            bridge = json.parseToJsonElement(jsonRaw).jsonObject
            // An absent code becomes -1, which takes the failure branch below.
            code = bridge["code"]?.jsonPrimitive?.int ?: -1
            timestamp = bridge["code"]?.jsonPrimitive?.long ?: 0
            // "msg" wins; "message" is read only when the "msg" key is absent.
            message = bridge.getOrElse("msg", { bridge["message"] })?.jsonPrimitive?.contentOrNull
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        val dataBridge = bridge["data"]
        val dataObject = try {
            if (code == 0) {
                dataBridge?.let { json.decodeFromJsonElement(BatchUnlockResponse.serializer(), it) }
            } else {
                // On a non-zero code the raw data is re-serialized to a string and carried in the
                // failure exception.
                val data = dataBridge?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Companion.createFailureCodeException(code, message, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        val apiResponse = ApiResponse<BatchUnlockResponse?>(code = code, message = message, timestamp = timestamp, data = dataObject)
        // Code 0 with no data field reaches here with null data and fails as a data-null
        // exception.
        val dataResponse = apiResponse.data ?: throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)
        transform.emit(dataResponse)
    }
}
