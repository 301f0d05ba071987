/*
 * Turns each purchase response into a single Unit emission once the body reports success, and
 * otherwise throws an ApiResponseException. emit checks the ticket header, decodes the body as the
 * codec header says, parses it as a JSON object and checks its code, wrapping failures from that
 * block as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.JsonElement

import okhttp3.Response

import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * Checks the purchase response and emits [Unit] once it reports success; the data block is not used.
 */
class AiSkinApiPurchaseMapCollector(private val downstream: FlowCollector<Unit?>) :
    FlowCollector<Response?> {
    override suspend fun emit(value: Response?) {
        val response = value!!
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        try {
            // A missing or non-numeric codec header falls back to 0, and any codec outside 0 to 2
            // gives empty text, which fails to parse and surfaces through fromThrowable.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so such a body is reported as an API error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist, even if msg holds JSON null.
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
                throw ApiResponseException.apiError(code, message, errorData)
            }
            ApiResponse2<Unit>(code, message, codeValue, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Reached only when code is 0, and outside the try, so exceptions from downstream pass
        // through unwrapped.
        downstream.emit(Unit)
    }
}
