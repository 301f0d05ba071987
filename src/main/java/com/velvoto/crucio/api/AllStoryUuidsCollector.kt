/*
 * Turns each upstream HTTP response into a decoded AllStoryUuidsResponse and emits it downstream,
 * raising ApiResponseException for every failure. The steps run in a fixed order: the
 * ticket-expire header is checked first, then the body is read according to the X-Crucio-Codec
 * header and parsed as a JSON object, then code, message and data are unpacked into an
 * ApiResponse, and finally absent data is rejected. A value is emitted only when every step
 * succeeds.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import unnamed.MomentEditorAllStoriesResponse as AllStoryUuidsResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import li.etc.c.p.T

class AllStoryUuidsCollector(private val downstream: FlowCollector<AllStoryUuidsResponse>) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(value: okhttp3.Response) {
        val response = value
    
        // Any non-empty value of this header aborts before the body is read, so an expired ticket
        // never reaches parsing.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
    
        val body = response.body
        
        val json = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val codecType = response.header("X-Crucio-Codec")
            // A missing or non-numeric header counts as codec 0, plain text; for example "2" means
            // the bytes are Base64-decoded, passed to T.d, then to FileUtils2.gunzipToString.
            val codecValue = when (codecType?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            JsonHolder.json.parseToJsonElement(codecValue).jsonObject
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(cause = e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(cause = e)
        }

        val apiResponse = try {
            // A missing code defaults to -1 and so counts as a failure below; a code that is not
            // an integer throws and ends up as an IO error.
            val responseCode = json["code"]?.jsonPrimitive?.int ?: -1
            val responseServerTime = json["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins when both keys are present; with neither, the message is null.
            val responseMessage = if (json.containsKey("msg")) {
                json["msg"]?.jsonPrimitive?.contentOrNull
            } else if (json.containsKey("message")) {
                json["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // Any nonzero code fails, with the raw data element re-encoded as JSON text; for
            // example {"code":5,"msg":"x","data":{"a":1}} yields code 5, message "x" and data text
            // {"a":1}.
            if (responseCode != 0) {
                val encodedData = json["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(
                    responseCode,
                    responseMessage,
                    encodedData
                )
            } else {
                // Data is decoded only for code 0; a decoding error falls to the Throwable branch
                // as an IO error.
                val data = json["data"]?.let { JsonHolder.json.decodeFromJsonElement(AllStoryUuidsResponse.serializer(), it) }
                ApiResponse(responseCode, responseMessage, responseServerTime, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(cause = e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(cause = e)
        }

        // A success response with no data key still fails, reporting its code and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        downstream.emit(data)
    }
}
