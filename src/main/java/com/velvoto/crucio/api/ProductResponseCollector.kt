/*
 * Maps each upstream OkHttp Response to one XygProductResponse for the wrapped collector, throwing
 * an ApiResponseException instead when anything fails. The ticket-expire header is checked first.
 * Then the body is decoded according to X-Crucio-Codec and parsed into a JSON envelope. Its code,
 * msg or message, and data fields decide between an API error, a data-null error, or an emit.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.XygProductResponse

class ProductResponseCollector(
    private val collector: FlowCollector<XygProductResponse?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        val ticketExpire = response.header("X-Crucio-Ticket-Expire")

        if (ticketExpire.isNullOrEmpty()) {
            val responseBody = response.body
            val json = JsonHolder.json
            val responseJson: JsonObject
            val code: Int
            val longCode: Long
            val message: String?

            try {
                val codec = response.header("X-Crucio-Codec")
                // An absent or non-numeric header selects 0, and the body is read as plain text. A
                // value of 1 decrypts and gunzips the raw bytes, and 2 Base64-decodes them first.
                // Other values give an empty string that parsing rejects, ending as
                // createResponseIOException.
                val finalContent = when (codec?.toIntOrNull() ?: 0) {
                    0 -> responseBody.string()
                    1 -> {
                        val decryptContent = CryptoCodec.PayloadDecoder.decrypt(responseBody.bytes())
                        FileUtils2.gunzipToString(decryptContent)
                    }
                    2 -> {
                        val base64DecodeContent = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                        val decryptContent = CryptoCodec.PayloadDecoder.decrypt(base64DecodeContent)
                        FileUtils2.gunzipToString(decryptContent)
                    }
                    else -> ""
                }

                responseJson = json.parseToJsonElement(finalContent).jsonObject
                // Without a code key, code is -1 and longCode is 0, so the response counts as an
                // API error. A code that is not an integer throws and is wrapped as an IO
                // exception.
                code = responseJson["code"]?.jsonPrimitive?.int ?: -1
                longCode = responseJson["code"]?.jsonPrimitive?.long ?: 0L
                // If msg exists, message is ignored even when msg is JSON null.
                message = if (responseJson.containsKey("msg")) {
                    responseJson["msg"]?.jsonPrimitive?.contentOrNull
                } else if (responseJson.containsKey("message")) {
                    responseJson["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }

            val result: XygProductResponse?

            try {
                // With code 7 and data {"id":1}, the exception carries code 7, the message, and
                // that data re-encoded as a JSON string. Without a data key, errorData is null.
                if (code != 0) {
                    // Non-zero code: pass the raw "data" JSON along with the error
                    val errorData = responseJson["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.createApiException(code, message, errorData)
                }
                val apiResponse = ApiResponse(
                    code,
                    message,
                    longCode,
                    responseJson["data"]?.let { json.decodeFromJsonElement(XygProductResponse.serializer(), it) }
                )

                val data = apiResponse.data
                // Hit when code is 0 but data is missing, so the nullable downstream type still
                // never receives null from this path.
                if (data == null) {
                    throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
                } else {
                    result = data
                }
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }

            // This call sits outside both try blocks, so failures thrown by the downstream
            // collector are not converted into ApiResponseException.
            collector.emit(result)
        } else {
            throw ApiResponseException.createTicketExpireException()
        }
    }
}
