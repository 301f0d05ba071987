/*
 * Turns each upstream OkHttp Response into a single Unit emission downstream, or throws an
 * ApiResponseException instead. The body is decoded according to the codec header and parsed as a
 * JSON envelope, and only a code of 0 lets the Unit through.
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
 * FlowCollector for deleteAiCharacter: validates Response (JSON body) and emits Unit.
 */
class DeleteResponseCollector(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    
    override suspend fun emit(value: Response) {
        val response = value
        
        // A non-empty ticket-expire header fails the call before the body is read, whatever the
        // body holds.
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
            // A missing or non-numeric header falls back to 0, so the body is read as plain text;
            // an unknown codec gives an empty string, which fails to parse and surfaces as an IO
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
            // A missing "code" becomes -1, so the envelope counts as a failure below.
            parsedCode = rootObj["code"]?.jsonPrimitive?.int ?: -1
            parsedTs = rootObj["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins when both keys exist; a JSON null under "msg" yields null without trying
            // "message".
            parsedMsg = when {
                rootObj.containsKey("msg") -> rootObj["msg"]?.jsonPrimitive?.contentOrNull
                rootObj.containsKey("message") -> rootObj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (ex: ApiResponseException) {
            // Caught first so the Throwable branch does not rewrap errors already in API form;
            // anything else, such as a non-object root, becomes an IO exception.
            throw ex
        } catch (ex: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(ex)
        } catch (th: Throwable) {
            throw ApiResponseException.createResponseIOException(th)
        }
        
        try {
            // For example {"code":5,"data":{"id":1}} throws a failure carrying 5 and the data
            // re-encoded as the string {"id":1}, while {"code":0} reaches the emit below.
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
