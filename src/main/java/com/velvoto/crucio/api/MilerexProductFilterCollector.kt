/*
 * Unwraps a server envelope from each OkHttp Response and emits a filtered product list. The
 * ticket header is checked first. The body is then decoded by codec, parsed as a JSON object with
 * code, msg or message, and data fields, and mapped to an ApiResponse, with every failure in that
 * step rethrown as an ApiResponseException. Only after a zero code and non-null data is the
 * products array decoded and narrowed before reaching the downstream collector.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.MilerexProductBean
import unnamed.JsonHolder

/**
 * Turns each raw Response into an unwrapped list of milerex products and emits only the two
 * subscription types downstream.
 */
class MilerexProductFilterCollector(
    private val downstream: FlowCollector<List<MilerexProductBean>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        return EmptyHolder2.INSTANCE.run {
            val response = value
            // Checked before the body is read, so an expired ticket fails with its own exception
            // rather than a decode error; any non-empty header value counts.
            if (response.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
                throw ApiResponseException.createTicketExpireException()
            }
            val responseBody = response.body
            val json = JsonHolder.json
            val apiStatus = runCatching {
                // A missing or non-numeric codec header falls back to 0, plain text. Codec 1 runs
                // the raw bytes through PayloadDecoder then gunzip, and codec 2 Base64-decodes
                // them first. Any other number yields an empty string, which fails to parse and
                // ends up as a response IO exception.
                val data = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> responseBody.string()
                    1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(responseBody.bytes()))
                    2 -> Base64.decode(responseBody.bytes(), Base64.NO_WRAP).let {
                        FileUtils2.gunzipToString(PayloadDecoder.decode(it))
                    }
                    else -> ""
                }
                val jsonObject = json.parseToJsonElement(data).jsonObject
                // A missing code becomes -1, so an envelope without one is treated as a failure
                // below.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val createdAt = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins whenever the key exists, even if its value is JSON null; message is
                // read only when msg is absent.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                }
                // Any non-zero code is a server-side failure; the raw "data" is passed along
                if (code != 0) {
                    throw ApiResponseException.createFailureCodeException(code, message, jsonObject["data"]?.let { json.encodeToString<JsonElement>(it) })
                }
                ApiResponse(
                    code = code,
                    timestamp = createdAt,
                    message = message,
                    data = if (jsonObject["data"] == null) {
                        null
                    } else {
                        // An element that is already an object is used as is. Any other element is
                        // decoded as a JsonObject, which throws for null, arrays or primitives and
                        // is then mapped to an IO failure.
                        if (jsonObject["data"] is JsonObject) {
                            jsonObject["data"] as JsonObject
                        } else {
                            json.decodeFromJsonElement<JsonObject>(jsonObject["data"]!!)
                        }
                    }
                )
            }

            val result = apiStatus.getOrElse {
                // Failure-code exceptions pass through unchanged, timeouts while reading the body
                // get a timeout exception, and everything else, including parse errors, becomes an
                // IO exception.
                throw when (it) {
                    is ApiResponseException -> it
                    is SocketTimeoutException -> ApiResponseException.createResponseTimeoutException(it)
                    else -> ApiResponseException.createResponseIOException(it)
                }
            }

            // A zero code with no data is reported as a data-null failure carrying the code and
            // message.
            val data = result.data ?: throw ApiResponseException.createDataNullException(result.code, result.message)
            // This decoding sits outside runCatching, so a missing products key (getValue throws
            // NoSuchElementException) or a malformed entry propagates without being mapped to an
            // ApiResponseException.
            val products = json.decodeFromJsonElement<List<MilerexProductBean>>(requireNotNull(data.getValue("products")))
            // Only the two subscription types pass: a list holding one milerex_subscription and
            // one product of any other type emits a one-element list, and an empty result is still
            // emitted.
            downstream.emit(products.filter { it.type == "milerex_auto_renewable_subscription" || it.type == "milerex_subscription" })
        }
    }
}
