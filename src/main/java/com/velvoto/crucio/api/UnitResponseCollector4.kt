/*
 * Checks each OkHttp Response as a JSON envelope and, on success, emits only Unit downstream.
 * Parsing reads the code and the message from the body. A nonzero code then raises a failure
 * exception that carries the data field as JSON text. ApiResponseException passes through
 * unchanged, while socket timeouts and other throwables are wrapped into timeout and IO
 * exceptions.
 */
package com.velvoto.crucio.api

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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ResponseInterceptor
import unnamed.JsonHolder

class UnitResponseCollector4(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Called first, before any parsing of the body.
        ResponseInterceptor.checkTicketExpireHeader(value)

        val body = value.body
        var code = -1
        var codeLong = 0L
        var message: String? = null
        var jsonObject: JsonObject? = null

        try {
            val body2Json = JsonHolder.body2Json(value, body)
            val responseOrigin = JsonHolder.json.parseToJsonElement(body2Json).jsonObject
            // A missing code falls back to -1 and so fails the check below; a code that is not an
            // integer is wrapped as an IO exception.
            code = responseOrigin["code"]?.jsonPrimitive?.int ?: -1
            // The "code" field is read a second time as a long
            codeLong = responseOrigin["code"]?.jsonPrimitive?.long ?: 0L
            // Only the first key present is read, so a msg key holding null hides any message key.
            message = if (responseOrigin.containsKey("msg")) {
                responseOrigin["msg"]?.jsonPrimitive?.contentOrNull
            } else if (responseOrigin.containsKey("message")) {
                responseOrigin["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            jsonObject = responseOrigin
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        try {
            // A response succeeds only when its code is exactly 0; for example, code 3 with no
            // data key throws with errData null.
            if (code != 0) {
                var errData: String? = null
                val data = jsonObject["data"]
                if (data != null) {
                    errData = JsonHolder.json.encodeToString(JsonElement.serializer(), data)
                }
                throw ApiResponseException.createFailureCodeException(code, message, errData)
            }

            ApiResponse<Unit>(
                code = code,
                message = message,
                timestamp = codeLong,
                data = null
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only when the code is 0; the message and data of a successful response are not
        // forwarded.
        downstream.emit(Unit)
    }
}
