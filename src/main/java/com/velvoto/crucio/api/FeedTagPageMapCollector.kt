/*
 * Converts each OkHttp response into a MomentTagPageResponse for the downstream collector. It uses
 * the same ticket-expiry check, codec handling and JSON envelope rules as the delete collector. It
 * also decodes the data field and requires that field to be present before emitting.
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

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import unnamed.MomentTagPageResponse

public class FeedTagPageMapCollector(private val collector: FlowCollector<MomentTagPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val result = try {
            // Codec header: 0 plain text, 1 bytes passed through T.d, 2 Base64 bytes passed through T.d
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec such as 3 yields an empty string, which fails to parse here and is
            // reported through fromException.
            val jsonObject = JsonProvider.json().parseToJsonElement(text).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When the msg key exists it wins over message, even if its value is JSON null. If
            // neither key is present, the message is null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // For an error envelope such as code 1001 with a data object, the data is
                // re-encoded to a JSON string and handed to the exception with the code and
                // message.
                val data = jsonObject["data"]?.let { JsonProvider.json().encodeToString(it) }
                throw ApiResponseException.fromApiError(code, message, data)
            }
            // A data value that does not fit MomentTagPageResponse throws inside the try and
            // becomes fromException.
            val data = jsonObject["data"]?.let { JsonProvider.json().decodeFromJsonElement<MomentTagPageResponse>(it) }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromException(e)
        }
        // A zero code with no data key ends in emptyData. Because it is thrown outside the try, it
        // is not wrapped again.
        val data = result.data ?: throw ApiResponseException.emptyData(result.code, result.message)
        collector.emit(data)
    }
}
