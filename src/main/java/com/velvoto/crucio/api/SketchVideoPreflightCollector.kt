/*
 * Handles one HTTP response carrying a video sketch. It rejects an expired ticket, decodes the
 * body per X-Crucio-Codec, parses the JSON envelope, and emits SketchVideoData when the code is 0
 * and data is present. All failures leave as ApiResponseException, and only a socket timeout gets
 * its own timeout variant.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.SketchVideoData
import unnamed.gunzipToString as utf8

class SketchVideoPreflightCollector(private val collector: FlowCollector<SketchVideoData>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty expiry header aborts before the body is consumed.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val result = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val body = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> value.body.string()
                // utf8 here is the gunzipToString import under another name.
                1 -> ByteDecoder.inflate(value.body.bytes()).utf8()
                2 -> ByteDecoder.inflate(Base64.decode(value.body.bytes(), Base64.NO_WRAP)).utf8()
                else -> ""
            }
            // Codecs outside 0 to 2 give an empty string, whose parse failure reaches
            // fromThrowable.
            val jsonObject = JsonProvider.json().parseToJsonElement(body).jsonObject

            // No code field means -1 and thus the error branch, while a non-numeric code throws
            // and is wrapped.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // For example, {"msg":null,"message":"x"} gives null, since msg is checked first.
            val msg = when {
                jsonObject.containsKey("msg") -> {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                }

                jsonObject.containsKey("message") -> {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                }

                else -> null
            }

            if (code == 0) {
                val data = jsonObject["data"]?.let {
                    JsonProvider.json().decodeFromJsonElement<SketchVideoData>(it)
                }
                ApiResult(code, msg, ts, data)
            } else {
                // Non-zero codes carry the raw data element re-serialised as a JSON string.
                throw ApiResponseException.apiError(code, msg, jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                })
            }
        } catch (e: ApiResponseException) {
            // This branch is kept separate so exceptions already of this type escape unchanged.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // Because this is outside the try, errors from the downstream collector are not converted.
        result.data?.let {
            collector.emit(it)
        } ?: throw ApiResponseException.emptyData(result.code, result.message)
    }
}
