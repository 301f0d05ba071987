/*
 * Decodes an HTTP response for a page of message threads and emits the decoded
 * MessageThreadPageResponse downstream, or throws ApiResponseException. As in the delete flow,
 * emit rejects an expired ticket, decodes the body by its codec header and passes the text to
 * decodeApiResult, which throws on any non-zero code. A successful result that carries no data is
 * also rejected before anything is emitted.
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
import li.etc.c.ByteDecoder.Inflater
import okhttp3.Response
import unnamed.MessageThreadPageResponse
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2

class MessageFlowCollector(private val collector: FlowCollector<Any>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // This check runs before the body is touched, so an expired ticket is reported even when
        // the body would not parse.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val result = try {
            // Codec 1 carries the encoded bytes as they are, codec 2 the same bytes in Base64.
            val payload = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(Inflater.inflate(body.bytes().let { it }))
                2 -> FileUtils2.bytesToString(Inflater.inflate(Base64.decode(body.bytes(), 2)))
                else -> ""
            }
            decodeApiResult(payload)
        } catch (e: ApiResponseException) {
            // This rethrow keeps apiError from decodeApiResult from being rewrapped by the
            // Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // A body such as {"code":0} with no "data" key decodes to null data and throws emptyData
        // here. Because this sits outside the try, it is not rewrapped.
        collector.emit(
            result.data ?: throw ApiResponseException.emptyData(result.code, result.message)
        )
    }

    private fun decodeApiResult(payload: String): ApiResult<Any> {
        val root = JsonProvider.json().parseToJsonElement(payload).jsonObject
        // A missing "code" becomes -1, so a root without it is treated as an API error.
        val code = root["code"]?.jsonPrimitive?.int ?: -1
        val id = root["code"]?.jsonPrimitive?.long ?: 0L
        val msg = if (root.containsKey("msg")) {
            root["msg"]?.jsonPrimitive?.contentOrNull
        } else {
            root["message"]?.jsonPrimitive?.contentOrNull
        }
        val data = if (code == 0) {
            // Data is decoded into MessageThreadPageResponse only on code 0. On any other code it stays raw JSON
            // text.
            root["data"]?.let { JsonProvider.json().decodeFromJsonElement(MessageThreadPageResponse.serializer(), it) }
        } else {
            val dataString = root["data"]?.let {
                JsonProvider.json().encodeToString(JsonElement.serializer(), it)
            }
            // The throw happens before any ApiResult is built, so every returned result has code
            // 0.
            throw ApiResponseException.apiError(code, msg, dataString)
        }
        return ApiResult(code, msg, id, data)
    }
}
