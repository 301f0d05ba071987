/*
 * Turns each HTTP response from an upstream flow into an ApiResult envelope and forwards it
 * downstream. The ticket-expire header is checked first. The body is then decoded by the codec
 * header and parsed for code and message. A non-zero code raises an ApiResponseException carrying
 * the raw data, while success is emitted with null data.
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

import li.etc.c.ByteDecoder

import okhttp3.Response
import okhttp3.ResponseBody

import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2

class RemarksMapCollector(
    private val collector: FlowCollector<ApiResult<Any?>>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty ticket-expire header means the session ticket is no longer valid
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body: ResponseBody = response.body
        val result = try {
            // A missing or non-numeric codec header counts as 0, which means plain text; a header
            // such as "7" leaves the parser an empty string.
            val codec: Int = run {
                val text = response.header("X-Crucio-Codec")
                text?.toIntOrNull() ?: 0
            }
            // Codec 0 is plain text, 1 is encoded bytes, 2 is Base64 of encoded bytes
            val jsonText: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonProvider.json().parseToJsonElement(jsonText).jsonObject
            // The Int code, which defaults to -1, decides success, and the Long copy, which
            // defaults to 0, is only stored in the result.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A "msg" key takes priority even when its value is null, and "message" is read only
            // when "msg" is absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // For a failure, data {"a":1} reaches the error as the string "{\"a\":1}", and a
            // missing data key reaches it as null.
            if (code != 0) {
                throw ApiResponseException.apiError(code, message, jsonObject["data"].let { raw ->
                    if (raw == null) {
                        null
                    } else {
                        val json = JsonProvider.json()
                        json.encodeToString(JsonElement.serializer(), raw)
                    }
                })
            }
            // The remarks call carries no payload, so "data" is not decoded
            ApiResult<Any?>(code, message, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // A success with null data is still emitted here, and downstream exceptions are not
        // wrapped.
        collector.emit(result)
    }
}
