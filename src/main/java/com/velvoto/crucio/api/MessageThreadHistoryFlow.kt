/*
 * Turns a flow of HTTP responses into a flow of message thread history data, handling each
 * response as upstream emits it. For each response it checks the ticket header, reads the body
 * into a JSON string as the codec header directs, and then reads the code, message and data fields
 * into an ApiResult. A nonzero code, absent data or any failure ends collection with an
 * ApiResponseException. Otherwise the decoded data is emitted downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.MessageThreadHistoryData
import unnamed.FileUtils2

class MessageThreadHistoryFlow(private val upstream: Flow<Response>) : Flow<MessageThreadHistoryData> {
    override suspend fun collect(collector: FlowCollector<MessageThreadHistoryData>) {
        upstream.collect { response ->
            // Any non-empty ticket-expire header rejects the response
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }

            val body = response.body
            val apiResult: ApiResult<MessageThreadHistoryData> = try {
                // A missing or non-numeric codec header falls back to 0, so the body is read as
                // plain text; for example, a header of "2" selects the Base64 branch.
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
                val jsonString = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                    2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                // An unknown codec yields an empty string, which fails to parse here and is
                // wrapped by the Throwable catch below.
                val jsonObject = JsonProvider.getJson().parseToJsonElement(jsonString).jsonObject
                // A missing code gives -1 here, so it counts as failure, while the Long copy kept
                // in the result defaults to 0.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // When both keys are present, "msg" wins over "message"; a JSON null value gives a
                // null message.
                val message = when {
                    jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                    jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
                if (code != 0) {
                    // The error's data is passed on as re-serialized JSON text, or null when the
                    // field is absent.
                    val dataJson = jsonObject["data"]?.let {
                        JsonProvider.getJson().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.serverError(code, message, dataJson)
                }
                val data = jsonObject["data"]?.let {
                    JsonProvider.getJson().decodeFromJsonElement(MessageThreadHistoryData.serializer(), it)
                }
                ApiResult(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.wrap(e)
            }

            val data = apiResult.data
            // A zero code with no data field ends collection instead of emitting.
            if (data != null) {
                collector.emit(data)
            } else {
                throw ApiResponseException.emptyData(apiResult.code, apiResult.message)
            }
        }
    }
}
