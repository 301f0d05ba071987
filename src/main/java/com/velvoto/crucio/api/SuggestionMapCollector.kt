/*
 * Decodes each upstream HTTP response into one SuggestionResponse and emits it downstream. A
 * ticket-expiry header aborts early. Otherwise the codec header picks how the body is read, and
 * the envelope's code selects error or success. Failures while decoding leave as an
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

import okhttp3.Response

import li.etc.c.p.T

import unnamed.ApiResult
import unnamed.FileUtils2
import unnamed.SuggestionResponse
import unnamed.JsonProvider

class SuggestionMapCollector(
    private val collector: FlowCollector<SuggestionResponse>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body

        val apiResult = try {
            // The codec header tells how the body has to be decoded before parsing.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 2, for example, Base64-decodes the bytes without line wrapping, passes them
            // through T.d, then converts them with FileUtils2.bytesToString.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(text).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // Keys are checked rather than values, so {"msg":null,"message":"x"} yields a null
            // message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // Error details keep the data field as JSON text instead of decoding it.
                val data = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(SuggestionResponse.serializer(), it)
            }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // A timeout while reading the body maps to a timeout error; any other exception,
            // including a parse failure, goes through fromThrowable.
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // Code 0 with no data field is still a failure, thrown after the try so it is not
        // rewrapped.
        val response = apiResult.data ?: throw ApiResponseException.missingData(apiResult.code, apiResult.message)
        collector.emit(response)
    }
}
