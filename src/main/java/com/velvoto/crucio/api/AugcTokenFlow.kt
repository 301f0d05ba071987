/*
 * Turns a flow of HTTP responses into a flow of token strings. Each upstream value is cast to an
 * OkHttp Response and checked for a ticket-expiry header. Its body is then read according to the
 * codec header and parsed as JSON, the "code" field is checked, and the "token" field inside
 * "data" is emitted downstream. Errors raised inside the two try blocks are rethrown as
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder.Inflater
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * Each collect collects the upstream flow again and routes every element through
 * AugcTokenCollector.
 */
class AugcTokenFlow(private val flow: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(AugcTokenCollector(collector))
    }
}

class AugcTokenCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Response value fails this cast outside any try block, so it is not wrapped.
        val response = value as Response
        // Any non-empty header value aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val codec = try {
            // A missing or non-numeric header falls back to codec 0; for example, "abc" gives 0.
            response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        val apiResponse = try {
            // codec 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val text = when (codec) {
                // Any codec other than 0, 1 or 2 yields empty text, which fails to parse and is
                // rethrown through fromThrowable.
                0 -> body!!.string()
                1 -> FileUtils.bytesToString(Inflater.inflate(body!!.bytes()))
                2 -> FileUtils.bytesToString(Inflater.inflate(Base64.decode(body!!.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing "code" becomes -1 and is treated as an error; a value outside Int range,
            // such as 3000000000, makes int throw.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message".
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromApiError(code, message, errorData)
            }
            val dataElement = jsonObject["data"]
            val data = dataElement?.let {
                // A non-object "data" element is handed to the JsonObject decoder instead.
                it as? JsonObject ?: JsonConfig.json().decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        val data = apiResponse.data
            ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.msg)
        // A missing "token" key makes getValue throw outside the try blocks; a JSON null token
        // emits "".
        @Suppress("UNCHECKED_CAST")
        collector.emit(
            (data as Map<String, JsonElement>)
                .getValue("token")
                .jsonPrimitive
                .contentOrNull ?: ""
        )
    }
}
