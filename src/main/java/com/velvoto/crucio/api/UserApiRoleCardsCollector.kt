/*
 * Turns each upstream HTTP Response into one RoleCards emission downstream, or throws
 * ApiResponseException. The expiry header is checked before the body is touched. The body is then
 * read as the codec header says and parsed as a JSON envelope of code, msg or message, and data.
 * Data is decoded only when code is 0.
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
import unnamed.ApiResult
import unnamed.FileUtils2
import unnamed.JsonProvider
import unnamed.RoleCards

class UserApiRoleCardsCollector(val downstream: FlowCollector<RoleCards>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty X-Crucio-Ticket-Expire value stops processing here, before the body is
        // read.
        if (!value.header("X-Crucio-Ticket-Expire")?.ifEmpty { null }.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        downstream.emit(value.body.let { body ->
            try {
                // Codec 0: plain text, 1: encoded bytes, 2: base64 of encoded bytes
                val payload = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    // A missing or non-numeric codec header falls to branch 0. Any other number
                    // gives an empty payload, which fails to parse and ends up as fromUnknown.
                    0 -> body.string()
                    1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                    2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val root = JsonProvider.json().parseToJsonElement(payload).jsonObject
                // A missing code becomes -1, so it counts as a failure.
                val code = root["code"]?.jsonPrimitive?.int ?: -1
                val code2 = root["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins whenever its key exists, even if its value is null; message is read
                // only when msg is absent.
                val msg = if (root.containsKey("msg")) root["msg"]?.jsonPrimitive?.contentOrNull else root["message"]?.jsonPrimitive?.contentOrNull
                if (code != 0) {
                    throw ApiResponseException.fromResult(code, msg, root["data"]?.let { JsonProvider.json().encodeToString(JsonElement.serializer(), it) })
                }
                val data = root["data"]?.let { JsonProvider.json().decodeFromJsonElement(RoleCards.serializer(), it) }
                ApiResult(code, msg, code2, data)
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so that the catch-all below does not rewrap errors raised
                // inside the try.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.fromTimeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromUnknown(e)
            }
        }.let { result -> result.data ?: throw ApiResponseException.create(result.code, result.message) })
    }
}
