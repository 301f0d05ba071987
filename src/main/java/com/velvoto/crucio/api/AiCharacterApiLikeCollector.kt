/*
 * Turns each raw response of the like call into a Unit signal. The ticket-expiry header and the
 * JSON envelope are checked with the same codec handling as the categories collector, and Unit is
 * emitted only when the code is 0.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.ByteDecoder

internal class AiCharacterApiLikeCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This is checked before the body is read, and any non-empty value ends collection with
        // ticketExpired.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        try {
            val body = value.body
            // The codec header selects how the body text is encoded
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> {
                    body.string()
                }

                1 -> {
                    FileUtils.toText(ByteDecoder.inflate(body.bytes()))
                }

                2 -> {
                    FileUtils.toText(ByteDecoder.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                }

                else -> {
                    ""
                }
            }
            // Codec values other than 0, 1 or 2 give empty text, whose parse fails and is reported
            // as unknown.
            val jsonElement = JsonConfig.json.parseToJsonElement(text)
            val jsonJsonObject = jsonElement.jsonObject
            // A missing code means -1, which the check below turns into withData with that code.
            val code = jsonJsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonJsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val msg = if (jsonJsonObject.containsKey("msg"))
                jsonJsonObject["msg"]?.jsonPrimitive?.contentOrNull
            else
                jsonJsonObject["message"]?.jsonPrimitive?.contentOrNull
            if (code != 0) {
                // If a data element is present, it is re-serialized to a JSON string and carried
                // by the exception.
                throw ApiResponseException.withData(code, msg, jsonJsonObject["data"]?.let { JsonConfig.json.encodeToString<JsonElement>(it) })
            } else {
                ApiResponse(code, msg, time, null)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            // Other failures, including errors while reading or parsing the body, become unknown.
            throw ApiResponseException.unknown(e)
        }

        // This is reached only when the code is 0, so the downstream sees one Unit per successful
        // response.
        collector.emit(value = Unit)
    }
}
