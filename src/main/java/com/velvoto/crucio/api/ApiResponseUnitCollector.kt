/*
 * Follows the same path as the data collector, but for calls whose result carries no payload. It
 * checks the ticket-expire header, decodes the body according to the codec header, parses the
 * envelope and throws an ApiResponseException for a nonzero code. On success it ignores any data
 * field and sends a single Unit downstream, so the collector only signals that the call succeeded.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import li.etc.c.CryptoCodec
import okhttp3.Response
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ApiResponseUnitCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val resp = value
        val ticketExpire = resp.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value fails the call before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            when {
                else -> throw ApiResponseException.ticketExpired()
            }
        }

        val body = resp.body
        val jsonString = try {
            val codecHeader = resp.header("X-Crucio-Codec")
            // The codec header selects how the body is encoded: 0 plain, 1 raw payload, 2 Base64 payload
            val codec = codecHeader?.toIntOrNull() ?: 0
            // Missing or non-numeric headers fall back to 0. Unknown values such as 3 produce an
            // empty string that fails parsing below and is reported as unknown.
            when (codec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    val gzip = CryptoCodec.PayloadDecoder.decrypt(body.bytes())
                    FileUtils2.gunzipToString(gzip)
                }

                2 -> {
                    val gzipData = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val gzip = CryptoCodec.PayloadDecoder.decrypt(gzipData)
                    FileUtils2.gunzipToString(gzip)
                }

                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Kept as is, so the Throwable branch does not wrap it as unknown.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        val json = JsonHolder.json

        try {
            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // Without a code the value is -1, so the call fails through apiError(-1, ...).
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val bodyCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val text = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // Only code 0 counts as success. For example, code 401 throws apiError with 401, the
            // message and the raw data JSON.
            if (code != 0) {
                val dataJson = jsonObject["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }

                throw ApiResponseException.apiError(code, text, dataJson)
            }

            val jsonElement = jsonObject["data"]
            // The envelope is built with null data and its value is discarded; success is
            // signalled only by reaching the emit below.
            ApiResponse(
                code = code,
                message = text,
                timestamp = bodyCode,
                data = null
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // Emitted once per response, and only after every check above has passed.
        downstream.emit(
            Unit
        )
    }
}
