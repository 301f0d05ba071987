/*
 * Reads each HTTP response as a DecorationItemPageResponse and passes it to the wrapped collector.
 * Processing runs in a fixed order: reject an expired ticket by header, turn the body into text
 * per the codec header, parse the JSON envelope, then require a zero code and present data. Any
 * failure on this path is thrown as an ApiResponseException instead of reaching the downstream
 * collector.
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
import unnamed.DecorationItemPageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseDataCollector9<T3>(val collector: FlowCollector<T3>) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        // A non-empty value ends processing with a ticket-expire error before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = response.body

        // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 of encoded
        val responseString = try {
            // Without a numeric header the codec defaults to 0 and the body is read as plain text;
            // values other than 0, 1 or 2 produce an empty string that fails parsing below.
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

            // An absent code gives -1, which is treated as failure; mcode reads the same field as
            // a long and falls back to 0.
            val responseCode = jsonObject["code"]?.jsonPrimitive?.int
                ?: -1
            val mcode = jsonObject["code"]?.jsonPrimitive?.long
                ?: 0L
            // msg is preferred whenever the key is present, even with a null value.
            val responseMessage = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            // For a reply such as {"code":3,"msg":"no"}, the error carries 3, "no" and the data
            // re-serialized as JSON text.
            if (responseCode != 0) {
                val dataValue = jsonObject["data"]?.let {
                    JsonHolder.json.encodeToString(it)
                }
                throw ApiResponseException.Companion.createFailureCodeException(responseCode, responseMessage, dataValue)
            }

            val dataValue = jsonObject["data"]?.let {
                JsonHolder.json.decodeFromJsonElement<DecorationItemPageResponse>(it)
            }

            ApiResponse(responseCode, responseMessage, mcode, dataValue)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        // The cast to T3 is not checked at runtime, so T3 must match DecorationItemPageResponse;
        // absent data raises a data-null error.
        data.data?.let {
            collector.emit(it as T3)
        } ?: run {
            throw ApiResponseException.Companion.createDataNullException(data.code, data.message)
        }
    }
}
