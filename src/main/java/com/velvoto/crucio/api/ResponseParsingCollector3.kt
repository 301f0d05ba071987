/*
 * Acts as the final step of a response flow whose payload is thrown away. Each Response is checked
 * for an expired ticket, its body is decoded according to the codec header and parsed as a JSON
 * envelope, and only a zero code lets Unit through. Every parsing failure leaves as an
 * ApiResponseException.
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
 * Parses the response envelope and emits [Unit] once the response code is 0.
 */
internal class ResponseParsingCollector3(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response: Response = value

        // Ticket expiry check
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value aborts before the body is read, and this throw sits outside the try
        // so it is not rewrapped.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        // Inlined parse
        val body = response.body
        val json = JsonHolder.json

        try {
            val codecHeader = response.header("X-Crucio-Codec")
            // A missing or non-numeric header, such as "abc", falls back to 0, which reads the
            // body as plain text.
            val codec = codecHeader?.toIntOrNull() ?: 0

            // An unknown codec yields an empty string, which fails to parse below and surfaces as
            // a response IO exception.
            val content = when (codec) {
                0 -> body.string()
                1 -> {
                    val bytes = body.bytes()
                    val decrypted = CryptoCodec.PayloadDecoder.decode(bytes)
                    FileUtils2.gunzipToString(decrypted)!!
                }

                2 -> {
                    val bytes = body.bytes()
                    val decoded = Base64.decode(bytes, Base64.NO_WRAP)
                    val decrypted = CryptoCodec.PayloadDecoder.decode(decoded)
                    FileUtils2.gunzipToString(decrypted)!!
                }

                else -> ""
            }

            val jsonObject = json.parseToJsonElement(content).jsonObject
            // A missing code becomes -1, so an envelope without one is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg wins even if its value is JSON null, which gives a null
            // message.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code == 0) {
                ApiResponse<Unit>(
                    code = code,
                    message = message,
                    timestamp = timestamp,
                    data = null,
                )
            } else {
                val dataJsonStr: String? = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataJsonStr)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Reached only for a zero code; the envelope itself is not forwarded, just the signal.
        downstream.emit(Unit)
    }
}
