/*
 * Turns each upstream OkHttp Response into a decoded UgcCollectionResponse for the downstream
 * collector. emit rejects responses with a ticket-expire header, decodes the body according to the
 * X-Crucio-Codec header, parses it as a JSON object and checks its code, raising a failure
 * exception on a nonzero or missing code. The parsed object is then reused to decode the data
 * field into the typed envelope. Errors in either stage become ApiResponseException timeout or IO
 * variants, and a missing data field raises a data-null exception instead of emitting.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcCollectionResponse
import li.etc.c.CryptoCodec

public class UgcCollectionPageCollector(private val collector: FlowCollector<UgcCollectionResponse>) :
    FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpireTrigger = EmptyHolder2.INSTANCE
        val response = value as Response
        // A non-empty header value aborts before the body is read.
        response.header("X-Crucio-Ticket-Expire")?.let {
            if (it.isNotEmpty()) {
                throw ApiResponseException.Factory.createTicketExpireException()
            }
        }
        val rawBody = response.body

        var code = 0
        var message: String? = null
        var timestamp = 0L
        val jsonObject: JsonObject

        try {
            // X-Crucio-Codec selects how the body is encoded
            val bodyString: String = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> rawBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(rawBody.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(rawBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // Assigned inside the try yet read after it; this compiles because every catch branch
            // throws.
            jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1 and is rejected below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            if (jsonObject.containsKey("msg")) {
                message = jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                message = jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                val defaultData = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, defaultData)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(t)
        }

        val apiResponse: ApiResponse<*>
        try {
            // An absent data field gives null here; a malformed one throws and becomes an IO
            // exception.
            val data = jsonObject["data"]?.let {
                JsonHolder.json.decodeFromJsonElement(UgcCollectionResponse.serializer(), it)
            }
            apiResponse = ApiResponse(
                code = code, message = message, timestamp = timestamp, data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(t)
        }

        // Null data is an error even with code 0, reported with the envelope's code and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        collector.emit(data)
    }
}
