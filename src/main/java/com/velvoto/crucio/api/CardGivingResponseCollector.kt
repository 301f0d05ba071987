/*
 * Checks each HTTP response for an expired ticket, decodes its body according to the
 * X-Crucio-Codec header, and parses it as a JSON envelope. It emits Unit downstream only when the
 * envelope's code is 0. The envelope's data is read only to build the failure exception, and is
 * not used on success. Errors raised while decoding and parsing are turned into
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.JsonHolder
import unnamed.gunzipToString

class CardGivingResponseCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val interceptor = EmptyHolder2.INSTANCE
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header throws before the body is read. An empty or absent
        // header lets the response through.
        if (ticketExpireHeader?.isNotEmpty() == true) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val bodyValue = value.body
        try {
            // The codec header tells how the body is encoded: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val codecHeader = value.header("X-Crucio-Codec")
            // A missing or non-numeric header falls back to 0, so the body is read as plain text.
            val codecInt = codecHeader?.toIntOrNull() ?: 0
            val unwrappedString = when (codecInt) {
                0 -> bodyValue.string()
                1 -> {
                    val rawBytes = bodyValue.bytes()
                    val decoded = CryptoCodec.instance.decode(rawBytes)
                    decoded.gunzipToString()
                }

                2 -> {
                    val rawBytes = bodyValue.bytes()
                    // The Base64 text has no line wrapping. After it is turned into bytes, it goes
                    // through the same decode-then-gunzip path as codec 1.
                    val decodedBytes = CryptoCodec.instance.decode(Base64.decode(rawBytes, Base64.NO_WRAP))
                    decodedBytes.gunzipToString()
                }

                else -> ""
            }
            val apiResp = ApiResponse.DEFAULT_CODE
            // Any other codec yields an empty string, which this parse rejects, so the Throwable
            // catch reports it as an IO exception.
            val parsed = JsonHolder.json.parseToJsonElement(unwrappedString)
            val respJson = parsed.jsonObject
            val codeField = respJson["code"]
            // A missing code becomes -1 and so counts as a failure, while a non-integer code makes
            // int throw. For example, {"code":0} passes, and {"msg":"x"} fails with code -1.
            val respCode = codeField?.jsonPrimitive?.int ?: -1
            val timeField = respJson["code"]
            val respTime = timeField?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even when its value is JSON null; in that case
            // the message is null and "message" is never read.
            val respMsg = if (respJson.containsKey("msg")) {
                respJson["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                respJson["message"]?.jsonPrimitive?.contentOrNull
            }
            if (respCode != 0) {
                val dataField = respJson["data"]
                var dataStr: String? = null
                if (dataField != null) {
                    JsonHolder.json.serializersModule
                    // The failure's data is passed on as JSON text, or as null when the envelope
                    // has no data key.
                    dataStr = JsonHolder.json.encodeToString(
                        JsonElement.serializer(),
                        dataField
                    )
                }
                throw ApiResponseException.Factory.createFailureCodeException(
                    respCode,
                    respMsg,
                    dataStr
                )
            }
            val dataField = respJson["data"]
            ApiResponse<Unit>(code = respCode, message = respMsg, timestamp = respTime, data = null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // This is reached only when the code is 0. Because it sits outside the try, exceptions
        // from the downstream collector propagate unwrapped.
        downstream.emit(Unit)
    }
}
