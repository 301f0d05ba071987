/*
 * Turns one HTTP response into a StoryDialogResponse for the downstream collector in three guarded
 * stages. First the body is read into text according to the codec header. Then the JSON envelope's
 * code, message and data are read, and finally the data is decoded. Each stage rethrows
 * ApiResponseException unchanged, maps SocketTimeoutException to a timeout exception and wraps any
 * other Throwable as an IO exception, so callers only see ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.StoryDialogResponse

/**
 * 用来将resoonse解析为ApiResponse<T>封装类对象，并向下游发射T.
 */
class ApiResponseCollector(
    private val downstream: FlowCollector<StoryDialogResponse?>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty ticket-expire header aborts before the body is read, whatever the body
        // holds.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = response.body
        val bodyStream: String = try {
            // A missing or non-numeric codec header counts as 0; codec 2 Base64-decodes the bytes
            // before the same T.d and gunzip path as codec 1.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            when (codec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    FileUtils.gunzipToString(T.d(body.bytes()))
                }

                2 -> {
                    FileUtils.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                }

                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Rethrown first so the Throwable catch below does not rewrap it as an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        val json = JsonHolder.json
        val jsonObject: JsonObject
        var code: Int
        var subCode: Long
        var msg: String?
        try {
            // An unknown codec leaves empty text, so parsing fails here and is reported as an IO
            // exception; a body that is not a JSON object fails the same way.
            jsonObject = json.parseToJsonElement(bodyStream).jsonObject
            // A missing code becomes -1 and is therefore treated as a failure below; a non-numeric
            // code throws and becomes an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            subCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0
            // msg wins over message when both keys exist; a JSON null value gives a null message.
            msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        var data: StoryDialogResponse?
        val apiResponse: ApiResponse<StoryDialogResponse?>
        try {
            val dataJsonObject = jsonObject["data"]
            if (code != 0) {
                // The failure keeps the raw data as JSON text, e.g. code 5 with data {"a":1}
                // yields createFailureCodeException(5, msg, "{\"a\":1}").
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataJsonObject?.let { json.encodeToString(it) })
            }
            data = dataJsonObject?.let { json.decodeFromJsonElement<StoryDialogResponse>(it) }
            apiResponse = ApiResponse(code, msg, subCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        data = apiResponse.data
        // An absent data key leads here; downstream.emit below sits outside the try blocks, so its
        // exceptions pass through unwrapped.
        if (data == null) {
            throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        }
        downstream.emit(data)
    }
}
