/*
 * Turns each HTTP response from the upstream into the list of strings under data.hints and passes
 * it to the downstream collector. emit rejects a non-empty ticket-expire header. parse decodes the
 * body via readBody and checks the JSON code. emit then pulls the hints array out of the data
 * object. The header, codec and code rules match those in DelReadLogCollector.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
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

class TopHintCollector(private val downstream: FlowCollector<List<String>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        // Errors from parse keep their ApiResponseException type as is, while timeouts and every
        // other throwable become timeout or IO exceptions.
        val parsed = try {
            parse(value)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Only a missing data key reaches this null check. A data value that is not an object,
        // JSON null included, fails in parse and surfaces as an IO exception instead.
        val data0 = parsed.data
            ?: throw ApiResponseException.createDataNullException(parsed.code, parsed.message)
        // getValue and the list decoding run outside the try, so a missing hints key or a
        // non-string element throws its own exception unwrapped. For example, data
        // {"hints":["a","b"]} emits the list [a, b].
        val hintsEl = data0.getValue("hints")
        val data = JsonHolder.json
            .decodeFromJsonElement(ListSerializer(String.serializer()), hintsEl)
        downstream.emit(data)
    }

    private fun parse(response: Response): ApiResponse<JsonObject> {
        val json = JsonHolder.json
        val jsonObject = json.parseToJsonElement(readBody(response)).jsonObject
        // A missing code field yields -1, which fails the zero check below. A code of 5 throws a
        // code exception that carries the message and the data re-encoded as JSON text.
        val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
        val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
        val message = if (jsonObject.containsKey("msg")) {
            jsonObject["msg"]?.jsonPrimitive?.contentOrNull
        } else if (jsonObject.containsKey("message")) {
            jsonObject["message"]?.jsonPrimitive?.contentOrNull
        } else {
            null
        }
        if (code != 0) {
            val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
            throw ApiResponseException.createResponseCodeException(code, message, data)
        }
        val data = jsonObject["data"]?.let {
            it as? JsonObject ?: json.decodeFromJsonElement(JsonObject.serializer(), it)
        }
        return ApiResponse(code, message, codeLong, data)
    }

    // X-Crucio-Codec: 0 plain text, 1 codec-encoded bytes, 2 Base64-wrapped codec-encoded bytes
    private fun readBody(response: Response): String {
        val body = response.body
        val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        return when (codec) {
            0 -> body.string()
            1 -> FileUtils2.bytesToString(CryptoCodec.instance.decode(body.bytes()))
            2 -> FileUtils2.bytesToString(CryptoCodec.instance.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
            else -> ""
        }
    }
}
