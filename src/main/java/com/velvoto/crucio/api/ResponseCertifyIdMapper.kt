/*
 * Turns each upstream OkHttp Response into the certify_id string of its JSON envelope and emits
 * that string downstream. Responses with the ticket-expire header are rejected, the body is
 * decoded according to the codec header, and any non-zero code throws. Only code 0 with a data
 * object that holds a non-null certify_id reaches the collector.
 */
package com.velvoto.crucio.api

import android.util.Base64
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * call 转 ApiResponse
 */
class ResponseCertifyIdMapper(@JvmField val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 可能是会话过期了
        if (!response.header(TICKET_EXPIRE_HEADER).isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body

        val apiResponse = try {
            // A missing or unparsable codec header means 0, a plain-text body; codec 2 adds a
            // Base64 decode before the shared decode and gunzip.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val source = when (codec) {
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                0 -> {
                    body.string()
                }
                else -> ""
            }

            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(source).jsonObject
            val code: Int = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val uid: Long = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A msg key that is present wins even when its value is null, and then message is not
            // consulted.
            val message: String? = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code == 0) {
                // A non-object data value, JSON null included, fails to decode here and surfaces
                // as an IO exception; only an absent key leaves data null.
                val data: JsonObject? = jsonObject["data"]?.let { element ->
                    if (element is JsonObject) {
                        element
                    } else {
                        json.decodeFromJsonElement(JsonObject.serializer(), element)
                    }
                }
                ApiResponse(code, message, uid, data)
            } else {
                val encodeToString: String? = jsonObject["data"]?.let { element ->
                    json.encodeToString(
                        JsonElement.serializer(), element
                    )
                }
                throw ApiResponseException.createFailureCodeException(code, message, encodeToString)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This is reached only for code 0; a missing data key becomes a data-null exception that
        // carries that code and message.
        if (apiResponse.data == null) {
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }
        // These lookups sit outside the try, so a missing certify_id or a JSON null value escapes
        // as a plain NoSuchElementException or IllegalStateException, not as an
        // ApiResponseException.
        checkNotNull(apiResponse.data.getValue("certify_id").jsonPrimitive.contentOrNull).let { collector.emit(it) }
    }

    companion object {
        private const val TICKET_EXPIRE_HEADER = "X-Crucio-Ticket-Expire"
    }
}
