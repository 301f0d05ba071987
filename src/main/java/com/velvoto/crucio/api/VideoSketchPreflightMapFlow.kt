/*
 * Turns each HTTP response of the upstream flow into one non-null VideoSketchPreflightResult for
 * the downstream collector. A response is first checked for a ticket-expiry header. Its body is
 * then decoded according to a codec header and parsed as a JSON envelope with code, message and
 * data fields, and a zero code is required. Failures while decoding and parsing surface as
 * ApiResponseException subtypes.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import unnamed.VideoSketchPreflightResult

internal class VideoSketchPreflightMapFlow(
    private val source: Flow<Response>,
) : Flow<VideoSketchPreflightResult?> {

    /**
     * Each upstream response leads to exactly one emit or one thrown exception, and its body is
     * read once, in full, inside the codec branch.
     */
    override suspend fun collect(collector: FlowCollector<VideoSketchPreflightResult?>) {
        source.collect { response ->
            // An expired ticket aborts before the body is read
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            val body = response.body

            val apiResult = try {
                // A missing or non-numeric codec header falls back to 0, so the body is then read
                // as plain text.
                val codecValue = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

                // 0: plain text, 1: encoded bytes, 2: Base64 wrapped encoded bytes
                val bodyString = when (codecValue) {
                    0 -> {
                        body.string()
                    }

                    1 -> {
                        FileUtils2.bytesToString(ByteDecoder.DEFAULT.decode(body.bytes()))
                    }

                    2 -> {
                        FileUtils2.bytesToString(
                            ByteDecoder.DEFAULT.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                        )
                    }

                    else -> {
                        ""
                    }
                }

                val jsonObject = JsonProvider.json().parseToJsonElement(bodyString).jsonObject
                // A code that is not an integer makes int throw, and the Throwable catch below
                // wraps that; a missing code gives -1 here but 0L for the long form.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // When both keys exist, msg wins over message, and a JSON null value yields a null
                // message.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }

                // For example, code 1001 throws apiError carrying the data field re-encoded as a
                // JSON string, or null when data is absent.
                if (code != 0) {
                    val dataString = jsonObject["data"]?.let {
                        JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, message, dataString)
                }

                // A missing data field leaves data null, and emit then raises an emptyData error
                // instead of emitting null.
                val data = jsonObject["data"]?.let {
                    JsonProvider.json().decodeFromJsonElement(VideoSketchPreflightResult.serializer(), it)
                }
                ApiResult(code, message, codeAsLong, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.wrap(e)
            }

            emit(collector, apiResult)
        }
    }

    /**
     * Emits only non-null data; for null data it throws emptyData carrying the envelope's code and
     * message.
     */
    private suspend fun emit(
        collector: FlowCollector<VideoSketchPreflightResult?>,
        res: ApiResult<VideoSketchPreflightResult>,
    ) {
        val data = res.data
        val value = data ?: throw ApiResponseException.emptyData(res.code, res.message)
        collector.emit(value)
    }
}
