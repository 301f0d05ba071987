/*
 * Turns each HTTP response into a decoded payload for the downstream collector, or into an
 * ApiResponseException. It checks the ticket-expire header first, then decodes the body according
 * to X-Crucio-Codec and parses it as a JSON envelope holding code, message and data. The data
 * element is decoded as AiChatLimitInfoBean. Parsing failures map to typed exceptions, and a
 * successful envelope without data also fails.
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
import unnamed.AiChatLimitInfoBean
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

class ResponseUnwrapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value here aborts before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body

        val code: Int
        val codeAsLong: Long
        val message: String?
        val data: Any?

        try {
            // A missing or non-numeric header means codec 0, a plain string body. Any other number
            // yields an empty string, which fails to parse and is reported as a response IO
            // exception.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonString = when (codec) {
                1 -> {
                    val raw = body.bytes()
                    FileUtils.gunzipToString(li.etc.c.p.T.d(raw))
                }
                2 -> {
                    val raw = body.bytes()
                    val decoded = Base64.decode(raw, Base64.NO_WRAP)
                    FileUtils.gunzipToString(li.etc.c.p.T.d(decoded))
                }
                0 -> body.string()
                else -> ""
            }

            val jsonObject = JsonHolder.json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1 and fails the check below, while codeAsLong falls back to
            // 0.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else null

            if (code != 0) {
                val jsonElement = jsonObject["data"]
                val errorData = if (jsonElement != null) {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), jsonElement)
                } else null
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            }

            val jsonElement = jsonObject["data"]
            data = if (jsonElement != null) {
                JsonHolder.json.decodeFromJsonElement(AiChatLimitInfoBean.serializer(), jsonElement)
            } else null
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val dataWrapper = ApiResponse(code, message, codeAsLong, data)
        // Emission sits outside the try, so downstream exceptions are not rewrapped. A body such
        // as {code: 0} with no data throws a data-null exception.
        downstream.emit(
            dataWrapper.data
                ?: throw ApiResponseException.createDataNullException(
                    dataWrapper.code,
                    dataWrapper.message
                )
        )
    }
}
