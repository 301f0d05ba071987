/*
 * Turns each OkHttp response into an AiTTSVoiceGenerateBean for the downstream collector, using
 * the same header and code checks as the chat collector. An expired-ticket header throws before
 * the body is touched. The body is then decoded by codec and parsed as a JSON object, and a
 * non-zero code throws with the raw data re-encoded as a string. On success the data field is
 * decoded into the bean and wrapped in an ApiResponse, which the trailing let unwraps and emits.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.AiTTSVoiceGenerateBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ChatVoiceResponseCollector(private val downstream: FlowCollector<AiTTSVoiceGenerateBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")

        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body

        try {
            // The codec header selects how the body has to be decoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads the body as text, 1 passes the raw bytes through T.d, and 2 first
            // Base64-decodes the bytes without line wrapping and then passes them through T.d.
            val bodyString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            val code: Int = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp: Long = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(code, message, jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(it)
                })
            } else {
                // A missing data key yields null here instead of an exception, which leaves the
                // failure to the null check after the try.
                val data = jsonObject["data"]?.let {
                    JsonHolder.json.decodeFromJsonElement(AiTTSVoiceGenerateBean.serializer(), it)
                }

                ApiResponse(code, message, timestamp, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }.let { response ->
            val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
            downstream.emit(data)
        }
    }
}
