/*
 * Turns each HTTP response into a bare Unit signal for a downstream collector, sent only after the
 * response passes its checks. A non-empty ticket-expire header aborts the response before its body
 * is read. Otherwise the body is decoded according to the codec header, parsed as a JSON object,
 * and its "code" field is checked. Every failure leaves as an ApiResponseException, so downstream
 * sees either Unit or that one exception type.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class SettingPushUpdateCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // This check sits outside the try, so ticketExpired is thrown unchanged; an empty header
        // value counts as absent.
        if (ticketExpire != null && ticketExpire.isNotEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val apiResult = try {
            val codec = response.header("X-Crucio-Codec")
            // Codec 1 is an encoded body, codec 2 the same wrapped in Base64
            val apiResultResponse: String = when (codec?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> body.bytes().let { ByteDecoder.decode(it) }.let { FileUtils.bytesToString(it) }
                2 -> body.bytes().let { android.util.Base64.decode(it, android.util.Base64.NO_WRAP) }.let { ByteDecoder.decode(it) }.let { FileUtils.bytesToString(it) }
                else -> ""
            }
            val apiResultJsonObject = JsonConfig.json().parseToJsonElement(apiResultResponse).jsonObject
            // A missing code becomes -1, so a body such as {"msg":"ok"} is rejected as an API
            // error.
            val apiResultCode = (apiResultJsonObject["code"]?.jsonPrimitive?.int ?: -1)
            val apiResultTicketStatus = (apiResultJsonObject["code"]?.jsonPrimitive?.long ?: 0L)
            val apiResultMessage: String? = when {
                apiResultJsonObject.containsKey("msg") -> {
                    apiResultJsonObject["msg"]?.jsonPrimitive?.contentOrNull
                }
                apiResultJsonObject.containsKey("message") -> {
                    apiResultJsonObject["message"]?.jsonPrimitive?.contentOrNull
                }
                else -> {
                    null
                }
            }
            if (apiResultCode != 0) {
                throw ApiResponseException.apiError(
                    apiResultCode,
                msg = apiResultMessage,
                    data = apiResultJsonObject["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) },
                )
            }
            ApiResponse2<Unit>(apiResultCode, apiResultMessage, apiResultTicketStatus, null)
        } catch (e: ApiResponseException) {
            // Rethrown as is, so errors raised inside the try are not wrapped again by the
            // Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Reached only when code is 0, giving one Unit for each accepted response.
        collector.emit(Unit)
    }
}
