/*
 * Turns each HTTP response into a list of AiImageSizeType taken from the "size_types" field of the
 * payload, and emits it downstream. It checks the ticket-expire header first, then decodes the
 * body by the codec header. It then parses the JSON envelope, rejects nonzero codes and keeps
 * "data" as a JsonObject. Every failure surfaces as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.AiImageSizeType
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class SizeTypesResponseCollector(private val downstream: FlowCollector<List<AiImageSizeType>>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // A non-empty ticket-expire header stops processing before the body is consumed.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val apiResponse = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val body = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(T.d(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(
                    T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)),
                )

                else -> ""
            }
            val json = JsonHolder.json.parseToJsonElement(body).jsonObject
            // An absent "code" yields -1, which the nonzero check below treats as a failure.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // When the "msg" key exists it wins over "message", even if its value is JSON null.
            val msg = if (json.containsKey("msg")) {
                json["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                json["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                // The failure exception carries the raw "data" re-encoded as a JSON string, or
                // null when there is none.
                val data = json["data"]
                throw ApiResponseException.createFailureCodeException(
                    code,
                    msg,
                    data?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) },
                )
            } else {
                // An object is used directly. Any other element must decode to JsonObject, and if
                // it cannot, the Throwable catch turns the error into an IO exception.
                val data = json["data"]?.let {
                    if (it is JsonObject) it else JsonHolder.json.decodeFromJsonElement<JsonObject>(it)
                }
                ApiResponse(code, msg, timestamp, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A success code with no "data" key is still an error.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // An absent or undecodable "size_types" is reported as an IO exception.
        val sizes = try {
            val sizesElement = data.getValue("size_types")
            JsonHolder.json.decodeFromJsonElement(ListSerializer(AiImageSizeType.serializer()), sizesElement)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Exactly one list is emitted per response.
        downstream.emit(sizes)
    }
}
