/*
 * Turns each OkHttp Response into an ApiResponse that carries a decoded HomeOpSlotBean, then
 * passes it to the downstream collector. First the body is parsed as a JSON object to read the
 * code and the message. A second stage then either raises a failure for a nonzero code or decodes
 * the data field. Both stages rethrow ApiResponseException unchanged, map socket timeouts to a
 * timeout exception and wrap any other throwable as an IO exception.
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
import unnamed.HomeOpSlotBean
import unnamed.JsonHolder

class DataResponseCollector2(
    @JvmField val downstream: FlowCollector<ApiResponse<HomeOpSlotBean>>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Runs on every response before the body is read.
        ResponseInterceptor.checkTicketExpireHeader(value)

        val body = value.body
        var code = -1
        var codeLong = 0L
        var message: String? = null
        var jsonObject: JsonObject? = null
        try {
            val body2Json = JsonHolder.body2Json(value, body)
            val responseOrigin = JsonHolder.json.parseToJsonElement(body2Json).jsonObject
            // A missing code becomes -1, which the later check treats as a failure; a code that is
            // not an integer throws here and is wrapped as an IO exception.
            code = responseOrigin["code"]?.jsonPrimitive?.int ?: -1
            // The "code" field is read a second time as a long
            codeLong = responseOrigin["code"]?.jsonPrimitive?.long ?: 0L
            // Only the first key present is read, so msg wins over message: for
            // {"msg":null,"message":"x"} the result is null.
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

        val response = try {
            var data: HomeOpSlotBean? = null
            // For {"code":5,"data":[1]} the thrown failure carries code 5 and errData "[1]", which
            // is the data element encoded back into text.
            if (code != 0) {
                var errData: String? = null
                val dataJson = jsonObject["data"]
                if (dataJson != null) {
                    errData = JsonHolder.json.encodeToString(JsonElement.serializer(), dataJson)
                }
                throw ApiResponseException.createFailureCodeException(code, message, errData)
            }

            val dataJson = jsonObject["data"]
            // A success with no data key leaves data null instead of failing.
            if (dataJson != null) {
                data = JsonHolder.json.decodeFromJsonElement(HomeOpSlotBean.serializer(), dataJson)
            }

            ApiResponse(
                code = code,
                message = message,
                timestamp = codeLong,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Emission sits outside both try blocks, so exceptions from downstream propagate without
        // being wrapped.
        downstream.emit(response)
    }
}
