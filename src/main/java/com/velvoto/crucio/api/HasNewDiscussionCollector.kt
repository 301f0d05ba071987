/*
 * Acts as a Flow collector of OkHttp responses that unwraps the API envelope and forwards only the
 * has_new_discussion flag to the wrapped Boolean collector. Each response is checked for an
 * expired ticket, decoded by the codec header, parsed as JSON and rejected unless its code is
 * zero. Decoding and parsing failures surface as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

internal class HasNewDiscussionCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // Any non-empty value of this header aborts before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body

        val apiResponse: ApiResponse2<*> = try {
            // A missing or non-numeric header falls back to codec 0; an unlisted number yields
            // empty text, which the parser rejects and the generic catch wraps.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.getJson().parseToJsonElement(text).jsonObject
            // The code is read twice: the Int drives the success check, the Long is stored in the
            // envelope.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys are present; a JSON null value gives a null
            // message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                if (it is JsonObject) it else JsonConfig.getJson().decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        val data = apiResponse.data
            ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)

        // These lookups sit outside the try, so a missing has_new_discussion key or a non-boolean
        // value throws its own exception rather than an ApiResponseException.
        @Suppress("UNCHECKED_CAST")
        val hasNewDiscussion = (data as Map<String, JsonElement>).getValue("has_new_discussion").jsonPrimitive.boolean

        collector.emit(hasNewDiscussion)
    }
}
