/*
 * Turns each HTTP response from an upstream flow into a UgcContributeResponse for the downstream
 * collector. emit first rejects a response that carries a ticket-expire header, then unpacks the
 * body as the codec header says, reads the JSON envelope's code, message and data, and passes data
 * on only when the code is 0 and data is present. Each failure on that path ends as an
 * ApiResponseException: timeouts and other throwables are wrapped, while ApiResponseExceptions
 * pass through unchanged.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcContributeResponse
import java.net.SocketTimeoutException
import kotlin.text.toIntOrNull

class ContributeResponseCollector(
    @JvmField val downstream: FlowCollector<UgcContributeResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty header value counts as expired, and the check runs before the body is
        // read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body
        val jsonObject: JsonObject
        val responseCode: Int
        val serverTime: Long
        val responseMessage: String?
        try {
            // The codec header tells how the body text is packed
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header falls back to 0, plain text; 1 passes the raw bytes
            // through li.etc.c.p.T.d, and 2 base64-decodes them first; any other value gives an
            // empty string, which the parser rejects, so it ends as an IO exception.
            val payload = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            jsonObject = JsonHolder.json.parseToJsonElement(payload).jsonObject

            // A missing code becomes -1, which the check below treats as a failure; a non-numeric
            // code throws here and is wrapped as an IO exception.
            responseCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            serverTime = jsonObject["code"]?.jsonPrimitive?.long ?: 0L

            // "msg" wins over "message" when both exist; a JSON null value yields a null message.
            responseMessage = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            val data = jsonObject["data"]
            // For example, {"code":1001,"msg":"x","data":{...}} fails with code 1001, message "x"
            // and the data re-encoded as JSON text.
            if (responseCode != 0) {
                val failureData = data?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(responseCode, responseMessage, failureData)
            } else {
                // An absent data field leaves item null, which is rejected below; data that does
                // not fit the type throws and is wrapped as an IO exception.
                val item = data?.let { JsonHolder.json.decodeFromJsonElement<UgcContributeResponse>(it) }
                ApiResponse(responseCode, responseMessage, serverTime, item)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // The emit sits outside both try blocks, so exceptions from the downstream collector
        // propagate without being wrapped.
        downstream.emit(data)
    }
}
