/*
 * Turns each upstream HTTP response into a TagResponse for the downstream collector. It rejects an
 * expired ticket, decodes the body according to the codec header, and parses the text as a JSON
 * envelope. It forwards the data only when the code is zero and data is present. Every failure
 * leaves as an ApiResponseException: existing ones pass through unchanged, socket timeouts become
 * timeout errors, and anything else becomes an unknown error.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.TagResponse
import li.etc.c.ByteDecoder

class RolePostTagMapCollector(
    private val downstream: FlowCollector<TagResponse>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        val parsed = run {
            // Any non-empty value of this header counts as expired, and the check runs before the
            // body is read.
            val bool = response.header("X-Crucio-Ticket-Expire")?.isNotEmpty()
            if (bool == true) {
                throw ApiResponseException.ticketExpired()
            }
            val body = response.body
            try {
                // A missing or non-numeric codec header means 0, plain text; 1 inflates the raw
                // bytes; 2 Base64-decodes (NO_WRAP) and then inflates; any other value yields an
                // empty string, which then fails JSON parsing as an unknown error.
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
                // Caught first so an ApiResponseException is not rewrapped by the Throwable
                // branch.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unknown(e)
            }
        }
        val envelope = try {
            val rawJson = JsonConfig.json().parseToJsonElement(parsed).jsonObject
            // A missing code becomes -1 and so takes the business-error branch; a non-numeric code
            // throws and ends up as an unknown error.
            val code = rawJson["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = rawJson["code"]?.jsonPrimitive?.long ?: 0L
            // A msg key wins even when its value is JSON null, and then message is not read.
            val msg = if (rawJson.containsKey("msg")) {
                rawJson["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                rawJson["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code == 0) {
                val dataJson = rawJson["data"]?.let { data ->
                    JsonConfig.json().decodeFromJsonElement<TagResponse>(data)
                }

                ApiResponse2(
                    code = code,
                    message = msg,
                    timestamp = timestamp,
                    data = dataJson,
                )
            } else {
                // For example, code 1001 with a data object throws business(1001, msg, that object
                // as JSON text).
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
        val data = envelope.data
        // A success envelope without a data key still fails here, so downstream receives only
        // non-null values.
        if (data == null) {
            throw ApiResponseException.fromResult(envelope.code, envelope.msg)
        }
        downstream.emit(data)
    }
}
