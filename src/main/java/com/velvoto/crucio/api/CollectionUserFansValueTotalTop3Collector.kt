/*
 * Turns a flow of raw HTTP responses into a flow of decoded collection page objects. Each response
 * is checked for an expiry header, its body is decoded according to the codec header, and it is
 * parsed as a JSON envelope. Only the data of a zero-code envelope reaches the wrapped collector,
 * and every failure surfaces as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.PickCollectionUserFansValuePageResponse as CollectionInfo
import unnamed.JsonConfig
import unnamed.toText
import li.etc.c.ByteDecoder

/**
 * Each emitted Response produces either at most one downstream emission or an exception.
 */
class CollectionUserFansValueTotalTop3Collector(private val collector: kotlinx.coroutines.flow.FlowCollector<CollectionInfo>) : kotlinx.coroutines.flow.FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts before the body is read, so an expired ticket
        // is reported even when the body holds data.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val response: ApiResponse<CollectionInfo> = try {
            // Body encoding: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val json = (value.header("X-Crucio-Codec")
                ?.toIntOrNull() ?: 0)
                .let {
                    // A missing or non-numeric codec header falls back to 0, so a header value of
                    // "abc" reads the body as plain text.
                    when (it) {
                        0 -> body.string()
                        // Modes 1 and 2 share the ByteDecoder step; mode 2 first undoes Base64
                        // encoded without line wrapping.
                        1 -> ByteDecoder.decode(body.bytes()).toText()
                        2 -> ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)).toText()
                        else -> ""
                    }
                }
            val jsonObj = JsonConfig.json().parseToJsonElement(json).jsonObject
            // A missing code becomes -1, so an envelope without one takes the error branch below.
            val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObj["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message; a JSON null value yields null
            // through contentOrNull.
            val message: String? = if (jsonObj.containsKey("msg")) {
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObj.containsKey("message")) {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code == 0) {
                // An absent data key leaves data null, and that case is rejected after the try
                // block.
                ApiResponse(
                    code,
                    message,
                    timestamp,
                    jsonObj["data"]?.let {
                        JsonConfig.json()
                            .decodeFromJsonElement(CollectionInfo.serializer(), it)
                    }
                )
            } else {
                // For non-zero codes, the raw data element is re-serialized to a string and
                // carried in the exception.
                throw ApiResponseException.apiError(
                    code,
                    message,
                    jsonObj["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                )
            }
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the catch-all below does not wrap API errors raised above.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // Emission sits outside the try, so exceptions from the downstream collector propagate
        // unwrapped.
        collector.emit(
            response.data ?: throw ApiResponseException.nullData(response.code, response.message)
        )
    }
}
