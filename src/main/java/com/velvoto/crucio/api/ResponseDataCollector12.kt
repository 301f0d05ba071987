/*
 * Turns each upstream Response into a decoded StoryBasisResponse emitted downstream, or fails with
 * an ApiResponseException. emit first rejects an expired ticket, then decodes the body per the
 * codec header, parses the JSON envelope and checks its code, and finally decodes "data". Errors
 * while decoding and parsing are rewrapped: socket timeouts become timeout exceptions and anything
 * else becomes an IO exception.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StoryBasisResponse
import java.net.SocketTimeoutException

class ResponseDataCollector12<T>(
    val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header aborts before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val response2 = response.body
        val finalValue: String
        try {
            // X-Crucio-Codec tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
            val h = response.header("X-Crucio-Codec")
            // A missing or non-numeric header falls back to codec 0.
            val h2 = h?.toIntOrNull() ?: 0
            finalValue = when (h2) {
                0 -> response2.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(response2.bytes()))
                // Base64 flag 2 is NO_WRAP.
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(response2.bytes(), 2)))
                else -> ""
            }
        } catch (th: ApiResponseException) {
            throw th
        } catch (th2: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(th2)
        } catch (th3: Throwable) {
            throw ApiResponseException.createResponseIOException(th3)
        }

        val code: Int
        val apiResponse: ApiResponse<StoryBasisResponse>
        try {
            val jsonObject3 = JsonHolder.json.parseToJsonElement(finalValue).jsonObject
            // A missing "code" becomes -1 and so counts as a failure; a non-integer code makes int
            // throw, which surfaces as an IO exception.
            val h3 = jsonObject3["code"]?.jsonPrimitive?.int ?: -1
            val longValue = jsonObject3["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" is used whenever the key exists, even if its value is null; otherwise
            // "message" is used.
            val apiResponseJsonElement = if (jsonObject3.containsKey("msg")) jsonObject3["msg"] else jsonObject3["message"]
            val apiResponseConstContentOrNull = apiResponseJsonElement?.jsonPrimitive?.contentOrNull
            try {
                val storyResponseJsonObject = jsonObject3.get("data")
                code = h3

                // Example: {"code":5,"msg":"bad","data":{"a":1}} throws a failure exception with
                // 5, "bad" and the string {"a":1}; without "data" the last argument is null.
                if (h3 != 0) {
                    val jsonElement6: JsonElement? = jsonObject3["data"]
                    val s = if (jsonElement6 != null) JsonHolder.json.encodeToString(JsonElement.serializer(), jsonElement6) else null as String?
                    throw ApiResponseException.createFailureCodeException(code, apiResponseConstContentOrNull, s)
                }
                // Only code 0 reaches this line; a "data" value that does not fit
                // StoryBasisResponse throws and becomes an IO exception.
                apiResponse = ApiResponse(code, apiResponseConstContentOrNull, longValue, if (storyResponseJsonObject != null) JsonHolder.json.decodeFromJsonElement(StoryBasisResponse.serializer(), storyResponseJsonObject) else null)
            } catch (th4: ApiResponseException) {
                throw th4
            } catch (th5: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(th5)
            } catch (th6: Throwable) {
                throw ApiResponseException.createResponseIOException(th6)
            }
        } catch (th7: ApiResponseException) {
            throw th7
        } catch (th8: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(th8)
        } catch (th9: Throwable) {
            throw ApiResponseException.createResponseIOException(th9)
        }
        val apiResponse4 = apiResponse
        val data = apiResponse4.data
        // Code 0 with no "data" key still fails, carrying the code and message.
        if (data == null) {
            throw ApiResponseException.createDataNullException(apiResponse4.code, apiResponse4.message)
        } else {
            downstream.emit(data as T)
        }
    }
}
