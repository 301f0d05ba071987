/*
 * Reads a certification reply and emits only its certify_id string to the downstream collector.
 * The steps run in a fixed order: the ticket-expiry check, body decoding by codec, parsing, the
 * code check and exception mapping. The data element is kept as a raw JsonObject. After parsing, a
 * missing data object, a missing certify_id key or a JSON null id each end the flow with an
 * exception instead of an emission.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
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

class ResponseCertifyCollector(private val downstream: FlowCollector<String>): FlowCollector<Response> {
    override suspend fun emit(value: Response) = with(value) {
        // This check runs before any body read, so an expired ticket never consumes the body.
        if (!header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val response = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val json = when (header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec yields an empty string, which fails here and is rethrown below as a
            // response IO exception.
            val jsonElement = JsonHolder.json.parseToJsonElement(json)
            val jsonObject = jsonElement.jsonObject
            // An absent code reads as -1 and is therefore treated as a failure reply.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val hit = jsonObject["data"]?.let { JsonHolder.json.encodeToString(value = it) }
                throw ApiResponseException.createFailureCodeException(code, message, hit)
            }
            // An element that is already a JsonObject is used as is; anything else is decoded, and
            // a decoding failure is caught as an IO exception.
            val data = jsonObject["data"]?.let { it as? JsonObject ?: JsonHolder.json.decodeFromJsonElement<JsonObject>(it) }
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        // getValue throws if certify_id is absent and requireNotNull throws on JSON null; both
        // happen outside the try, so neither is mapped to ApiResponseException.
        val certifyId = requireNotNull(data.getValue("certify_id").jsonPrimitive.contentOrNull)
        downstream.emit(certifyId)
    }
}
