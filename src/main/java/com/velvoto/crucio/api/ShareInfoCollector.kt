/*
 * Converts each upstream HTTP response into a ShareInfoResponse and emits it downstream. It
 * rejects expired tickets, decodes the body by codec, and unwraps a JSON envelope that must carry
 * code zero and non-null data. Any error surfaces as an ApiResponseException.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.ShareInfoResponse
import java.net.SocketTimeoutException

class ShareInfoCollector(
    private val downstream: FlowCollector<ShareInfoResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Runs before any body decoding, so a non-empty expire header alone is enough to throw.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body
        val data = try {
            // The codec header selects how the response body has to be decoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads the body as text. Codecs 1 and 2 both pass their bytes through
            // li.etc.c.p.T.d and gunzip the result, and codec 2 Base64-decodes first. Unknown
            // codecs yield empty content, which fails to parse and is reported as an IO exception.
            val content = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val json = JsonHolder.json
            val response = json.parseToJsonElement(content).jsonObject
            val code = response["code"]?.jsonPrimitive?.int ?: -1
            val date = response["code"]?.jsonPrimitive?.long ?: 0L
            // Once a msg key exists, its value is used even if null, and message is never read.
            val message = if (response.containsKey("msg")) {
                response["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                response["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                // The raw data element is re-encoded as a string so that the failure exception can
                // carry it.
                val errorData = response["data"]?.let { json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            }

            val responseData = response["data"]?.let {
                json.decodeFromJsonElement<ShareInfoResponse>(it)
            }
            ApiResponse<ShareInfoResponse>(
                code = code,
                message = message,
                timestamp = date,
                data = responseData,
            )
        } catch (e: ApiResponseException) {
            // Must precede the Throwable catch, or the failure-code exception would be wrapped as
            // an IO error.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A null data field throws here, outside the try, so it is not converted into an IO
        // exception.
        downstream.emit(data.data ?: throw ApiResponseException.createDataNullException(data.code, data.message))
    }
}
