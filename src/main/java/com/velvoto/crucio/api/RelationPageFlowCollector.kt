/*
 * Turns each HTTP response into a BlackListResult decoded from the JSON "data" field and emits it
 * to the wrapped collector. Body decoding, parsing and error mapping follow the same steps as the
 * reading-orientation collector. A response header picks how the body bytes become text, a
 * non-zero "code" raises an API error with the raw data JSON, and other failures become
 * ApiResponseException.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.BlackListResult
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class RelationPageFlowCollector(private val collector: FlowCollector<BlackListResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty ticket-expire header means the session ticket is no longer valid
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body

        val result: ApiResult<BlackListResult> = try {
            // Without a usable codec header the value is 0 and the body is taken as plain text.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // Codec 0: plain text, 1: encoded bytes, 2: Base64 of the encoded bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // Text that is empty or not a JSON object throws here and is wrapped by fromThrowable
            // below.
            val root = JsonProvider.json().parseToJsonElement(text).jsonObject
            // An absent "code" becomes -1 and takes the error path; a non-integer value throws and
            // is wrapped instead.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = root["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The whole data element is re-encoded as text so the caller gets it alongside the
                // code and message.
                val dataText = root["data"]?.let { element ->
                    JsonProvider.json().encodeToString(JsonElement.serializer(), element)
                }
                throw ApiResponseException.apiError(code, message, dataText)
            }
            // Decoding uses the BlackListResult serializer, so data that does not match its shape
            // fails and is wrapped by the catch-all.
            val data = root["data"]?.let { element ->
                JsonProvider.json().decodeFromJsonElement(BlackListResult.serializer(), element)
            }
            ApiResult(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            // Kept ahead of the Throwable catch so the API error thrown above keeps its type.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.networkTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Code is 0 here, so this only fires when the "data" key is absent.
        val payload = result.data ?: throw ApiResponseException.fromResult(result.code, result.message)
        collector.emit(payload)
    }
}
