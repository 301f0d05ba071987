/*
 * Runs the same steps as the by-card collector, mapping each upstream response to one certify id
 * for the wrapped collector. It checks the ticket-expiry header, decodes the body according to the
 * codec header, parses the envelope, and reads the id from its data object. Errors raised inside
 * the try are converted to ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

import okhttp3.Response

import li.etc.c.ByteDecoder

import unnamed.ApiResponse
import unnamed.FileUtils

internal class FaceVerifyPreflightStandaloneCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty expiry header fails the response without consuming its body.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val certifyId = value.body.let { body ->
            val result = try {
                // Codec 0 is plain text, 1 is encoded bytes, 2 is the same bytes wrapped in Base64
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val content = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(ByteDecoder.Inflater.decode(body.bytes()))
                    2 -> FileUtils.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                ApiResponse.fromJsonString<JsonObject>(content)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unexpected(e)
            }

            // A null data object is reported with the envelope's code and message, and this throw
            // is not wrapped because it sits after the try.
            val data = result.data ?: throw ApiResponseException.missingData(result.code, result.message)
            checkNotNull(data.getValue("certify_id").jsonPrimitive.contentOrNull)
        }

        collector.emit(certifyId)
    }
}
