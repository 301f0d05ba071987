/*
 * Turns each upstream HTTP response into the new story highlight uuid and emits it to the wrapped
 * collector. Each response goes through the ticket check, then body decoding chosen by the codec
 * header, then JSON parsing into an ApiResponse, and finally the field lookup in its data.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import okhttp3.Response

import li.etc.c.p.T

import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.JsonConfig
import unnamed.FileUtils2.bytesToString

class PublishDraftCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        collector.emit(run {
            // Runs outside the try, so whatever it throws reaches the caller without being
            // rewrapped.
            ApiDefaults.checkTicketInvalid(response)
            val body = response.body
            // Any failure in decoding or parsing leaves as ApiResponseException; the field lookup
            // after the try, where null data raises emptyData, is not wrapped.
            val apiResponse = try {
                // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
                val responseString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    // A missing or non-numeric header counts as 0.
                    0 -> body.string()
                    1 -> bytesToString(T.d(body.bytes()))
                    2 -> bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                ApiResponse.from<JsonObject>(JsonConfig.defaultJson().parseToJsonElement(responseString).jsonObject)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
            (apiResponse.data ?: throw ApiResponseException.emptyData(
                apiResponse.code,
                apiResponse.message
            )).getValue("new_story_highlight_uuid").jsonPrimitive.content
        })
    }
}
