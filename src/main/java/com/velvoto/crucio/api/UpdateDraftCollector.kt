/*
 * Checks each upstream HTTP response to a draft update and emits Unit to the wrapped collector
 * once the body has been decoded per the codec header and parsed as an ApiResponse without error.
 * The response data itself is discarded.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.jsonObject

import okhttp3.Response

import li.etc.c.p.T

import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.JsonConfig
import unnamed.FileUtils2.bytesToString

class UpdateDraftCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        collector.emit(run {
            // Runs outside the try, so its exceptions are not rewrapped.
            ApiDefaults.checkTicketInvalid(response)
            val body = response.body
            // Only whether decoding and parsing succeed matters here; any failure is rethrown as
            // ApiResponseException, with timeouts going through their own factory.
            try {
                // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
                val responseString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> bytesToString(T.d(body.bytes()))
                    2 -> bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                ApiResponse.from<Unit>(JsonConfig.defaultJson().parseToJsonElement(responseString).jsonObject)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
            Unit
        })
    }
}
