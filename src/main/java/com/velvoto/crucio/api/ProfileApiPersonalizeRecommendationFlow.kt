/*
 * Turns each HTTP response from the upstream flow into one Boolean read from the
 * personalize_recommendation field of its JSON data. The response is rejected on an expired-ticket
 * header, decoded per X-Crucio-Codec and parsed as a code/msg/data envelope; a non-zero code or
 * any decoding failure ends collection with an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.ByteDecoder

class ProfileApiPersonalizeRecommendationFlow(private val upstream: Flow<Response>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
                // Checked before the body is touched, so any non-empty header value aborts without
                // reading or parsing the body.
                throw ApiResponseException.ticketExpired()
            }

            val body = value.body
            val apiResponse = try {
                // X-Crucio-Codec: 0 plain text, 1 decoded by ByteDecoder, 2 Base64 first, then ByteDecoder
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // An unknown codec yields empty text, which fails to parse below and surfaces
                // through fromThrowable.
                val text = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                    2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
                // A missing code becomes -1 and is treated as an error below, while longCode falls
                // back to 0; a code too large for Int throws here and is wrapped by fromThrowable.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins whenever the key exists, even if its value is JSON null, in which case
                // the message is null and "message" is not consulted.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    val dataText = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                    throw ApiResponseException.apiError(code, message, dataText)
                }
                val data = jsonObject["data"]?.let {
                    it as? JsonObject ?: JsonConfig.json().decodeFromJsonElement<JsonObject>(it)
                }
                ApiResponse(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so the apiError above is not rewrapped by the Throwable
                // branch; this branch must stay first.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }

            val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
            // This lookup is outside the try, so a missing key or a non-boolean value escapes as a
            // plain exception rather than ApiResponseException.
            val flag = data.getValue("personalize_recommendation").jsonPrimitive.boolean
            collector.emit(flag)
        }
    }
}
