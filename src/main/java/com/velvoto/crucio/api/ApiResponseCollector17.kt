/*
 * Turns an HTTP response for the comment detail page into one emitted CommentDetailPageResponse.
 * The ticket-expiry header is checked first. The body is then decoded according to the codec
 * header and parsed as a JSON envelope holding code, msg or message, and data. A non-zero code
 * throws a failure exception. Otherwise the decoded data is passed whole to the wrapped collector,
 * and any other error is mapped to a timeout or IO exception.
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
import unnamed.ApiResponse
import unnamed.CommentDetailPageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.p.T

class ApiResponseCollector17(private val collector: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body

        val response = try {
            // The codec header tells how the body has to be decoded before parsing.
            val codecType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // Codec 0 is read as plain text. Codecs 1 and 2 pass the bytes through T.d and then
            // gunzip them, and codec 2 Base64-decodes them first.
            val bodyString = when (codecType) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonResponse = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1 and so counts as a failure.
            val statusCode = jsonResponse["code"]?.jsonPrimitive?.int ?: -1
            val serverTime = jsonResponse["code"]?.jsonPrimitive?.long ?: 0L
            val statusMessage = when {
                "msg" in jsonResponse -> jsonResponse["msg"]?.jsonPrimitive?.contentOrNull
                "message" in jsonResponse -> jsonResponse["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            val rawData = jsonResponse["data"]
            if (statusCode != 0) {
                throw ApiResponseException.createFailureCodeException(
                    statusCode,
                    statusMessage,
                    rawData?.let { JsonHolder.json.encodeToString(it) }
                )
            }
            val data = rawData?.let { JsonHolder.json.decodeFromJsonElement<CommentDetailPageResponse>(it) }

            ApiResponse(statusCode, statusMessage, serverTime, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // also returns the non-null data, so the elvis branch only fires when data was absent.
        response.data?.also {
            collector.emit(it)
        } ?: throw ApiResponseException.createDataNullException(response.code, response.message)
    }
}
