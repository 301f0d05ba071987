/*
 * Turns each HTTP response into the selected character of a decoration payload, or null, and hands
 * it to the downstream collector. A ticket-expiry header aborts the response first. Otherwise the
 * body is decoded according to a codec header, parsed as a JSON envelope and checked for a zero
 * code. Failures during decoding and parsing reach callers as ApiResponseException.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils2
import unnamed.CharacterBean
import unnamed.DecorationData
import unnamed.JsonConfig
import java.net.SocketTimeoutException

internal class InternalDecorationUsingItemCollector(
    private val collector: FlowCollector<CharacterBean?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        with(value) {
            // Any non-empty value of this header means the ticket expired, so ticketExpired() is
            // thrown and the body is never read.
            val ticketExpired = header("X-Crucio-Ticket-Expire")
            if (!ticketExpired.isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }

            val responseBody = body
            val result = try {
                // A missing or non-numeric codec header falls back to 0, which reads the body as
                // plain text. An unknown codec yields an empty string, which fails JSON parsing
                // below and becomes an unknown() error.
                val codec = header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val codecText = when (codec) {
                    0 -> responseBody.string()

                    1 -> FileUtils2.bytesToString(T.d(responseBody.bytes()))

                    // Codec 2 is codec 1 with an extra Base64 layer: the body is Base64-decoded
                    // with NO_WRAP before it is passed to T.d.
                    2 -> FileUtils2.bytesToString(
                        T.d(
                            Base64.decode(
                                responseBody.bytes(),
                                Base64.NO_WRAP
                            )
                        )
                    )

                    else -> ""
                }
                val apiResponse = JsonConfig.json().parseToJsonElement(codecText).jsonObject
                // A missing code becomes -1, so the check below treats it as an error. A code that
                // is not an integer makes int throw, and that exception is wrapped by unknown().
                val code = apiResponse.get("code")?.jsonPrimitive?.int ?: -1
                val timestamp = apiResponse.get("code")?.jsonPrimitive?.long ?: 0L
                // msg takes precedence whenever the key is present, even when its value is JSON
                // null; message is read only when msg is absent.
                val message = if (apiResponse.contains("msg")) {
                    apiResponse.get("msg")?.jsonPrimitive?.contentOrNull
                } else {
                    apiResponse.get("message")?.jsonPrimitive?.contentOrNull
                }
                if (code != 0) {
                    // For a non-zero code the data element, if present, is serialized back to a
                    // JSON string and passed to apiError together with the code and message.
                    val responseData = apiResponse.get("data")?.let {
                        JsonConfig.json().encodeToString(it)
                    }
                    throw ApiResponseException.apiError(code, message, responseData)
                }

                val responseData =
                    apiResponse.get("data")?.let { JsonConfig.json().decodeFromJsonElement<DecorationData>(it) }
                ApiResponse2(code, message, timestamp, responseData)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unknown(e)
            }

            // The emitted bean is the entry in characters whose uuid equals characterUuid. If
            // there is no data or no match, null is emitted; for example, characterUuid "b" with
            // uuids "a" and "c" gives null.
            val characterBean = result.data?.let { data ->
                data.characters.find { cb -> cb.uuid == data.characterUuid }
            }
            collector.emit(characterBean)
        }
    }
}
