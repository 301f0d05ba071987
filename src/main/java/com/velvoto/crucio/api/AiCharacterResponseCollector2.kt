/*
 * Turns an HTTP response from the AI character update call into one emitted inspiration. It
 * rejects expired tickets by header, decodes the body according to the codec header, and parses
 * the JSON envelope. Any non-zero code throws a failure exception. On success the data is decoded
 * as AiCharacterUpdateResponse, and the entry whose uuid equals its inspirationUuid is passed to
 * the wrapped collector.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.AiCharacterUpdateResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.p.T

class AiCharacterResponseCollector2(private val collector: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is read, so an expired ticket fails whatever the body holds.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body

        val response = try {
            // The codec header tells how the body has to be decoded before parsing.
            val codecType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            val bodyString = when (codecType) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonResponse = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code falls back to -1, which the non-zero check below treats as a failure.
            val statusCode = jsonResponse["code"]?.jsonPrimitive?.int ?: -1
            val serverTime = jsonResponse["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message.
            val statusMessage = when {
                "msg" in jsonResponse -> jsonResponse["msg"]?.jsonPrimitive?.contentOrNull
                "message" in jsonResponse -> jsonResponse["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            val rawData = jsonResponse["data"]

            if (statusCode != 0) {
                // The data part is re-encoded as a JSON string, so the exception carries the
                // server payload.
                throw ApiResponseException.createFailureCodeException(
                    statusCode,
                    statusMessage,
                    rawData?.let { JsonHolder.json.encodeToString(it) }
                )
            }

            val data = rawData?.let { JsonHolder.json.decodeFromJsonElement<AiCharacterUpdateResponse>(it) }
            ApiResponse(statusCode, statusMessage, serverTime, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A missing data field throws the data-null exception. If no entry matches
        // inspirationUuid, requireNotNull throws outside the try, so that error is not wrapped.
        response.data?.let { result ->
            collector.emit(requireNotNull(result.data.firstOrNull { inspiration -> inspiration.uuid == result.inspirationUuid }))
        } ?: throw ApiResponseException.createDataNullException(response.code, response.message)
    }
}
