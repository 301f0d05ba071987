/*
 * Turns each HTTP response into top-roles data and emits it downstream, or throws an
 * ApiResponseException instead. The body is decoded according to the codec header and parsed as a
 * JSON envelope. The envelope's code must be zero, and then its data field is decoded. Failures
 * inside that decoding pipeline are mapped to ApiResponseException variants.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.contentOrNull

import okhttp3.Response

import li.etc.c.p.T

import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.TopRolesResponse

class TopRolesInlinedMapCollector(
    private val downstream: FlowCollector<TopRolesResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
            // Checked before the body is read, so any non-empty ticket-expire value aborts
            // regardless of status or content.
            val ticketExpire = value.header("X-Crucio-Ticket-Expire")
            if (!ticketExpire.isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            val body = value.body
            val result = try {
                // Codec header: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val text = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(T.d(body.bytes()))
                    2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                // Throws if the text is not a JSON object, and that failure is rewrapped by the
                // generic catch below.
                val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
                // A missing code becomes -1 and counts as an error, while a non-integer code makes
                // int throw; a missing code gives codeLong 0.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // When both keys are present, msg takes precedence over message, and a JSON null
                // value yields a null message.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                // For example, {"code":401,"msg":"denied","data":{...}} throws apiError(401,
                // "denied", data re-serialised as a JSON string).
                if (code != 0) {
                    val errorData = jsonObject["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, message, errorData)
                }
                // For example, {"code":0,"msg":"ok","data":{...}} gives ApiResponse2(0, "ok", 0,
                // decoded data), and an absent data field leaves data null.
                val data = jsonObject["data"]?.let {
                    JsonConfig.json().decodeFromJsonElement(TopRolesResponse.serializer(), it)
                }
                ApiResponse2(code, message, codeLong, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
            // This sits outside the try, so a null data field raises emptyData and exceptions from
            // the downstream collector are not rewrapped.
            downstream.emit(
                result.data ?: throw ApiResponseException.emptyData(result.code, result.message)
            )

    }
}
