/*
 * Checks each upstream HTTP response for a ticket-expiry header, decodes its body by the codec
 * header, parses the JSON envelope and, when the code is zero, decodes its data into a
 * SketchGenerationEstimation that is emitted downstream. Failures are rethrown as
 * ApiResponseException: API errors, timeouts, unknown errors, or missing data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonConfig
import unnamed.SketchGenerationEstimation
import unnamed.FileUtils2

class SketchGenerationEstimationFlowCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Response> {

        override suspend fun emit(value: Response) {
            val ticketExpire = value.header("X-Crucio-Ticket-Expire")
            // Any non-empty value aborts before the body is read, so nothing is emitted.
            if (!ticketExpire.isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }

            val body = value.body

            val apiResponse = try {
                // The codec header tells how the body is encoded: plain, encoded bytes or Base64 of encoded bytes
                val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> FileUtils2.bytesToString(ByteDecoder.decode(body.bytes()))
                    2 -> FileUtils2.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }

                // An unrecognised codec yields empty text, which fails to parse here and surfaces
                // as an unknown error.
                val jsonObject = JsonConfig.defaultJson().parseToJsonElement(text).jsonObject
                // A missing code becomes -1 and is treated as an API error; a non-numeric code
                // throws and is reported as unknown.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins over message whenever its key exists, even if its value is JSON null.
                val msg = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }

                if (code != 0) {
                    val errorData = jsonObject["data"]?.let { JsonConfig.defaultJson().encodeToString(it) }
                    throw ApiResponseException.apiError(code, msg, errorData)
                }

                // Decoded only after a zero code; data whose shape does not match
                // SketchGenerationEstimation throws and becomes an unknown error.
                val data = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().decodeFromJsonElement<SketchGenerationEstimation>(it)
                }
                ApiResponse(code, msg, time, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unknown(e)
            }

            // An absent data field raises missingData with the response code and message; this
            // throw and the emit sit outside the try, so neither is rewrapped.
            downstream.emit(apiResponse.data ?: throw ApiResponseException.missingData(apiResponse.code, apiResponse.msg))
        }
}
