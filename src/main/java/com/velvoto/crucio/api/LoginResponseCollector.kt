/*
 * Checks each login response from an OkHttp response flow and emits its TicketBean payload
 * downstream. As in ApiResponseCollector, emit rejects ticket-expiry headers, gets the body text
 * as the codec header directs, parses JSON and turns any nonzero business code into an API
 * exception. On code 0 it also decodes data into a TicketBean and wraps everything in an
 * ApiResponse. It then emits only the payload, and a missing payload is reported as an error
 * rather than emitted as null.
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
import unnamed.TicketBean

class LoginResponseCollector(
    private val downstream: FlowCollector<TicketBean>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        // 解析响应，业务码非0或解析失败则抛出异常
        val body = response.body
        val response2 = try {
            // X-Crucio-Codec: 0 明文, 1 加密, 2 Base64 编码后加密
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyString).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The code is read again as a Long for ApiResponse; a value beyond Int range has
            // already thrown on the previous line.
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createApiException(code, message, errorData)
            }
            // An absent data key leaves data null. A data value that does not match TicketBean
            // fails to decode and becomes a request exception.
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(TicketBean.serializer(), it) }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // This is caught ahead of Throwable so the API exception raised for a nonzero code is
            // not rewrapped as a request exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createRequestException(e)
        }

        val data = response2.data
        if (data == null) {
            // This is thrown outside the try, so it is not rewrapped. The business code it carries
            // is always 0 here, because nonzero codes have already thrown.
            throw ApiResponseException.Factory.createDataNullException(response2.code, response2.message)
        } else {
            // Exceptions from the downstream collector propagate unchanged.
            downstream.emit(data)
        }
    }
}
