/*
 * Turns each raw HTTP response from the upstream flow into one CollectionUserBadgeResponse for the
 * downstream collector. emit rejects a ticket-expire header, decodes the body by its codec header,
 * then parses the JSON envelope and forwards data only when the code is 0 and data is present.
 * Every failure leaves as an ApiResponseException, so callers handle one exception type and
 * nothing is emitted for that response.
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
import unnamed.CollectionUserBadgeResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

internal class BadgeCollector(
    @JvmField val downstream: FlowCollector<CollectionUserBadgeResponse>
) : FlowCollector<Response> {
    /**
     * Runs once per upstream response; an exception thrown here propagates out of the upstream
     * collect and stops it.
     */
    override suspend fun emit(value: Response) {
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value counts as expiry, and it is checked before the body is read.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = value.body
        // The codec header tells how the body is encoded; missing or unparsable means plain text
        val codec = with(value) {
            header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        }
        // Codec 1 passes the raw bytes through T.d and then gunzip; codec 2 first Base64-decodes
        // them without line wrapping, then does the same. An unknown codec leaves no text, so
        // parsing below fails and is reported as an IO exception.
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
            // Rethrown unchanged so the catch-all below does not rewrap it; a timeout gets its own
            // exception, anything else becomes an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val result: ApiResponse<CollectionUserBadgeResponse> = try {
            JsonHolder.json.run {
                parseToJsonElement(jsonString)
            }.jsonObject.run {
                // A missing code becomes -1 and takes the failure branch; a non-integer code
                // throws and is reported as an IO exception.
                val codeValue = get("code")?.jsonPrimitive?.int ?: -1
                val codeNameValue = get("code")?.jsonPrimitive?.long ?: 0L
                // msg wins whenever its key exists, even if its value is JSON null; message is
                // only a fallback.
                val msgValue: String? = if (containsKey("msg")) {
                    get("msg")?.jsonPrimitive?.contentOrNull
                } else {
                    if (containsKey("message")) {
                        get("message")?.jsonPrimitive?.contentOrNull
                    } else {
                        null
                    }
                }
                if (codeValue == 0) {
                    val dataElement: JsonElement? = get("data")
                    ApiResponse(
                        code = codeValue,
                        timestamp = codeNameValue,
                        message = msgValue,
                        data = dataElement?.run {
                            JsonHolder.json.decodeFromJsonElement(CollectionUserBadgeResponse.serializer(), this)
                        },
                    )
                } else {
                    // The data element is turned back into JSON text so the failure exception can
                    // carry it.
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
        // Reached when a successful response has no data key; a JSON null data fails decoding
        // above instead.
        if (result.data == null) {
            throw ApiResponseException.createDataNullException(result.code, result.message)
        } else {
            downstream.emit(result.data)
        }
    }
}
