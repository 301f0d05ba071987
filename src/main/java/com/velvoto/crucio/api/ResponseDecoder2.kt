/*
 * Decodes one HTTP response into a MilerexShowingResponse: rejects ticket-expiry responses,
 * unpacks the body per the codec header, parses the JSON envelope and checks its code. Failures
 * before the final emit all surface as ApiResponseException.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.MilerexShowingResponse
import unnamed.JsonHolder
import unnamed.gunzipToString

/**
 * Turns one raw HTTP response into one MilerexShowingResponse for downstream, or throws an
 * ApiResponseException.
 */
internal class ResponseDecoder2(val downstream: FlowCollector<MilerexShowingResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is read, so any non-empty header value aborts whatever the body
        // holds.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json
        val (code, message, timestamp, data) = try {
            // A missing or non-numeric header falls back to 0, plain text; 2 differs from 1 only
            // by Base64-decoding the bytes before decryption.
            val codecValue = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codecValue) {
                0 -> body.string()

                1 -> CryptoCodec.decrypt(body.bytes())
                    .gunzipToString()

                2 -> CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP))
                    .gunzipToString()

                else -> ""
            }

            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so an envelope without one fails the check below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg wins; a JSON null value yields a null message.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                val errorData = jsonObject["data"]?.run { json.encodeToString(this) }
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            }

            val data: MilerexShowingResponse? = jsonObject["data"]?.let {
                json.decodeFromJsonElement<MilerexShowingResponse>(it)
            }

            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            // Rethrown as is; otherwise the Throwable branch would rewrap the errors raised above
            // as IO exceptions.
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts while reading the body get their own type; decryption, gzip and parse
            // errors go to the IO case.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        // A successful response must carry a payload
        if (data == null) {
            throw ApiResponseException.createEmptyDataException(code, message)
        }

        // Only the payload travels on; code, message and timestamp end here.
        downstream.emit(data)
    }
}
