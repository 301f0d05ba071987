/*
 * Checks each HTTP response for an expired ticket, decodes its body according to the codec header,
 * parses it as a JSON envelope and throws ApiResponseException for any nonzero code. Only a fully
 * successful response reaches downstream, as a single Unit. The catch chain turns every failure
 * raised during decoding and parsing into an ApiResponseException.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class RemoveLikedCollectionCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty ticket-expire header means the session ticket is no longer valid
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        try {
            // The codec header tells how the body is encoded: 0 plain, 1 encrypted, 2 Base64 of encrypted
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            // An unrecognised codec leaves text empty, so parsing throws here and the error ends
            // up in the Throwable branch.
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code counts as -1 and so fails the check below; a non-numeric code makes
            // int throw, which fromThrowable wraps.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message: if msg is present, even as JSON null, message is
            // never read and the message stays null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The data field goes into the exception as raw JSON text, for example {"id":1}.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.fromResponse(code, message, data)
            }
            ApiResponse<Unit>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        downstream.emit(Unit)
    }
}
