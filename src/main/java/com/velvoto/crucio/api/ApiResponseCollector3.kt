/*
 * Turns each raw HTTP response from an upstream flow into an IndexModuleItemResponse for the
 * downstream collector. A response is first rejected on the ticket-expire header. Its body is then
 * decoded as the codec header says and parsed as a JSON envelope of code, msg or message, and
 * data. Only a zero code with non-null data reaches downstream.emit. Every failure leaves as an
 * ApiResponseException: the factory's own pass through, socket timeouts become timeout exceptions,
 * and anything else becomes an IO exception.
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
import unnamed.FileUtils2
import unnamed.IndexModuleItemResponse
import unnamed.JsonHolder

class ApiResponseCollector3(val downstream: FlowCollector<IndexModuleItemResponse>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticket = value.headers["X-Crucio-Ticket-Expire"]
        // Any non-empty header value, whatever it says, aborts before the body is read.
        if (!ticket.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body

        val response = try {
            // 0: plain body, 1: encoded body, 2: Base64 of the encoded body
            val codec = value.headers["X-Crucio-Codec"]?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header counts as 0. An unknown number such as 3
            // yields an empty string, which the JSON parse below rejects, so it surfaces as a
            // response IO exception.
            val decoded = if (codec == 0) {
                body.string()
            } else if (codec == 1) {
                FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
            } else if (codec == 2) {
                FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode((Base64.decode(body.bytes(), Base64.NO_WRAP))))
            } else {
                ""
            }
            val json = JsonHolder.json.parseToJsonElement(decoded).jsonObject
            // A missing code becomes -1, so the response is treated as a failure below.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            // When the "msg" key is present it wins, even if its value is null; "message" is read
            // only when "msg" is absent.
            val msg = if (json.containsKey("msg")) json["msg"]?.jsonPrimitive?.contentOrNull else if (json.containsKey("message")) json["message"]?.jsonPrimitive?.contentOrNull else null
            val timestamp = json["code"]?.jsonPrimitive?.long?: 0L
            try {
                val dataJson = json["data"]
                // On a non-zero code the data element is not decoded into the response type; it is
                // re-encoded to a JSON string and handed to the failure exception.
                if (code != 0) {
                    val data = if (dataJson == null) null else JsonHolder.json.encodeToString(JsonElement.serializer(), dataJson)
                    throw ApiResponseException.Factory.createFailureCodeException(code, msg, data)
                }
                val data = dataJson?.let { JsonHolder.json.decodeFromJsonElement(IndexModuleItemResponse.serializer(), it) }
                ApiResponse(code,msg,timestamp = timestamp, data = data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(e)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // A zero code with absent or null data still fails here, reporting the envelope's code and
        // message.
        val actionCallback3 = response?.data ?: throw ApiResponseException.Factory.createDataNullException(
            response.code,
            response.message
        )
        downstream.emit(actionCallback3)
    }
}
