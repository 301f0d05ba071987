/*
 * Sits between a flow of raw OkHttp responses and a consumer, turning each response into a
 * ProfileCardResponse. It checks the ticket-expiry header, reads the body as the codec header
 * says, parses the JSON envelope and rejects non-zero codes. Every failure reaches the caller as
 * an ApiResponseException, and only non-null data is emitted downstream.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.ProfileCardResponse

class CardTypesCollector(
    private val downstream: FlowCollector<ProfileCardResponse?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value of this header counts as expired, and the check runs before the body
        // is read.
        val ticketExpired = response.header("X-Crucio-Ticket-Expire").let {
            !it.isNullOrEmpty()
        }
        if (ticketExpired) throw ApiResponseException.createTicketExpireException()
        val result = response.body.runCatching {
            // 0: plain body, 1: encoded bytes, 2: Base64 of encoded bytes
            val encodeValue = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec value yields an empty string, which the JSON parser rejects, so the
            // response surfaces as an IO exception.
            val data = when (encodeValue) {
                0 -> string()
                1 -> FileUtils.gunzipToString(li.etc.c.p.T.d(bytes()))
                2 -> FileUtils.gunzipToString(li.etc.c.p.T.d(Base64.decode(bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(data).jsonObject
            // A missing code becomes -1 and counts as an error: for example, {"msg":"x"} throws a
            // code exception with code -1 and message x.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseCodeException(code, message, dataString)
            }
            val responseData = jsonObject["data"]?.let { json.decodeFromJsonElement(ProfileCardResponse.serializer(), it) }
            ApiResponse(code, message, longCode, responseData)
        }.getOrElse {
            // Rethrowing unchanged keeps the code exception raised above from being rewrapped as
            // an IO error.
            if (it is ApiResponseException) throw it
            if (it is SocketTimeoutException) throw ApiResponseException.createResponseTimeoutException(it)
            throw ApiResponseException.createResponseIOException(it)
        }
        val data = result.data
        // Code 0 with no data field fails here, so downstream never receives null even though its
        // type allows it.
        if (data == null) {
            throw ApiResponseException.createDataNullException(result.code, result.message)
        } else {
            downstream.emit(data)
        }
    }
}
