/*
 * Decodes each OkHttp response into an ApiResponse and passes it downstream, or throws an
 * ApiResponseException instead. It checks a ticket-expiry header, decodes the body according to a
 * codec header, parses it as a JSON object and reads its code and message. Only code 0 reaches
 * downstream, and parse and I/O errors also leave as ApiResponseException.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ResponseDecodingCollector4(
    val downstream: FlowCollector<ApiResponse<Any>>
) : FlowCollector<Response> {
    override suspend fun emit(
        value: Response
    ) {
        val response = value
        val json = JsonHolder.json
        val apiResponse = try {
            // Any non-empty ticket-expire header aborts before the body is read.
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.createTicketExpireException()
            }

            val body = response.body
            // A missing or non-numeric codec header falls back to 0 (plain text); for example,
            // header "2" means Base64 decoding, then payload decoding, then gunzip.
            val bodyString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()  // no encoding
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            body.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )
                else -> "" // unknown codec
            }

            val rootObject = json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1 and is therefore treated as a failure.
            val code = rootObject["code"]?.jsonPrimitive?.int ?: -1
            val dataTime = rootObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" when both keys are present.
            val message = when {
                "msg" in rootObject -> rootObject["msg"]?.jsonPrimitive?.contentOrNull
                "message" in rootObject -> rootObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code == 0) {
                ApiResponse<Any>(code, message, dataTime, null)
            } else {
                // The data element is re-encoded as a JSON string so that the exception carries it
                // as text.
                val data = rootObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
        } catch (apiResp: ApiResponseException) {
            throw apiResp
        } catch (ste: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(ste)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        downstream.emit(apiResponse)
    }
}
