/*
 * Turns each OkHttp response into a RedPacketPageResponse and emits it downstream, wrapping read
 * and decode failures in ApiResponseException. It checks the ticket-expiry header first, then
 * reads the body by codec, parses a JSON object and pulls out code, message and data. Two guarded
 * stages rethrow ApiResponseException unchanged and map timeouts and other errors to their own
 * exception kinds.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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
import unnamed.RedPacketPageResponse
import java.net.SocketTimeoutException

class ResponseDecodingCollector5(private val downstream: FlowCollector<Any?>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty expiry header aborts before the body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = value.body

        val json: JsonObject
        val code: Int
        val timeSession: Long
        val message: String?
        try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header counts as 0; an unknown codec yields empty
            // text, which JSON parsing rejects, ending as an IO exception.
            val plainText = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString((CryptoCodec.PayloadDecoder.decode(body.bytes())))
                2 -> FileUtils2.gunzipToString((CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))))
                else -> ""
            }
            // A top-level value that is not an object also fails here and is reported as an IO
            // exception.
            json = JsonHolder.json.parseToJsonElement(plainText).jsonObject

            val codeEleme2nt = json["code"]
            // A missing code becomes -1, which the non-zero check below turns into a failure
            // exception.
            code = codeEleme2nt?.jsonPrimitive?.int ?: -1
            timeSession = codeEleme2nt?.jsonPrimitive?.long ?: 0L
            message = run {
                // "msg" wins whenever the key exists, even if its value is null; "message" is only
                // consulted when "msg" is absent.
                val msgElement = if (json.containsKey("msg")) {
                    json["msg"]
                } else {
                    json["message"]
                }
                msgElement?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val apiResp = try {
            if (code != 0) {
                // On failure the data object, if any, is passed along re-encoded as a JSON string.
                val dataJson = json["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataJson)
            }
            val element = json["data"]
            val data = element?.let {
                // A data shape that does not match RedPacketPageResponse fails here and becomes an
                // IO exception.
                JsonHolder.json.decodeFromJsonElement(RedPacketPageResponse.serializer(), it)
            }
            ApiResponse(code, message, timeSession, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        val data = apiResp.data
        // Code 0 without a data key still fails, so downstream only ever receives a non-null
        // payload.
        if (data == null) {
            throw ApiResponseException.Factory.createDataNullException(apiResp.code, apiResp.message)
        }
        // Only the payload is emitted; code, message and timeSession stay in the discarded
        // ApiResponse.
        downstream.emit(data)
    }
}
