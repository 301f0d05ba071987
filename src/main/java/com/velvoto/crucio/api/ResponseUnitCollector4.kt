/*
 * Checks one HTTP response for success and signals downstream with Unit, ignoring any data on
 * success. It rejects expired-ticket responses, decodes the body by its codec header, parses the
 * JSON envelope and requires a zero code. Every failure reaches the caller as an
 * ApiResponseException.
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

class ResponseUnitCollector4(val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ez1: ApiResponse<Unit>
        // A non-empty ticket-expire header fails the response before its body is read.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            val _body = response.body

            try {
                // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 the same as Base64
                val _code = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unknown codec yields an empty string, which the JSON parser rejects, so it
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
                // A missing code counts as -1 and fails below; a code that is not an integer makes
                // int throw, which becomes an IO exception.
                val code = resp.get("code")?.jsonPrimitive?.int ?: -1
                val ts = resp.get("code")?.jsonPrimitive?.long ?: 0L
                // msg wins whenever the key exists, even when its value is JSON null.
                val message = if (resp.containsKey("msg")) resp.get("msg")?.jsonPrimitive?.contentOrNull
                else if (resp.containsKey("message")) resp.get("message")?.jsonPrimitive?.contentOrNull
                else null
                val _data = resp.get("data")
                if (code != 0) {
                    // On failure the raw data is kept as a JSON string so the exception can carry
                    // it.
                    val data = if (_data == null) null else json.encodeToString(JsonElement.serializer(), _data)
                    throw ApiResponseException.Factory.createFailureCodeException(code, message, data)
                }
                // Success needs only a zero code, so a missing data key is accepted here.
                ez1 = ApiResponse(code, message, ts, null)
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
        downstream.emit(Unit)
    }
}
