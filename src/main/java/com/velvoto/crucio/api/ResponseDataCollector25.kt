/*
 * Decodes each HTTP response into a CreateMessageThreadResponse and emits it downstream. The
 * checks run in the same order as in ResponseCheckCollector5: ticket-expire header,
 * codec-dependent body decoding, JSON envelope parsing, then rejection of nonzero codes. On code 0
 * the "data" element is decoded into the response type and wrapped in an ApiResponse. That data
 * must be non-null before it is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.CreateMessageThreadResponse
import unnamed.JsonConfig
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class ResponseDataCollector25(
    private val collector: FlowCollector<CreateMessageThreadResponse>
) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {
        val response = value
        // Checked before touching the body, so an expired ticket never reaches parsing.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = response.body
        val message: String?
        val code: Int
        val data: kotlinx.serialization.json.JsonElement?
        val ts: Long

        try {
            // X-Crucio-Codec: 0 plain text, 1 natively decoded bytes, 2 Base64 then natively decoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val body = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.bytesToString(T.d(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonElement = JsonConfig.json.parseToJsonElement(body).jsonObject
            // A missing "code" gives -1 and is rejected below as a failure.
            code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            ts = jsonElement["code"]?.jsonPrimitive?.long ?: 0
            // "msg" takes precedence whenever the key exists, even if its value is JSON null, so
            // "message" is then ignored.
            message = when {
                "msg" in jsonElement -> {
                    jsonElement["msg"]?.jsonPrimitive?.contentOrNull
                }

                "message" in jsonElement -> {
                    jsonElement["message"]?.jsonPrimitive?.contentOrNull
                }

                else -> {
                    null
                }
            }
            data = jsonElement["data"]
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable branch does not wrap it again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // Nonzero codes carry the message and the re-encoded data string in the exception.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    data?.let { JsonConfig.json.encodeToString(it) },
                )
            } else {
                // A missing "data" key leaves this null. A shape mismatch makes
                // decodeFromJsonElement throw a SerializationException, which the Throwable branch
                // reports as an IO exception.
                val data: CreateMessageThreadResponse? = data?.let { JsonConfig.json.decodeFromJsonElement<CreateMessageThreadResponse>(it) }
                ApiResponse(code, message, ts, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Emitted outside the try blocks so exceptions from the downstream collector are not
        // rewrapped. Null data becomes a data-null exception carrying the code and message.
        collector.emit(
            apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message),
        )
    }
}
