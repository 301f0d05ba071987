/*
 * Validates each upstream OkHttp Response and forwards a single Unit to the downstream collector,
 * or throws an ApiResponseException. The work runs in three steps: a header check, decoding and
 * parsing of the JSON envelope, then a code check that must see 0 before anything is emitted.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.FileUtils.gunzipToString

/**
 * FlowCollector for refineProfile: validates Response (JSON body) and emits Unit.
 */
class RefineResponseCollector(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    
    override suspend fun emit(value: Response) {
        val response = value
        
        // The ticket-expire check runs first, so an expired ticket wins over any error the body
        // might report.
        val responseTicket = response.header("X-Crucio-Ticket-Expire")
        if (!responseTicket.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        
        val responseBody = response.body
        
        val rootObj: JsonObject
        val parsedCode: Int
        val parsedTs: Long
        val parsedMsg: String?
        try {
            // No header or an unparsable value means codec 0 and a plain-text read; a codec
            // outside 0 to 2 leaves an empty string that the parser rejects, reported as an IO
            // exception.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val responseDecode = when (codec) {
                0 -> responseBody.string()
                1 -> gunzipToString(T.d(responseBody.bytes()))
                2 -> gunzipToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            
            // parse the root object and read the envelope fields
            rootObj = JsonHolder.json.parseToJsonElement(responseDecode).jsonObject
            // Without a "code" key the value is -1, which the check below treats as a failure.
            parsedCode = rootObj["code"]?.jsonPrimitive?.int ?: -1
            parsedTs = rootObj["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" is preferred over "message"; when neither key is present the message is null.
            parsedMsg = when {
                rootObj.containsKey("msg") -> rootObj["msg"]?.jsonPrimitive?.contentOrNull
                rootObj.containsKey("message") -> rootObj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (ex: ApiResponseException) {
            // Rethrown unchanged so the Throwable branch below wraps only foreign errors, like a
            // primitive where an object was expected.
            throw ex
        } catch (ex: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(ex)
        } catch (th: Throwable) {
            throw ApiResponseException.createResponseIOException(th)
        }
        
        try {
            // Any non-zero code throws; for {"code":3,"msg":"busy"} the exception gets 3, "busy"
            // and a null data string, since "data" is absent.
            if (parsedCode != 0) {
                val dataString = rootObj["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(
                    parsedCode,
                    parsedMsg,
                    dataString
                )
            }
            ApiResponse<Unit>(parsedCode, parsedMsg, parsedTs, null)
        } catch (ex: ApiResponseException) {
            throw ex
        } catch (ex: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(ex)
        } catch (th: Throwable) {
            throw ApiResponseException.createResponseIOException(th)
        }
        
        downstream.emit(Unit)
    }
}
