/*
 * Decodes each HTTP response into a JSON envelope, checks its code and passes only the decoded tag
 * data on. The ticket-expiry header is checked before the body is read. The codec header chooses
 * the body decoding. Failures inside decoding become ApiResponseException values.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RoleTagResponse
import java.net.SocketTimeoutException

/**
 * 解码 role 标签接口的响应信封,并将 ApiResponse.data 交给下游。
 */
class RoleTagsResponseCollector(val downstream: FlowCollector<RoleTagResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 票据过期
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // A null or empty header passes. Any other value throws before the body is touched.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val response: ApiResponse<RoleTagResponse?>
        try {
            // An absent or non-numeric header is treated as 0, plain text.
            val encodeType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // For 1, bytes go through PayloadDecoder then gunzip. For 2, Base64 is decoded first.
            // Other values give an empty string, which parsing rejects, ending in the generic IO
            // branch.
            val json = when (encodeType) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(json).jsonObject

            // code == 0 即成功
            val code = jsonObject.get("code")?.jsonPrimitive?.int ?: -1
            val ts = jsonObject.get("code")?.jsonPrimitive?.long ?: 0L
            // "msg" is preferred over "message". A JSON null gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject.get("msg")?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject.get("message")?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // On failure, the data element is turned back into JSON text for the exception.
                val data = jsonObject.get("data")?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            val data = jsonObject.get("data")?.let {
                JsonHolder.json.decodeFromJsonElement(RoleTagResponse.serializer(), it)
            }
            response = ApiResponse(code, message, ts, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Success with no "data" key is still an error, a data-null exception.
        val data = response.data
            ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        // This sits outside the try, so errors from downstream propagate unwrapped.
        downstream.emit(data)
    }
}
