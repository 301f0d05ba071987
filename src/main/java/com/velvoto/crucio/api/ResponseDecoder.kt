/*
 * Decodes each HTTP response into a MomentTagPageResponse and emits it to the wrapped collector.
 * The body's encoding is picked from the codec header, and the JSON envelope's code decides
 * between emitting its data and throwing. Timeouts, parse errors and server failure codes all
 * become ApiResponseException variants, so downstream never receives a null page.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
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
import unnamed.MomentTagPageResponse

class ResponseDecoder(@JvmField val downstream: FlowCollector<MomentTagPageResponse?>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // A non-empty ticket-expiry header rejects the response outright, before its body is
        // touched.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val body = response.body
        val apiResponse = try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
            val content = when (
                response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            ) {
                0 -> body.string()
                // Encoded payloads are passed through CryptoCodec first and the result is then
                // gunzipped into text.
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(content).jsonObject
            // With no code field the value is -1, which the check below treats as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // For a failure, the data element is re-serialised to a JSON string and attached to
            // the exception as its record.
            if (code != 0) {
                val record = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, record)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(MomentTagPageResponse.serializer(), it)
            }
            ApiResponse<MomentTagPageResponse>(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            // Kept as is; the catch-all clause below would otherwise turn these into IO
            // exceptions.
            throw e
        } catch (e: SocketTimeoutException) {
            // A timeout while reading the body becomes a dedicated timeout exception rather than a
            // generic IO one.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A zero code without data still fails, with the code and message carried by the
        // empty-data exception.
        val data = apiResponse.data
            ?: throw ApiResponseException.createEmptyDataException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
