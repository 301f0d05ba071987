/*
 * Turns each raw OkHttp response into a story's dialog list and hands it to the wrapped collector.
 * emit rejects an expired ticket, decodes the body according to the codec header, and reads the
 * code, message and data of the JSON envelope. It forwards data.dialogs only when code is 0 and
 * data is non-null. Every failure leaves as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.EmptyHolder
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StoryDialogResponse
import unnamed.DialogBean

class AllDialogsCollector(
    private val downstream: FlowCollector<List<DialogBean>>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val holder = EmptyHolder.INSTANCE

        // This is checked before the body is read, and any non-empty value aborts with a
        // ticket-expire error.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body
        val responseBodyJson = JsonHolder.json

        val jsonObject: JsonObject
        val apiResponseCode: Int
        val apiResponseTimestamp: Long
        val apiResponseMessage: String?

        try {
            // 0: plain text, 1: encoded body, 2: Base64 of the encoded body
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header means 0. Any other value, such as 3, yields an empty
            // string, which the parser rejects, so it surfaces as an IO exception.
            val bodyString = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(T.d(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val apiResponse = responseBodyJson.parseToJsonElement(bodyString)
            jsonObject = apiResponse.jsonObject
            // A missing code becomes -1 and so fails below, and a non-integer code is wrapped as
            // an IO exception.
            apiResponseCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            apiResponseTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L

            // msg wins: if msg is present but JSON null, message is not consulted.
            apiResponseMessage = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            // Any non-zero code, such as -1 from a missing field, fails here and carries the data
            // element as a JSON string.
            if (apiResponseCode != 0) {
                val dataString = jsonObject["data"]?.let {
                    responseBodyJson.encodeToString(JsonElement.serializer(), it)
                }

                throw ApiResponseException.createFailureCodeException(apiResponseCode, apiResponseMessage, dataString)
            }

            val serializer = StoryDialogResponse.serializer()
            // No data key leaves data null, which the check below reports, and a shape that does
            // not match is wrapped as an IO exception.
            val data = jsonObject["data"]?.let {
                responseBodyJson.decodeFromJsonElement(serializer, it)
            }
            ApiResponse(apiResponseCode, apiResponseMessage, apiResponseTimestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val data = apiResponse.data

        if (data == null) {
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }

        // Only the dialogs list goes downstream.
        downstream.emit(data.dialogs)
    }
}
