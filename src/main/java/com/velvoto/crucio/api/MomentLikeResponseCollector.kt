/*
 * Decodes each upstream HTTP response into a LikeBean and forwards it downstream. The steps run in
 * a fixed order: the ticket-expire header check, body decoding by the codec header, parsing of the
 * JSON envelope, a code check, then a check that data is present. Exceptions of type
 * ApiResponseException propagate as they are. Socket timeouts are wrapped as timeout exceptions,
 * and any other throwable is wrapped as an IO exception.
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
import unnamed.LikeBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Same decoding pipeline as the other collectors, but the data field is decoded as
 * LikeBean (the like count and state).
 */
class MomentLikeResponseCollector(val downstream: FlowCollector<LikeBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticket = value.headers["X-Crucio-Ticket-Expire"]
        // The body is never touched when this header carries any non-empty value.
        if (!ticket.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body

        val response = try {
            // 0: plain body, 1: encoded body, 2: Base64 of the encoded body
            val codec = value.headers["X-Crucio-Codec"]?.toIntOrNull() ?: 0
            // The codec header falls back to 0 when absent or not an integer. Any value other than
            // 0, 1 or 2 gives an empty string, which fails parsing and becomes an IO exception.
            val decoded = if (codec == 0) {
                body.string()
            } else if (codec == 1) {
                FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
            } else if (codec == 2) {
                FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode((Base64.decode(body.bytes(), Base64.NO_WRAP))))
            } else {
                ""
            }
            val json = JsonHolder.json.parseToJsonElement(decoded).jsonObject
            // A missing "code" key is read as -1, which the check below treats as a failure.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            // "msg" takes priority whenever the key exists; "message" is consulted only without
            // it.
            val msg = if (json.containsKey("msg")) json["msg"]?.jsonPrimitive?.contentOrNull else if (json.containsKey("message")) json["message"]?.jsonPrimitive?.contentOrNull else null
            val timestamp = json["code"]?.jsonPrimitive?.long?: 0L
            try {
                val dataJson = json["data"]
                // Failure path: data is kept as raw JSON text for the exception instead of being
                // decoded as LikeBean.
                if (code != 0) {
                    val data = if (dataJson == null) null else JsonHolder.json.encodeToString(JsonElement.serializer(), dataJson)
                    throw ApiResponseException.Factory.createFailureCodeException(code, msg, data)
                }
                val data = dataJson?.let { JsonHolder.json.decodeFromJsonElement(LikeBean.serializer(), it) }
                ApiResponse(code,msg,timestamp = timestamp, data = data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(e)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Reached only with code 0. Missing or null data still raises a data-null exception
        // carrying the code and message.
        val actionCallback3 = response?.data ?: throw ApiResponseException.Factory.createDataNullException(
            response.code,
            response.message
        )
        downstream.emit(actionCallback3)
    }
}
