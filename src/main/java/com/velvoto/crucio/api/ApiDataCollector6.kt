/*
 * Turns each HTTP response into one ALiPayOrderResponse for the downstream collector, or throws an
 * ApiResponseException. The body is decoded according to the codec header and parsed as a JSON
 * envelope with code, msg or message, and data fields. A nonzero code, a decoding or parsing
 * failure, or absent data each ends collection with an exception.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ALiPayOrderResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Flow operator: Response -> ApiResponse<ALiPayOrderResponse?> -> ALiPayOrderResponse
 *
 * (the destination data is ALiPayOrderResponse)
 **/
class ApiDataCollector6(
    private val downstream: FlowCollector<ALiPayOrderResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // custom check for TICKET EXPIRED
        if (value.header("X-Crucio-Ticket-Expire").let { it != null && it.isNotEmpty() }) {
            throw ApiResponseException.createTicketExpireException()
        }

        val data = value.body
        val apiResponse = try {
            // the codec header tells how the body has to be decoded
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> data.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(data.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(data.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val obj = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so an envelope without a code is reported as a failure
            // below.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val timeStamp = obj["code"]?.jsonPrimitive?.long ?: 0L
            // If both keys exist, msg wins over message.
            val message = if (obj.containsKey("msg")) {
                obj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (obj.containsKey("message")) {
                obj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            val elementData = obj["data"]

            // Any nonzero code, such as 5 or the default -1, aborts with the message and the data
            // element re-encoded as JSON text.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    elementData?.let { json.encodeToString(it) }
                )
            }

            ApiResponse(
                code = code,
                message = message,
                timestamp = timeStamp,
                data = elementData?.let { json.decodeFromJsonElement<ALiPayOrderResponse>(it) }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // custom check for data null
        apiResponse.data ?: throw ApiResponseException.createDataNullException(
            apiResponse.code,
            apiResponse.message
        )

        // After the null check above, data is passed on as a non-null value.
        downstream.emit(apiResponse.data)
    }
}
