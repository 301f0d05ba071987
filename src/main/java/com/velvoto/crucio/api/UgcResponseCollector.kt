/*
 * Turns each HTTP response into a decoded UgcTransactionsResponse for the downstream collector.
 * The body is decoded per a codec header, parsed as a JSON object, and its code, message and data
 * read. A nonzero code or absent data ends the flow with an ApiResponseException instead of an
 * emission.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse
import java.net.SocketTimeoutException

class UgcResponseCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val code: Int
        val message: String?
        val timestamp: Long
        val json: JsonObject
        try {
            // A non-empty ticket-expire header fails the call before the body is read.
            if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.Companion.createTicketExpireException()
            }
            val body = value.body
            // The X-Crucio-Codec header selects how the payload is encoded
            val data = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric header falls back to 0, so the body is read as plain
                // text.
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                // Codec 2 only adds a Base64 layer, removed before the same decode and gunzip as
                // codec 1.
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec yields an empty string, which fails to parse here and surfaces as a
            // response IO exception.
            json = JsonHolder.json.parseToJsonElement(data).jsonObject
            // A missing code becomes -1, which the check below treats as a failure.
            code = json["code"]?.jsonPrimitive?.int ?: -1
            timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            message = when {
                // If "msg" is present but JSON null, the message stays null and "message" is not
                // tried.
                json.containsKey("msg") -> json["msg"]?.jsonPrimitive?.contentOrNull
                json.containsKey("message") -> json["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the catch-all below does not rewrap the ticket-expire exception
            // as an IO error.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        val response = try {
            if (code != 0) {
                val dataType = json["data"]
                val dataString = dataType?.let { JsonHolder.json.encodeToString(it) }
                // The data element, re-encoded as a JSON string, is attached to the failure
                // exception.
                throw ApiResponseException.Companion.createFailureCodeException(code, message, dataString)
            } else {
                val dataType = json["data"]
                ApiResponse(
                    code,
                    message,
                    timestamp,
                    dataType?.let { JsonHolder.json.decodeFromJsonElement<UgcTransactionsResponse>(it) }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        // A zero code with no data key still fails, as a data-null exception carrying the code and
        // message.
        downstream.emit(response.data ?: throw ApiResponseException.Companion.createDataNullException(response.code, response.message))
    }
}
