/*
 * Turns each HTTP response from an upstream flow into a single Unit for the downstream collector,
 * or into an ApiResponseException. It first checks the ticket-expiry header, then decodes the body
 * according to the codec header, parses it as a JSON object and checks "code". Only code 0 lets
 * Unit through, and any payload is dropped.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class RemoveCommentMappedCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        with(ApiDefaults.default) {
            // Any non-empty expiry header fails the call before the body is read.
            value.header("X-Crucio-Ticket-Expire")?.takeIf { it.isNotEmpty() }?.let { throw ApiResponseException.ticketExpired() }

            val responseBody = value.body
            val res = try {
                // Codec 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
                val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> responseBody.string()
                    1 -> FileUtils.decode(ByteDecoder.Inflater.inflate(responseBody.bytes()))
                    2 -> FileUtils.decode(ByteDecoder.Inflater.inflate(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObj = JsonConfig.json().parseToJsonElement(text).jsonObject

                // A missing "code" gives -1, so a body without it is treated as an error. A
                // present "msg" key wins even when null, and "message" is read only when "msg" is
                // absent.
                val d = ApiResponse2<Unit>(
                    jsonObj["code"]?.jsonPrimitive?.int ?: -1,
                    if (jsonObj.containsKey("msg")) jsonObj["msg"]?.jsonPrimitive?.contentOrNull else jsonObj["message"]?.jsonPrimitive?.contentOrNull,
                    jsonObj["code"]?.jsonPrimitive?.long ?: 0L,
                    null
                )

                if (d.code != 0) {
                    // The raw "data" element, if present, is re-encoded to a JSON string for the
                    // exception.
                    throw ApiResponseException.create(d.code, d.msg, jsonObj["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) })
                }
                d
            } catch (e: ApiResponseException) {
                // This is rethrown as is so the nonzero-code error raised above is not rewrapped
                // by the Throwable branch.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.fromTimeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromUnknown(e)
            }

            downstream.emit(Unit)
        }
    }
}
