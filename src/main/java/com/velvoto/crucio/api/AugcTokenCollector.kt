/*
 * Turns each OkHttp response into a token string for the downstream collector. emit first rejects
 * a response flagged by the ticket-expire header. It then decodes the body as the codec header
 * says and parses it as a JSON envelope. On code 0 it forwards the "token" field of the "data"
 * object. Every failure leaves emit as an ApiResponseException, and socket timeouts and other
 * errors are wrapped as their own kinds.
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
import unnamed.EmptyHolder
import unnamed.FileUtils
import unnamed.JsonHolder

class AugcTokenCollector(private val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder.INSTANCE
        // Any non-empty value ends the call before the body is read; an empty value is ignored.
        value.header("X-Crucio-Ticket-Expire")?.takeIf { it.isNotEmpty() }?.let {
            throw ApiResponseException.createTicketExpireException()
        }
        val bodyObj = value.body
        val code: Int
        val codeLong: Long
        val msg: String?
        val jsonObject = try {
            // X-Crucio-Codec selects how the body is encoded (0 = plain text)
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An unknown codec gives an empty string, which fails to parse and surfaces as an IO
            // exception.
            val bodyString = when (codec) {
                0 -> bodyObj.string()
                1 -> bodyObj.bytes().let { li.etc.c.p.T.d(it) }.let { FileUtils.gunzipToString(it) }
                2 -> bodyObj.bytes().let { Base64.decode(it, Base64.NO_WRAP) }
                    .let { li.etc.c.p.T.d(it) }.let { FileUtils.gunzipToString(it) }
                else -> ""
            }
            val parsed = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1 and so counts as a failure; a code outside Int range, such
            // as 5000000000, throws here and is wrapped as an IO exception.
            code = parsed["code"]?.jsonPrimitive?.int ?: -1
            codeLong = parsed["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" wins even if its value is JSON null.
            msg = if (parsed.containsKey("msg")) parsed["msg"]?.jsonPrimitive?.contentOrNull else {
                if (parsed.containsKey("message")) parsed["message"]?.jsonPrimitive?.contentOrNull else null
            }
            parsed
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val responseObj = try {
            if (code == 0) {
                val dataEl = jsonObject["data"]
                val dataObj = if (dataEl != null) {
                    // A "data" that is an array or a primitive, JSON null included, cannot decode
                    // as an object and ends as an IO exception.
                    if (dataEl is JsonObject) dataEl else JsonHolder.json.decodeFromJsonElement(JsonObject.serializer(), dataEl)
                } else null
                ApiResponse(code, msg, codeLong, dataObj)
            } else {
                val raw = jsonObject["data"]
                val json = raw?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, json)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only on code 0 with no "data" key at all.
        val dataObj = responseObj.data ?: throw ApiResponseException.createDataNullException(responseObj.code, responseObj.message)
        // A token value that is JSON null becomes an empty string; a missing "token" key is
        // reported as an IO exception.
        val token = try {
            dataObj.getValue("token").jsonPrimitive.contentOrNull ?: ""
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        downstream.emit(token)
    }
}
