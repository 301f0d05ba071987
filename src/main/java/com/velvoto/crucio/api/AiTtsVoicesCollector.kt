/*
 * Turns each raw HTTP response into an AiTtsVoiceResponse for a downstream collector. emit first
 * runs the ticket check. It then picks a body decoding from the X-Crucio-Codec header, parses the
 * JSON envelope and throws on a nonzero code. Failures inside the parsing block are rethrown as
 * ApiResponseException, and a successful envelope with no data is thrown rather than emitted.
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
import li.etc.c.CryptoCodec.PayloadDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import kotlin.text.toIntOrNull
import unnamed.AiTtsVoiceResponse
import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class AiTtsVoicesCollector(private val downstream: FlowCollector<AiTtsVoiceResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiDefaults.checkTicketInvalid(value)

        // Every step that reads or parses the body runs inside runCatching. getOrElse then maps
        // the failure: an ApiResponseException passes through, a timeout gets its own type, and
        // anything else becomes an IO error.
        runCatching {
            val responseBody = value.body

            // A missing or non-numeric header falls back to 0, the plain-text body.
            val codecType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // Codec 1: encrypted body; codec 2: Base64-wrapped encrypted body
            val bodyString = when (codecType) {
                0 -> responseBody.string()

                1 -> {
                    val decryptedBytes = PayloadDecoder.decode(responseBody.bytes())
                    // The PayloadDecoder output is gzip data, so codecs 1 and 2 both end in the
                    // same gunzip step.
                    FileUtils2.gunzipToString(decryptedBytes)
                }

                2 -> {
                    // Codec 2 only adds an outer Base64 layer without line breaks; once that is
                    // removed, the path matches codec 1.
                    val encryptedBytes = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    val decryptedBytes = PayloadDecoder.decode(encryptedBytes)
                    FileUtils2.gunzipToString(decryptedBytes)
                }

                else -> ""
            }

            // An unknown codec leaves the body empty, so parsing fails here and surfaces as an IO
            // error.
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, which counts as a failure below; the same field is also
            // read as a long.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If a msg key exists it wins even when its value is null; message is read only when
            // msg is absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                // On failure the raw data, if present, is re-encoded as JSON text so the error can
                // carry it.
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseCodeException(code, message, dataString)
            }

            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(AiTtsVoiceResponse.serializer(), it)
            }

            ApiResponse(code, message, longCode, data)
        }.getOrElse { throwable ->
            when (throwable) {
                is ApiResponseException -> throw throwable
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(throwable)
                else -> throw ApiResponseException.createResponseIOException(throwable)
            }
        }.also { response ->
            val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
            // This point is reached only with non-null data. A null data was thrown as a data-null
            // error outside runCatching, so it is not rewrapped as an IO failure, and downstream
            // exceptions propagate unmapped.
            downstream.emit(data)
        }
    }
}
