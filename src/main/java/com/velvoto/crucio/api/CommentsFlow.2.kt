/*
 * Turns each OkHttp response from an upstream flow into a decoded CommentList and emits it
 * downstream. collect subscribes to the source through an inner collector. For every response,
 * that collector rejects an expired ticket, picks a body decoding from the codec header, parses
 * the JSON envelope, and fails on a nonzero code or absent data. Any failure inside the parsing
 * block reaches the caller as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import li.etc.c.p.T
import unnamed.ApiResponse2
import unnamed.CommentList
import unnamed.FileUtils
import unnamed.JsonConfig

class CommentsFlow internal constructor(private val source: Flow<@JvmWildcard Any?>) : Flow<@JvmWildcard Any?> {
    override suspend fun collect(collector: FlowCollector<@JvmWildcard Any?>) {
        source.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Every upstream value must be an okhttp3.Response; any other type throws
                // ClassCastException here, outside the try, so it is not wrapped.
                val response = value as Response
                val ticketExpire = response.header("X-Crucio-Ticket-Expire")
                // Any non-empty expiry header fails the response before the body is read, whatever
                // the payload says.
                if (!ticketExpire.isNullOrEmpty()) {
                    throw ApiResponseException.ticketExpired()
                }
                val body = response.body
                val result = try {
                    // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
                    val codecHeader = response.header("X-Crucio-Codec")
                    // A missing or non-numeric header falls back to codec 0; a value other than 0,
                    // 1 or 2 yields empty text, which the parser rejects and fromThrowable wraps.
                    val codec = codecHeader?.toIntOrNull() ?: 0
                    val rawText = when (codec) {
                        0 -> body.string()
                        1 -> FileUtils.toText(T.d(body.bytes()))
                        2 -> FileUtils.toText(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                        else -> ""
                    }
                    val jsonElement = JsonConfig.defaultJson().parseToJsonElement(rawText).jsonObject
                    // A missing code becomes -1 and therefore an error; a non-integer code throws
                    // here and gets wrapped. The same field is read again as a Long for
                    // statusCode.
                    val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
                    val statusCode = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
                    // When the msg key exists it wins even if its value is JSON null, leaving
                    // message null rather than falling back to message.
                    val message = if (jsonElement.containsKey("msg")) {
                        jsonElement["msg"]?.jsonPrimitive?.contentOrNull
                    } else {
                        jsonElement["message"]?.jsonPrimitive?.contentOrNull
                    }
                    if (code != 0) {
                        // On error the data field is passed on re-serialized as a JSON string
                        // instead of being decoded.
                        val errorData = jsonElement["data"]?.let {
                            JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                        }
                        throw ApiResponseException.apiError(code, message, errorData)
                    }
                    val data = jsonElement["data"]?.let {
                        JsonConfig.defaultJson().decodeFromJsonElement(CommentList.serializer(), it)
                    }
                    ApiResponse2(code, message, statusCode, data)
                } catch (e: ApiResponseException) {
                    // Rethrown unchanged so the catch-all below does not wrap exceptions already
                    // built in this block.
                    throw e
                } catch (e: SocketTimeoutException) {
                    // Clause order matters: timeouts must be caught before the Throwable handler.
                    throw ApiResponseException.timeout(e)
                } catch (e: Throwable) {
                    throw ApiResponseException.fromThrowable(e)
                }
                // A zero code with no data key still fails, carrying that code and message.
                val data = result.data ?: throw ApiResponseException.emptyData(result.code, result.message)
                collector.emit(data)
            }
        })
    }
}
