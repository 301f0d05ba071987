/*
 * Turns each OkHttp response into a MomentTagPageResponse for the wrapped downstream collector. It
 * first rejects responses that carry the ticket-expire header. It then decodes the body according
 * to the codec header and parses the JSON envelope, and it forwards only the decoded data. Errors
 * while reading, decoding or parsing the body are rethrown as ApiResponseException, and nothing is
 * emitted for a failed response.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.MomentTagPageResponse
import java.net.SocketTimeoutException

class AlneDexCollector(private val collector: FlowCollector<MomentTagPageResponse?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts before the body is touched.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val apiResponse: ApiResponse<MomentTagPageResponse?>
        try {
            // The X-Crucio-Codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 of encoded
            val rawData = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> {
                    body.string()
                }

                1 -> {
                    // Codec 1 passes the raw body bytes through the payload decoder, then gunzips
                    // the result into JSON text; codec 2 differs only by Base64-decoding the bytes
                    // first.
                    val encryptedContent = li.etc.c.CryptoCodec.PayloadDecoder.decode(body.bytes())
                    FileUtils2.gunzipToString(encryptedContent)
                }

                2 -> {
                    val jsonData = li.etc.c.CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                    FileUtils2.gunzipToString(jsonData)
                }

                else -> ""
            }
            val jsonObject = JsonHolder.json.parseToJsonElement(rawData).jsonObject
            // A missing code becomes -1, which then fails the nonzero check below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val requestId = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins when both keys exist; a key that is present but holds JSON null gives a
            // null message.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            val data = jsonObject["data"]
            // Any nonzero code fails, and the data element is re-serialized to a JSON string and
            // attached to the exception.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(code, message, data?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) })
            }
            val allData = data?.let { JsonHolder.json.decodeFromJsonElement(MomentTagPageResponse.serializer(), it) }
            apiResponse = ApiResponse(code, message, requestId, data = allData)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the catch-all below does not wrap a failure that is already
            // classified.
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts while reading the body get their own exception; every other throwable,
            // including JSON syntax and serializer errors, becomes a response IO exception.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A zero code with absent or null data still fails, so the downstream collector only ever
        // receives non-null values despite its nullable type.
        val data = apiResponse.data ?: throw ApiResponseException.createEmptyDataException(apiResponse.code, apiResponse.message)
        collector.emit(data)
    }
}
