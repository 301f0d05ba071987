/*
 * Turns a flow of raw OkHttp responses into ProfileStoriesResponse values. Each response is first
 * checked for an expired-ticket header. Its body is then decoded according to the codec header and
 * parsed as a code/msg/data envelope. The decoded data is passed to the wrapped collector, and
 * every failure reaches the caller as an ApiResponseException.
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

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.StoryStickyPageResponse as ProfileStoriesResponse
import unnamed.FileUtils2

class ProfileStoriesCollector(private val collector: FlowCollector<ProfileStoriesResponse?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header stops processing before the body is read; since the
        // check sits outside the try, ticketExpired propagates unchanged.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val result = try {
            // A missing or non-numeric header falls back to 0, so the body is read as text.
            val type = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val json = when (type) {
                // Only one branch reads the body; any other codec value gives an empty string,
                // which fails to parse below and surfaces through fromThrowable.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(json).jsonObject
            // With no "code" key the code is -1, so the envelope counts as an error; codeValue
            // reads the same field as a long, defaulting to 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence over "message" when both keys exist.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // For example {"code":3,"message":"x"} throws apiError(3, "x", null); a present data
            // field is handed over re-encoded as JSON text.
            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(ProfileStoriesResponse.serializer(), it)
            }
            ApiResult(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // The downstream collector never receives null here: absent data becomes emptyData with
        // the envelope's code and message, thrown outside the try.
        collector.emit(result.data() ?: throw ApiResponseException.emptyData(result.code(), result.message()))
    }
}
