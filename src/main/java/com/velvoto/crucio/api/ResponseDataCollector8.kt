/*
 * Turns one HTTP response into a RoleDetailCardResponse for the downstream collector. It rejects
 * expired-ticket responses, decodes the body by its codec header, parses the JSON envelope and
 * checks its code. Every failure reaches the caller as an ApiResponseException, and downstream
 * only ever receives non-null data.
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
import okhttp3.Response
import li.etc.c.CryptoCodec.PayloadDecoder
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RoleDetailCardResponse

class ResponseDataCollector8(val downstream: FlowCollector<RoleDetailCardResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ez1: ApiResponse<RoleDetailCardResponse>
        // A non-empty ticket-expire header fails the response before its body is read.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            val _body = response.body

            try {
                // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 the same as Base64
                val _code = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unknown codec yields an empty string, which parseToJsonElement rejects, so it
                // ends as a response IO exception.
                val content = when (_code) {
                    0 -> _body.string()
                    1 -> {
                        val raw = PayloadDecoder.decode(_body.bytes())
                        FileUtils2.gunzipToString(raw)
                    }

                    2 -> {
                        val raw = PayloadDecoder.decode(Base64.decode(_body.bytes(), Base64.NO_WRAP))
                        FileUtils2.gunzipToString(raw)
                    }

                    else -> ""
                }
                val json = JsonHolder.json
                val resp = json.parseToJsonElement(content).jsonObject
                // A missing code counts as -1 and so fails the check below; a body of {"data":{}}
                // throws a failure-code exception.
                val code = resp.get("code")?.jsonPrimitive?.int ?: -1
                val ts = resp.get("code")?.jsonPrimitive?.long ?: 0L
                // msg wins whenever the key exists, even when its value is JSON null.
                val message = if (resp.containsKey("msg")) resp.get("msg")?.jsonPrimitive?.contentOrNull
                else if (resp.containsKey("message")) resp.get("message")?.jsonPrimitive?.contentOrNull
                else null
                val _data = resp.get("data")
                if (code != 0) {
                    val data = if (_data == null) null else json.encodeToString(JsonElement.serializer(), _data)
                    throw ApiResponseException.Factory.createFailureCodeException(code, message, data)
                }
                val data = if (_data == null) null else json.decodeFromJsonElement(RoleDetailCardResponse.serializer(), _data)
                ez1 = ApiResponse(code, message, ts, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(e)
            }
        } else {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        // A zero code without a data key still fails here, as a data-null exception carrying that
        // code and message.
        downstream.emit(ez1.data ?: throw ApiResponseException.Factory.createDataNullException(ez1.code, ez1.message))
    }
}
