/*
 * Converts a flow of OkHttp responses into a flow of Unit signals. Each response is rejected if it
 * carries a ticket-expire header. Otherwise its body is decoded into a JSON string according to
 * the codec header, and the top-level code field decides whether it succeeded. Only code 0 lets
 * the downstream collector receive Unit. Any other code, a parse failure or an I/O error is
 * rethrown as an ApiResponseException, so the downstream emit never runs for a rejected response.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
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
import java.net.SocketTimeoutException

class ApiResponseValidator(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 已过期的数据，非法数据，拦截掉
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        try {
            val responseBody = value.body

            val json = JsonHolder.json

            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val codecHeader = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codecs 1 and 2 pass through CryptoCodec and are then gunzipped. An unrecognised
            // codec value yields an empty string, which is not valid JSON, so the parse below
            // fails and the catch-all turns it into an IO exception.
            val jsonString = when (codecHeader) {
                0 -> responseBody.string()
                1 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                }
                2 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                }
                else -> ""
            }

            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // A missing code key counts as -1, so such a response always takes the failure branch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message. A JSON null value gives a null
            // message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            val data = if (code == 0) {
                ApiResponse<Unit>(code, message, time, null)
            } else {
                val dataString = jsonObject["data"]?.let {
                    json.encodeToString(it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, dataString)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only when code is 0; nothing from the response body is forwarded, only the
        // signal.
        collector.emit(Unit)
    }
}
