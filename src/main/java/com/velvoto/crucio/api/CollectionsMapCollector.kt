/*
 * Turns each HTTP response from an upstream flow into a CollectionList that is emitted downstream,
 * or into an ApiResponseException. emit first checks the ticket-expiry header. It then decodes the
 * body as the codec header says and parses the text as a JSON envelope of code, msg or message,
 * and data. Only on code 0 is data mapped with fastjson. Failures inside decoding and parsing
 * become one of the ApiResponseException kinds, while the downstream emit runs after that try, so
 * its own errors pass through unwrapped.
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
import li.etc.c.p.T
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException
import app.data.story.CollectionList

class CollectionsMapCollector(private val downStream: FlowCollector<Any>) : FlowCollector<okhttp3.Response> {
    override suspend fun emit(upStreamValue: okhttp3.Response) {
        val header = upStreamValue.header("X-Crucio-Ticket-Expire")
        // Any non-empty value ends the call before the body is read; an absent or empty header
        // lets the response through.
        if (header?.isNotEmpty() == true) {
            throw ApiResponseException.ticketExpired()
        }

        val body = upStreamValue.body
        val apiResult = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64-wrapped encoded bytes
            val contentCodec = upStreamValue.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header falls back to 0. Any other number, such as 3, gives
            // an empty string, which parseToJsonElement rejects, so it surfaces as an unknown
            // error.
            val bodyString = when (contentCodec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    val compressed = body.bytes()
                    FileUtils.bytesToString(T.d(compressed))
                }

                2 -> {
                    val decodeBytes = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils.bytesToString(T.d(decodeBytes))
                }

                else -> ""
            }
            JsonConfig.json().parseToJsonElement(bodyString).jsonObject.let {
                // A missing code becomes -1, so an envelope without code is reported as
                // serverError(-1, msg, data).
                val code = it["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = it["code"]?.jsonPrimitive?.long ?: 0L
                val msg = when {
                    it.containsKey("msg") -> it["msg"]?.jsonPrimitive?.contentOrNull
                    it.containsKey("message") -> it["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
                if (code != 0) {
                    val data = it["data"]?.let { element ->
                        JsonConfig.json().encodeToString(JsonElement.serializer(), element)
                    }
                    throw ApiResponseException.serverError(code, msg, data)
                }
                val data = it["data"]?.let { element ->
                    com.alibaba.fastjson.JSON.parseObject(element.toString(), CollectionList::class.java)
                }
                ApiResponse2(code, msg, timestamp, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        val data = apiResult.data
        // A success envelope without a data key arrives here as null and is reported as nullData.
        if (data != null) {
            downStream.emit(data)
        } else {
            throw ApiResponseException.nullData(apiResult.code, apiResult.message)
        }
    }
}
