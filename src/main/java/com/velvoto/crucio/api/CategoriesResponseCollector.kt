/*
 * Turns each Response from an upstream flow into one IndexCategoryResponse for the downstream
 * collector. emit works in a fixed order: it rejects a ticket-expire header, decodes the body to a
 * JSON string by codec, parses the code/message/data envelope, and then forwards the data. Every
 * failure leaves as an ApiResponseException, with timeouts and other throwables wrapped into their
 * own kinds.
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
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.IndexCategoryResponse
import unnamed.JsonHolder

class CategoriesResponseCollector(val downstream: FlowCollector<IndexCategoryResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value of this header aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val jsonString = try {
            // The codec header tells how the body is encoded; unknown codecs yield an empty string
            val codecValue = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header falls back to 0, which reads the body as plain text.
            when (codecValue) {
                2 -> {
                    // Codec 2 Base64-decodes the bytes before li.etc.c.p.T.d and gunzip, while
                    // codec 1 feeds the raw bytes straight in.
                    FileUtils.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                }
                1 -> {
                    FileUtils.gunzipToString(li.etc.c.p.T.d(body.bytes()))
                }
                0 -> {
                    body.string()
                }
                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Rethrown untouched so the catch-all below does not wrap an existing
            // ApiResponseException; a read timeout becomes a timeout error and anything else
            // becomes an IO error.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // A missing code defaults to -1, so an envelope without one is treated as an error
            // below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val msTime = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When the msg key exists it wins even if its value is JSON null, which gives a null
            // message rather than reading message.
            val message = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull else jsonObject["message"]?.jsonPrimitive?.contentOrNull

            // A non-zero code is an error; the raw data is passed along with it
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiErrorException(code, message, dataString)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(IndexCategoryResponse.serializer(), it) }

            ApiResponse(
                code = code,
                message = message,
                timestamp = msTime,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Example: {"code":0} with no data key passes the code check but leaves data null, so
        // createDataNullException(0, null) is thrown instead of emitting.
        apiResponse.data?.let { data ->
            downstream.emit(data)
        } ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
    }
}
