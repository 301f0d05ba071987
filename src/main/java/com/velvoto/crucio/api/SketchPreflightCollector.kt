/*
 * Converts each HTTP response from an upstream flow into a SketchPreflight for the downstream
 * collector. It rejects an expired ticket, decodes the body by its codec header, and reads a JSON
 * envelope of code, message and data. Any failure inside the decoding block becomes an
 * ApiResponseException before the data is emitted.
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.SketchPreflight
import li.etc.c.ByteDecoder

class SketchPreflightCollector(private val downstream: FlowCollector<SketchPreflight>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is read and outside the try, so this exception reaches the
        // caller unwrapped; an empty header value counts as absent.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body

        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val decodedBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.inflate(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(decodedBody).jsonObject
            // A missing code becomes -1 and so is treated as an error; longCode reads the same
            // field as a Long and defaults to 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, so {"msg":null,"message":"ok"} gives a null msg
            // rather than "ok".
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val dataValue = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromResponse(code, msg, dataValue)
            }

            val data = jsonObject["data"]?.let {
                JsonConfig.defaultJson().decodeFromJsonElement(SketchPreflight.serializer(), it)
            }
            ApiResponse2(code, msg, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (t: Throwable) {
            throw ApiResponseException.fromThrowable(t)
        }

        // Outside the try, so a missing data field and any exception from downstream propagate
        // without wrapping.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.missingData(apiResponse.code, apiResponse.msg))
    }
}
