/*
 * Converts each upstream HTTP response into an AugcDraftSketchPreflightResponse and hands it to
 * the downstream collector. The work runs in fixed order: the ticket-expire check, body decoding
 * by the codec header, envelope parsing, then the data check. Any failure surfaces as an
 * ApiResponseException, and a value is emitted only for code 0 with data present.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.AugcDraftSketchPreflightResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

internal class NewDraftSketchPreflightCollector(
    @JvmField val downstream: FlowCollector<AugcDraftSketchPreflightResponse>
) : FlowCollector<Response> {
    /**
     * Called for every response of the source flow; throwing ends that collection without
     * emitting.
     */
    override suspend fun emit(value: Response) {
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        // The header's value is never inspected; being present and non-empty is enough to fail.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = value.body
        // The codec header tells how the body is encoded; missing or unparsable means plain text
        val codec = with(value) {
            header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        }
        // For codec 2, for example, the body bytes are Base64-decoded (NO_WRAP), run through T.d,
        // then gunzipped to a string; codec 1 skips the Base64 step. Other codec numbers yield no
        // text, which makes the JSON parse fail.
        val jsonString = try {
            with(responseBody) {
                when (codec) {
                    0 -> string()  // RawCodec
                    1 -> bytes().run {
                        T.d(this).run {
                            FileUtils2.gunzipToString(this)
                        }
                    }
                    2 -> bytes().run {
                        Base64.decode(this, Base64.NO_WRAP).run {
                            T.d(this)
                        }.run {
                            FileUtils2.gunzipToString(this)
                        }
                    }
                    else -> ""
                }
            }
        } catch (e: ApiResponseException) {
            // Keeps an ApiResponseException from being wrapped again by the Throwable catch below,
            // which would hide its kind.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val result: ApiResponse<AugcDraftSketchPreflightResponse> = try {
            JsonHolder.json.run {
                parseToJsonElement(jsonString)
            }.jsonObject.run {
                // Without a code field the value is -1, so the response counts as a failure rather
                // than a success.
                val codeValue = get("code")?.jsonPrimitive?.int ?: -1
                val codeNameValue = get("code")?.jsonPrimitive?.long ?: 0L
                // Checks msg before message, so a present msg key is used even when it holds null.
                val msgValue: String? = if (containsKey("msg")) {
                    get("msg")?.jsonPrimitive?.contentOrNull
                } else {
                    if (containsKey("message")) {
                        get("message")?.jsonPrimitive?.contentOrNull
                    } else {
                        null
                    }
                }
                // Only code 0 is a success; every other code, negative included, throws the
                // failure-code exception.
                if (codeValue == 0) {
                    val dataElement: JsonElement? = get("data")
                    ApiResponse(
                        code = codeValue,
                        timestamp = codeNameValue,
                        message = msgValue,
                        data = dataElement?.run {
                            JsonHolder.json.decodeFromJsonElement(AugcDraftSketchPreflightResponse.serializer(), this)
                        },
                    )
                } else {
                    val dataElement: JsonElement? = get("data")
                    throw ApiResponseException.createFailureCodeException(
                        codeValue,
                        msgValue,
                        dataElement?.run {
                            JsonHolder.json.encodeToString(this)
                        },
                    )
                }
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A success with no data key still fails here, carrying the code and message.
        if (result.data == null) {
            throw ApiResponseException.createDataNullException(result.code, result.message)
        } else {
            downstream.emit(result.data)
        }
    }
}
