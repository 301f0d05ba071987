/*
 * Turns each HTTP response into a BlackListResult for the downstream collector, or throws an
 * ApiResponseException. A response first passes a ticket-expire header check. Its body is then
 * read according to the codec header, parsed as a JSON object, and checked for a zero "code". Only
 * then is "data" decoded and emitted. Errors raised while reading or parsing are turned into
 * timeout or IO exceptions, while the null-data check and the downstream emit run outside that
 * mapping.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.BlackListResult
import unnamed.FileUtils
import unnamed.JsonHolder

class ApiResponseFlowCollector(private val downstream: FlowCollector<BlackListResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This runs before the body is read, so any non-empty value ends the flow with a
        // ticket-expire exception and leaves the body unread.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        } else {
            // ApiResponseException passes through unchanged. Socket timeouts become timeout
            // exceptions, and anything else, such as malformed JSON, becomes a response IO
            // exception.
            val rp = try {
                val body = value.body
                // Codec 1: encrypted body, codec 2: Base64 text of the encrypted body
                val bodyString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> {
                        FileUtils.gunzipToString(T.d(body.bytes()))
                    }
                    2 -> {
                        FileUtils.gunzipToString(
                            T.d(
                                Base64.decode(
                                    body.bytes(),
                                    Base64.NO_WRAP
                                )
                            )
                        )
                    }
                    else -> ""
                }

                val jo = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
                // A missing "code" gives -1 and so counts as a failure. A non-integer value
                // throws, and the catch below wraps it as an IO exception.
                val code = jo.get("code")?.jsonPrimitive?.int ?: -1

                val centerCode = jo.get("code")?.jsonPrimitive?.long ?: 0L

                // "msg" wins over "message" when both keys exist, even if its value is JSON null.
                val msg = if (jo.containsKey("msg")) {
                    jo["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jo.containsKey("message")) {
                    jo["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }

                val jsonElement = jo["data"]
                // A nonzero code fails with the message and the re-encoded "data" text; for
                // example, code 401 with data {"x":1} carries the string {"x":1}.
                if (code != 0) {
                    throw ApiResponseException.createFailureCodeException(
                        code,
                        msg,
                        if (jsonElement != null) JsonHolder.json.encodeToString(jsonElement) else null
                    )
                }
                val data: BlackListResult? = jsonElement?.let { JsonHolder.json.decodeFromJsonElement(BlackListResult.serializer(), it) }

                ApiResponse(
                    code = code,
                    message = msg,
                    timestamp = centerCode,
                    data = data
                )
            } catch (ex: ApiResponseException) {
                throw ex
            } catch (t: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(t)
            } catch (t: Throwable) {
                throw ApiResponseException.createResponseIOException(t)
            }

            val data1 = rp.data
            // A code-0 reply with no "data" key arrives here with null data and fails with a
            // data-null exception. Exceptions thrown by downstream.emit propagate without being
            // wrapped.
            if (data1 != null) {
                downstream.emit(data1)
            } else {
                throw ApiResponseException.createDataNullException(rp.code, rp.message)
            }
        }
    }
}
