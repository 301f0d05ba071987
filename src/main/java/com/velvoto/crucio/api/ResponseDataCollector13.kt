/*
 * Turns each OkHttp response into a decoded AiifTtsSourceAudioResponse for the downstream
 * collector. emit checks the ticket-expire header, then decodes and parses the body as a JSON
 * envelope. On code 0 it deserializes "data" into that type and hands it on. A non-zero code, a
 * missing data field and any parse or IO error all leave emit as ApiResponseException.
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

import unnamed.AiifTtsSourceAudioResponse
import unnamed.ApiResponse
import unnamed.EmptyHolder
import unnamed.FileUtils
import unnamed.JsonHolder

class ResponseDataCollector13(private val downstream: FlowCollector<AiifTtsSourceAudioResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder.INSTANCE
        // This check runs before the body is touched, so an expired ticket wins over any body
        // error.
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
            // A missing or non-numeric codec header falls back to 0 and reads plain text; codec 2
            // adds a NO_WRAP Base64 step before the same chain that codec 1 uses.
            val bodyString = when (codec) {
                0 -> bodyObj.string()
                1 -> bodyObj.bytes().let { li.etc.c.p.T.d(it) }.let { FileUtils.gunzipToString(it) }
                2 -> bodyObj.bytes().let { Base64.decode(it, Base64.NO_WRAP) }
                    .let { li.etc.c.p.T.d(it) }.let { FileUtils.gunzipToString(it) }
                else -> ""
            }
            val parsed = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // The Int read throws for codes outside Int range, while codeLong keeps the full
            // value.
            code = parsed["code"]?.jsonPrimitive?.int ?: -1
            codeLong = parsed["code"]?.jsonPrimitive?.long ?: 0L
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
                // A "data" that cannot decode into this type, JSON null included, ends as an IO
                // exception.
                val dataObj = if (dataEl != null) JsonHolder.json.decodeFromJsonElement(AiifTtsSourceAudioResponse.serializer(), dataEl) else null
                ApiResponse(code, msg, codeLong, dataObj)
            } else {
                val raw = jsonObject["data"]
                val json = raw?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                // The exception receives the code, the message and the raw data re-encoded as a
                // JSON string, or null when there is no data.
                throw ApiResponseException.createFailureCodeException(code, msg, json)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Only a code-0 body without a "data" key reaches this branch.
        val dataObj = responseObj.data ?: throw ApiResponseException.createDataNullException(responseObj.code, responseObj.message)
        downstream.emit(dataObj)
    }
}
