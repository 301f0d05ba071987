/*
 * Decodes one HTTP response envelope and emits its data as a single object. It fails with
 * ApiResponseException on an expired ticket, a non-zero code, a timeout, any decoding error or
 * absent data. The steps run in a fixed order: header check, body decoding by codec, envelope
 * checks, then data decoding. This order means the body is read at most once, and only after the
 * ticket check passes.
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
import li.etc.c.CryptoCodec.PayloadDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ZalreViaActionPriceBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Collects raw responses, unwraps the code/msg/data envelope into an ZalreViaActionPriceBean and
 * emits it to the downstream collector.
 */
class ResponseUnwrapCollector6(
    @JvmField val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty value aborts before the body is touched.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val json = JsonHolder.json
        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(PayloadDecoder.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(PayloadDecoder.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // An absent code becomes -1 and is reported as an API error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                val dataJson = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                // Any data sent with the error is kept as a JSON string.
                throw ApiResponseException.apiError(code, message, dataJson)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(ZalreViaActionPriceBean.serializer(), it)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts are caught ahead of Throwable so they get their own exception.
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Reached with null only when code is 0 but the data key is absent.
        val data = apiResponse.data
            ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
