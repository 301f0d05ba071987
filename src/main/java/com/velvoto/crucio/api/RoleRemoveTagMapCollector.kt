/*
 * Checks each upstream HTTP response for success and signals it downstream with Unit, ignoring any
 * success payload. It rejects an expired ticket, decodes the body according to the codec header,
 * and parses the JSON envelope. Unit is emitted only when the code is zero. Failures leave as
 * ApiResponseException: existing ones unchanged, timeouts and other throwables wrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.ByteDecoder

class RoleRemoveTagMapCollector(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        val parsed = run {
            // Any non-empty header value means expired; this runs before the body is read.
            val bool = response.header("X-Crucio-Ticket-Expire")?.isNotEmpty()
            if (bool == true) {
                throw ApiResponseException.ticketExpired()
            }
            val body = response.body
            try {
                // Codec 0 or absent is plain text, 1 inflates the bytes, 2 Base64-decodes then
                // inflates, and other values give an empty string that fails parsing.
                when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> {
                        val data = ByteDecoder.Inflater.decompress(body.bytes())
                        FileUtils.toText(data)
                    }

                    2 -> {
                        val data = Base64.decode(body.bytes(), Base64.NO_WRAP)
                        val decompressed = ByteDecoder.Inflater.decompress(data)
                        FileUtils.toText(decompressed)
                    }

                    else -> ""
                }
            } catch (e: ApiResponseException) {
                // Caught first so ticket, business and other API errors are not rewrapped as
                // unknown.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unknown(e)
            }
        }
        try {
            val rawJson = JsonConfig.json().parseToJsonElement(parsed).jsonObject
            // The -1 default sends an envelope with no code to the business-error branch.
            val code = rawJson["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = rawJson["code"]?.jsonPrimitive?.long ?: 0L
            val msg = if (rawJson.containsKey("msg")) {
                rawJson["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                rawJson["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code == 0) {
                ApiResponse2<Unit>(
                    code = code,
                    message = msg,
                    timestamp = timestamp,
                    data = null,
                )
            } else {
                // Any error payload is re-serialized to JSON text and carried by the exception.
                val errData = rawJson["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.business(code, msg, errData)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // Reached only after every check passes, so each successful response yields exactly one
        // Unit.
        downstream.emit(Unit)
    }
}
