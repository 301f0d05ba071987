/*
 * Turns each upstream HTTP response into a parsed CollectionUserApiResponse for the downstream
 * collector. emit first checks the ticket-expiry header. It then decodes the body as the
 * X-Crucio-Codec header says and reads a JSON envelope of code, msg or message, and data. It
 * forwards data only when code is 0. Decoding, parsing and server errors all leave emit as an
 * ApiResponseException.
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
import unnamed.CollectionUserApiResponse
import unnamed.JsonProvider
import unnamed.FileUtils2

/**
 * [CollectionRoleDonateFlow] 的实际收集器
 */
internal class CollectionRoleDonateCollector(
    private val downstream: FlowCollector<CollectionUserApiResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value aborts before the body is read; the check sits outside the try, so
        // ticketExpired reaches the caller without being wrapped as unknown.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseData = response.body

        // A missing or non-numeric codec header falls back to 0. An unsupported value such as 3
        // gives an empty string, which fails JSON parsing and ends up as unknown.
        val result = try {
            // X-Crucio-Codec：0 为明文；1 需经 T.d 解码；2 先做 Base64 解码再经 T.d 解码；其余为空串
            val body = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseData.string()
                1 -> FileUtils2.bytesToString(T.d(responseData.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(responseData.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonProvider.json().parseToJsonElement(body).jsonObject
            // An absent code becomes -1, so the envelope counts as an error. A code that does not
            // fit an Int, such as 3000000000, throws here and is reported as unknown before the
            // long read below runs.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even if it holds JSON null; in that case message
            // stays null and the message key is not consulted.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // A failed call passes its data subtree on as a JSON string, or null when the key
                // is absent.
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }

            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(CollectionUserApiResponse.serializer(), it)
            }
            ApiResult(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // This runs outside the try, so exceptions from the downstream collector propagate
        // unchanged. A code of 0 with no data key ends in missingData.
        downstream.emit(
            result.data ?: throw ApiResponseException.missingData(result.code, result.message)
        )
    }
}
