/*
 * Checks each HTTP response for an expired ticket, decodes its body according to X-Crucio-Codec,
 * and parses the JSON envelope into an ApiResponse whose data is decoded as MilerexPageResponse.
 * Errors raised while decoding and parsing become ApiResponseException. A nonzero code raises a
 * failure exception that carries the data as JSON text. A code-0 envelope with no data raises a
 * data-null exception.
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
import unnamed.MilerexPageResponse
import unnamed.JsonHolder
import unnamed.gunzipToString

/**
 * Adapts raw HTTP responses into a MilerexPageResponse; downstream receives a value only when the
 * code is 0 and "data" is present.
 */
class UserSelfFishpondsResponseCollector(private val downstream: FlowCollector<MilerexPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val interceptor = EmptyHolder2.INSTANCE
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header throws before the body is read.
        if (ticketExpireHeader?.isNotEmpty() == true) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val bodyValue = value.body
        val bodyDecoded = try {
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
                    // The Base64 text has no line wrapping, and its bytes then follow the same
                    // decode-then-gunzip path as codec 1.
                    val decodedBytes = CryptoCodec.instance.decode(Base64.decode(rawBytes, Base64.NO_WRAP))
                    decodedBytes.gunzipToString()
                }

                else -> ""
            }
            val apiResp = ApiResponse.DEFAULT_CODE
            // Any other codec yields an empty string, which this parse rejects, so it ends up as
            // an IO exception.
            val parsed = JsonHolder.json.parseToJsonElement(unwrappedString)
            val respJson = parsed.jsonObject
            val codeField = respJson["code"]
            // A missing code becomes -1 and fails, and a non-integer code makes int throw. For
            // example, {"code":0,"data":{...}} passes, while {"data":{...}} fails with code -1.
            val respCode = codeField?.jsonPrimitive?.int ?: -1
            val timeField = respJson["code"]
            val respTime = timeField?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even as JSON null, and "message" is then never
            // read.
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
                    // The failure's data is handed to the exception as JSON text, or as null when
                    // the key is absent.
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
            var parsedData: MilerexPageResponse? = null
            // Only an absent data key leaves parsedData null; a data value of JSON null is passed
            // to the decoder as an element.
            if (dataField != null) {
                JsonHolder.json.serializersModule
                // A "data" value that does not match MilerexPageResponse throws here and is
                // reported as an IO exception.
                parsedData = JsonHolder.json.decodeFromJsonElement(
                    MilerexPageResponse.serializer(),
                    dataField
                )
            }
            ApiResponse(code = respCode, message = respMsg, timestamp = respTime, data = parsedData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // This catch must precede the Throwable catch, or timeouts would be reported as
            // generic IO failures.
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        val dataField = bodyDecoded.data
        // The envelope's code and message are kept for this exception. For example,
        // {"code":0,"msg":"ok"} throws a data-null exception with 0 and "ok".
        val finalValue = dataField ?: throw ApiResponseException.Factory.createDataNullException(
            bodyDecoded.code,
            bodyDecoded.message
        )
        // Because this sits outside the try, exceptions from the downstream collector are not
        // rewrapped.
        downstream.emit(finalValue)
    }
}
