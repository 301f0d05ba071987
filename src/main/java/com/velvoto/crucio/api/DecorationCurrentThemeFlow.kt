/*
 * Turns each HTTP response from an upstream flow into the story decoration that is currently
 * selected, or null, and emits it downstream. For each response it first checks the ticket-expire
 * header, then decodes the body according to the codec header. It parses the result as a JSON
 * envelope holding code, msg or message, and data, and decodes data into the theme bean. Any
 * failure while decoding is rethrown as an ApiResponseException, so collectors see one exception
 * type. Each upstream item yields exactly one emission.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.DecorationCurrentThemeBean
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.DecorationItemBean as StoryDecoration

class DecorationCurrentThemeFlow(
    private val upstream: Flow<Response>
) : Flow<StoryDecoration?> {
    override suspend fun collect(collector: FlowCollector<StoryDecoration?>) {
        upstream.collect { upstreamResponse ->
            if (!upstreamResponse.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                // This check runs before the body is read, so an expired ticket fails even when
                // the body is valid; any non-empty header value counts.
                throw ApiResponseException.ticketExpire()
            }
            val body = upstreamResponse.body
            val response: ApiResponse2<DecorationCurrentThemeBean?> = try {
                // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 of encoded
                val codec = upstreamResponse.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unrecognised codec gives empty text, which parseToJsonElement rejects;
                // fromThrowable below then wraps that failure.
                val text = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(T.d(body.bytes()))
                    2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = JsonConfig.json.parseToJsonElement(text).jsonObject
                // A missing code becomes -1, so the body is treated as an error. A non-integer
                // code makes int throw, which is wrapped below. longCode reads the same field as a
                // Long but defaults to 0.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg takes priority over message when both keys exist; a JSON null in either one
                // gives a null message.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // On an error code, the raw data element is re-encoded to a JSON string and
                    // attached to the exception.
                    val errorData = jsonObject["data"]?.let {
                        JsonConfig.json.encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.fromResponse(code, message, errorData)
                }
                val data = jsonObject["data"]?.let {
                    JsonConfig.json.decodeFromJsonElement(DecorationCurrentThemeBean.serializer(), it)
                }
                ApiResponse2(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                // The exception is rethrown as it is, so the catch-all Throwable branch does not
                // wrap it a second time.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.fromTimeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
            // This picks the item whose uuid equals currentAppThemeUuid. Absent data or no
            // matching uuid emits null rather than failing. If two items share a uuid, associateBy
            // keeps the last one.
            val currentStoryDecoration = response.data?.let { theme ->
                theme.items.associateBy { it.uuid }[theme.currentAppThemeUuid]
            }
            collector.emit(currentStoryDecoration)
        }
    }
}
