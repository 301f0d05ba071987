/*
 * Turns each upstream OkHttp Response into a completion signal for the downstream collector. It
 * rejects responses that carry the ticket-expire header, decodes the body according to the codec
 * header and parses the JSON envelope. It emits Unit only when the code field is 0. Decoding and
 * parsing failures surface as ApiResponseException.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * call 转 ApiResponse
 */
class HighlightDeleteMapper(@JvmField val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 可能是会话过期了
        if (!response.header(TICKET_EXPIRE_HEADER).isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body

        val apiResponse = try {
            // A missing or non-numeric codec header falls back to 0, a plain-text body; codec 2
            // differs from codec 1 only by a Base64 step before the shared decode and gunzip.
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
            // A missing code becomes -1, so an envelope without it takes the failure branch below.
            val code: Int = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val uid: Long = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When a msg key exists it wins even if its value is JSON null, which gives a null
            // message instead of falling back to message.
            val message: String? = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code == 0) {
                val data = jsonObject["data"]
                ApiResponse(code, message, uid, null)
            } else {
                val encodeToString: String? = jsonObject["data"]?.let { element ->
                    json.encodeToString(JsonElement.serializer(), element)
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

        collector.emit(Unit)
    }

    companion object {
        private const val TICKET_EXPIRE_HEADER = "X-Crucio-Ticket-Expire"
    }
}
