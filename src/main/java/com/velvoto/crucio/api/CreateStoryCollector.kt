/*
 * Reads each HTTP Response as a JSON envelope and forwards its data, decoded as ChatResponse, to
 * the downstream collector. An expiry header, an undecodable body, a nonzero code or an absent
 * data field each end the emit with an ApiResponseException instead. The try block yields an
 * ApiResponse2, and its data is checked only after the catches, just before the single downstream
 * emit.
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
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.ChatResponse

class CreateStoryCollector(
    private val downstream: FlowCollector<ChatResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        val apiResponseValue = try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.decodeToString(T.d(body.bytes()))
                2 -> FileUtils.decodeToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // Without a code key the result is -1, which sends the response down the error path.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A present msg key is used even when null, and message is read only when msg is
            // absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // On failure the raw data element is handed on as a JSON string instead of being
                // decoded.
                val data = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            // A data element whose shape does not match ChatResponse throws here and ends up in
            // the Throwable branch.
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(ChatResponse.serializer(), it)
            }
            ApiResponse2(code, message, codeAsLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // A success envelope with no data key still fails, carrying code 0 and the envelope's
        // message.
        val data = apiResponseValue.data
            ?: throw ApiResponseException.emptyData(apiResponseValue.code, apiResponseValue.message)

        // The downstream collector is reached only after every check has passed.
        downstream.emit(data)
    }
}
