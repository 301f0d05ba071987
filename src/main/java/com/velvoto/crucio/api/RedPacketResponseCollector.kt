/*
 * Converts each HTTP response into a GrabRedPacketResponse and forwards it to the wrapped
 * collector. A response first passes a ticket-expiry header check, then its body becomes text
 * according to the codec header, then the JSON envelope is read for code, message and data. Each
 * failure on this path leaves as an ApiResponseException, so the downstream collector receives
 * only decoded data.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.GrabRedPacketResponse
import unnamed.JsonHolder

class RedPacketResponseCollector<T>(val collector: FlowCollector<T>) : FlowCollector<okhttp3.Response> {

    override suspend fun emit(response: okhttp3.Response) {
        // This check runs before the body is read, and any non-empty value aborts with a
        // ticket-expire error.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = response.body

        // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 of encoded
        val responseString = try {
            // A missing or non-numeric header counts as 0, so "abc" reads the body as plain text;
            // an unknown value such as 3 yields an empty string, which then fails JSON parsing.
            when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val data = try {
            val jsonElement = JsonHolder.json.parseToJsonElement(responseString)
            val jsonObject = jsonElement.jsonObject

            // A missing code becomes -1 and so counts as failure; a non-integer code throws and
            // ends up as an IO error.
            val responseCode = jsonObject["code"]?.jsonPrimitive?.int
                ?: -1
            val mcode = jsonObject["code"]?.jsonPrimitive?.long
                ?: 0L
            // When the msg key exists it wins even if its value is null; message is read only when
            // msg is absent.
            val responseMessage = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            // Any non-zero code, as in {"code":5}, fails here with data re-encoded as a JSON
            // string.
            if (responseCode != 0) {
                val dataValue = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(it)
                }
                throw ApiResponseException.Companion.createFailureCodeException(responseCode, responseMessage, dataValue)
            }

            val dataValue = jsonObject["data"]?.let {
                JsonHolder.json.decodeFromJsonElement<GrabRedPacketResponse>(it)
            }

            ApiResponse(responseCode, responseMessage, mcode, dataValue)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        // The cast to T is unchecked, so callers must collect with T matching
        // GrabRedPacketResponse; an absent data field raises a data-null error with the code and
        // message.
        data.data?.let {
            collector.emit(it as T)
        } ?: run {
            throw ApiResponseException.Companion.createDataNullException(data.code, data.message)
        }
    }
}
