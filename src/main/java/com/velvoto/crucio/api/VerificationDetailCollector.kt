/*
 * Decodes each HTTP response into one VerificationDetailResponse: it rejects an expired ticket,
 * decodes the body into a JSON object according to the codec header, then unwraps the code,
 * message and data envelope. The typed decode of data happens inside the second try, so every
 * failure before the emit leaves as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.VerificationDetailResponse
import java.net.SocketTimeoutException

internal class VerificationDetailCollector(
    private val downstream: FlowCollector<VerificationDetailResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // Tested before the body is consumed. An empty or absent header lets the call proceed.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        var apiCode = 0
        var apiTimestamp = 0L
        var apiMessage: String? = null
        val root = try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonElement = json.parseToJsonElement(text)
            val jsonObject = jsonElement.jsonObject
            // An absent code defaults to -1, which the check below treats as a failure.
            apiCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            apiTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If the msg key is present its content is used, even when null. message is only a
            // fallback for a missing key.
            apiMessage = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            jsonObject
        } catch (e: ApiResponseException) {
            // Passes already-typed exceptions through before the catch-all can rewrap them.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            val errorMap = root["data"]
            // Any non-zero code, including the -1 default, throws with the data element serialized
            // back to text, or null when data is absent.
            if (apiCode != 0) {
                val rawJson = errorMap?.let { element -> json.encodeToString(JsonElement.serializer(), element) }
                throw ApiResponseException.createFailureCodeException(apiCode, apiMessage, rawJson)
            }

            // The decode target is inferred from the type argument, so data that does not match
            // VerificationDetailResponse is caught below as an IO exception.
            ApiResponse<VerificationDetailResponse>(
                apiCode,
                apiMessage,
                apiTimestamp,
                errorMap?.let { it ->
                    json.decodeFromJsonElement(it)
                }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Example: {"code":0,"msg":"ok"} has no data, so nothing is emitted and the data-null
        // exception is thrown.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
