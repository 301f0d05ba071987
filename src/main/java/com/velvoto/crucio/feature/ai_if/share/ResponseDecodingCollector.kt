/*
 * Turns each raw HTTP response into share info and passes it downstream, or throws an
 * ApiResponseException. Headers are checked first for an expired ticket. Then the codec header
 * picks how the body becomes JSON text, and the envelope's code decides between failing and
 * decoding its data. Errors raised while reading and parsing are rewrapped as
 * ApiResponseException.
 */
package com.velvoto.crucio.feature.ai_if.share

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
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
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.ShareInfoResponse

internal class ResponseDecodingCollector(
    private val collector: FlowCollector<ShareInfoResponse?>,
) : FlowCollector<Response?> {

    override suspend fun emit(value: Response?) {
        val response = value!!
        // Any non-empty expire header aborts before the body is read, whatever the status or body.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (ticketExpire != null && ticketExpire.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body

        val json = JsonHolder.json
        val response2 = try {
            val rawBytes = run {
                val codecHeader = response.header("X-Crucio-Codec");
                // A missing or non-numeric codec header counts as 0, plain text; for example "2"
                // means the body is Base64 text that is decoded, passed to T.d and then gunzipped.
                val codec = codecHeader?.toIntOrNull() ?: 0
                // Any other codec yields an empty string, which the JSON parser rejects, so it
                // ends up in the generic IO branch below.
                when (codec) {
                    0 -> {
                        body.string()

                    }

                    1 -> {
                        FileUtils2.gunzipToString(T.d(body.bytes()))

                    }

                    2 -> {
                        FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))

                    }

                    else -> ""
                }

            }

            val jsonObject = json.parseToJsonElement(rawBytes).jsonObject
            // A missing code becomes -1, so an envelope without one is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1;
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0;
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull ?: null;

            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull ?: null;

            } else {
                null
            }
            // Any non-zero code throws, carrying the message and the data re-encoded as a JSON
            // string.
            val apiResponse = if (code != 0) {
                val bd = jsonObject["data"]
                throw ApiResponseException.createFailureCodeException(code, message, bd?.let { json.encodeToString(JsonElement.serializer(), it) });
            } else {
                ApiResponse(code, message, timestamp, (jsonObject["data"]?.let { json.decodeFromJsonElement(ShareInfoResponse.serializer(), it) }))
            }
            apiResponse
        } catch (e: ApiResponseException) {
            throw e;

        } catch (e: SocketTimeoutException) {
            // Timeouts get their own exception type; any other error is reported as a response IO
            // failure.
            throw ApiResponseException.createResponseTimeoutException(e);

        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e);
        }

        val value2 = response2.data
        // A success code with absent or null data still fails, so downstream receives only
        // non-null values from this collector.
        if (value2 == null) {
            throw ApiResponseException.createDataNullException(response2.code, response2.message);

        } else {
            collector.emit(value2);
        }

    }
}
