/*
 * Turns each OkHttp Response collected upstream into a Collection2PageResponse and emits it
 * downstream. The body is decoded according to the X-Crucio-Codec header and read as a JSON
 * envelope with code, msg or message, and data. A non-zero code, any read or parse error, or a
 * missing data field is thrown as an ApiResponseException, and nothing is emitted.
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
import unnamed.Collection2PageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.ResponseInterceptor

class CollectionsResponseCollector(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast sits outside the try, so a value that is not a Response fails with
        // ClassCastException instead of an ApiResponseException.
        val response = value as Response
        // Check ticket expire.
        ResponseInterceptor.checkTicketExpireHeader(response)

        val result = try {
            val body = response.body
            // Do decode.

            val codeOption = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header selects 0, which is plain text; codec 1 passes the
            // raw bytes through T.d, and codec 2 Base64-decodes them first.
            val content = when (codeOption) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val apiResponse = ApiResponse.DEFAULT_CODE
            val jsonElement = JsonHolder.json.parseToJsonElement(content)

            val jsonObject = jsonElement.jsonObject
            // A body without "code" gets -1 and so is handled as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even if its value is null.
            val msg = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // run makes this Json instance the receiver for encodeToString and
            // decodeFromJsonElement; e.g. {"code":5,"msg":"x"} throws with code 5, message x and
            // null data.
            JsonHolder.json.run {
                if (code != 0) {
                    val data = jsonObject["data"]?.let { encodeToString(it) }
                    throw ApiResponseException.createFailureCodeException(code, msg, data)
                }

                ApiResponse(
                    code = code,
                    message = msg,
                    timestamp = timestamp,
                    data = jsonObject["data"]?.let { decodeFromJsonElement<Collection2PageResponse>(it) }
                )
            }
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so that failure-code exceptions are not rewrapped as I/O errors.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val collection2PageResponse = result.data
        // result.data is null only when the body has no "data" key; downstream.emit runs outside
        // the try, so its exceptions pass through unwrapped.
        if (collection2PageResponse != null) {
            downstream.emit(collection2PageResponse)
        } else {
            throw ApiResponseException.createDataNullException(result.code, result.message)
        }
    }
}
