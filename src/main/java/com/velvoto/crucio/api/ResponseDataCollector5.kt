/*
 * Turns each raw HTTP response into one AiSkinSketchPreflightBean for the downstream collector, or
 * throws an ApiResponseException. emit checks the ticket header, decodes the body per the codec
 * header, parses the JSON envelope and rejects a non-zero code before decoding data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.AiSkinSketchPreflightBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

internal class ResponseDataCollector5(
    private val downstream: FlowCollector<AiSkinSketchPreflightBean>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is read, so any non-empty value fails the response undecoded.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        // A missing or non-numeric codec header counts as 0; an unknown value gives empty text,
        // whose parse fails as an unknown exception.
        val resp = try {
            // 0: plain text, 1: codec-encoded bytes, 2: Base64 of codec-encoded bytes
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and fails the check below; a code too large for Int throws
            // here as an unknown exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever its key exists, even if its value is JSON null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseException(code, message, dataString)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(AiSkinSketchPreflightBean.serializer(), it)
            }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }
        // Outside the try, so this error stays unwrapped; for example {"code":0} with no data ends
        // here.
        val codePayload = resp.data ?: throw ApiResponseException.createDataNullException(resp.code, resp.message)
        downstream.emit(codePayload)
    }
}
