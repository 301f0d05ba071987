/*
 * Checks each HTTP response of a draft-deletion call and emits Unit downstream once the JSON
 * envelope reports code 0. It follows the same steps as the create collector: the ticket-expire
 * header check, codec-based body decoding, envelope parsing and error mapping. Unlike that
 * collector, it ignores data on success.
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
import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

internal class DeleteDraftMappedCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value throws before the body is read, and nothing is emitted.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            // The codec header selects how the body is encoded: plain, encoded, or Base64 + encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Unknown codec values give empty text, which fails to parse and is wrapped.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.asString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.asString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(text).jsonObject
            // A missing code yields -1, so a response without it is treated as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // Data is read only here, to attach it as JSON text to the error; a successful data
            // payload is discarded.
            if (code != 0) {
                val dataJson = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.create(code, msg, dataJson)
            }
            // The envelope is built as the try's value but not kept; only the absence of an
            // exception matters.
            ApiResponse2(code, msg, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // Reached only when nothing above threw, so downstream sees one Unit per successful
        // response.
        downstream.emit(Unit)
    }
}
