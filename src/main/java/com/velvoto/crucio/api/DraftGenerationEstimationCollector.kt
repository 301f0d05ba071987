/*
 * Turns one HTTP response into a DraftGenerationEstimation for the downstream collector, or else
 * into an ApiResponseException. emit first checks the ticket-expiry header, then picks a body
 * decoding from the X-Crucio-Codec header and parses the text as a JSON envelope of code, message
 * and data. It forwards the decoded data only when code is 0 and data is present, and any failure
 * in the parsing block leaves as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.ApiResponse2
import unnamed.DraftGenerationEstimation
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class DraftGenerationEstimationCollector(
    private val downstream: FlowCollector<DraftGenerationEstimation>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
            val x = ApiDefaults.instance

    // Any non-empty value in this header ends the call before the body is read.
    if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
        throw ApiResponseException.ticketExpired()
    }
        val responseBody = value.body
        val response = try {
            // A missing or non-numeric header counts as codec 0, plain text.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 2 undoes Base64 before the same ByteDecoder pass as codec 1; any other codec
            // yields empty text, which fails to parse and is reported as unknown.
            val jsonString = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.toText(ByteDecoder.instance.decode(responseBody.bytes()))
                2 -> FileUtils.toText(ByteDecoder.instance.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1, so it is treated as an error below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The long value is read from the same "code" key
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg wins over message.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The error data is re-encoded to JSON text so it can travel with the exception.
                val dataString = jsonObject["data"]?.let { JsonConfig.json.encodeToString(it) }
                throw ApiResponseException.fromResponse(code, message, dataString)
            }
            val decoded = jsonObject["data"]?.let {
                JsonConfig.json.decodeFromJsonElement<DraftGenerationEstimation>(it)
            }
            ApiResponse2(code, message, longCode, decoded)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // A success code with no data key still fails here, using the envelope's code and message.
        val data = response.data ?: run {
            throw ApiResponseException.forResult(response.code, response.message)
        }
        downstream.emit(data)
    }
}
