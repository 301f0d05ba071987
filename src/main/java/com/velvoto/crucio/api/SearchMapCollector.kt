/*
 * Turns each upstream HTTP response into one SearchResponse for the wrapped downstream collector.
 * emit rejects ticket-expired responses, decodes the body as the codec header directs, and parses
 * the JSON envelope. It then either throws an ApiResponseException or forwards the decoded data
 * field.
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
import unnamed.SearchResponse
import unnamed.FileUtils2
import unnamed.JsonProvider

class SearchMapCollector(
    private val collector: FlowCollector<SearchResponse>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty header value means expired. This check runs outside the try, so the
        // exception is not rewrapped and the body stays unread.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body

        val apiResult = try {
            // The codec header tells how the body has to be decoded before parsing.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header means codec 0. An unknown codec such as 5 gives
            // empty text, which fails parsing and is rethrown through fromThrowable.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and so is reported as an API error; longCode reads the
            // same field but defaults to 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, data)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(SearchResponse.serializer(), it)
            }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            // Passed through unchanged so the apiError above is not wrapped again by the Throwable
            // branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        val response = apiResult.data ?: throw ApiResponseException.missingData(apiResult.code, apiResult.message)
        collector.emit(response)
    }
}
