/*
 * Checks an HTTP response for a successful API envelope and signals success downstream with Unit.
 * It follows the same path as the estimation collector: the ticket-expiry header, a body decoding
 * chosen by X-Crucio-Codec, and JSON parsing of code and message, then an ApiResponseException for
 * any nonzero code. The data field is never decoded, so a zero code alone is enough to emit.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class EditSkinSketchCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
            val x = ApiDefaults.instance

    // A non-empty expiry header fails the call before the body is consumed.
    if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
        throw ApiResponseException.ticketExpired()
    }
        val responseBody = value.body
        try {
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or unreadable codec header means 0; codec 2 strips Base64 before
            // ByteDecoder, and an unknown codec gives empty text that fails parsing and surfaces
            // as unknown.
            val jsonString = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.toText(ByteDecoder.instance.decode(responseBody.bytes()))
                2 -> FileUtils.toText(ByteDecoder.instance.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json.parseToJsonElement(jsonString).jsonObject
            // Without a code key the value is -1 and the response counts as failed; a code that is
            // not an integer throws and is wrapped as unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The long value is read from the same "code" key
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { JsonConfig.json.encodeToString(it) }
                throw ApiResponseException.fromResponse(code, message, dataString)
            }
            // A Unit result carries no data, so the element is not decoded
            jsonObject["data"]
            ApiResponse2<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Socket timeouts get their own exception type; anything else that is not already an
            // ApiResponseException becomes unknown.
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // Reached only when no exception left the block above.
        downstream.emit(Unit)
    }
}
