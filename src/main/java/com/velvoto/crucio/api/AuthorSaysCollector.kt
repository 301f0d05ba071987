/*
 * Turns each raw HTTP response into an ApiResponse carrying a UgcAuthorSaysBean and passes it to
 * the upstream collector. Each response is checked for ticket expiry, then its body is decoded to
 * a JSON string by the codec header, and the envelope's code, message and data are read. Every
 * failure surfaces as an ApiResponseException, and in that case nothing is emitted.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.UgcAuthorSaysBean
import unnamed.gunzipToString

class AuthorSaysCollector constructor (@JvmField val upstream: FlowCollector<ApiResponse<UgcAuthorSaysBean?>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val resp = value
        // A non-empty ticket-expire header ends the call before the body is read.
        if (!resp.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        } else {
            val body = resp.body
            lateinit var responseMessage: ApiResponse<UgcAuthorSaysBean?>
            try {
                // The X-Crucio-Codec header tells how the body is encoded: 0 plain, 1 coded, 2 Base64 over coded
                val codecType: Int = resp.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val payload: String = when (codecType) {
                    0 -> {
                        body.string()
                    }
                    1 -> {
                        val bytes = body.bytes()
                        val decryptedBytes: ByteArray = T.d(bytes)
                        decryptedBytes.gunzipToString()
                    }
                    2 -> {
                        val bytes = body.bytes()
                        val decodedBytes: ByteArray = Base64.decode(bytes, 2)
                        val decryptedBytes: ByteArray = T.d(decodedBytes)
                        decryptedBytes.gunzipToString()
                    }
                    else -> {
                        ""
                    }
                }
                // A codec value other than 0, 1 or 2 leaves an empty payload, which fails to parse
                // and ends up as an I/O exception in the last catch.
                val jsonObj= JsonHolder.json.parseToJsonElement(payload).jsonObject
                // A missing code reads as -1, so such an envelope counts as a failure; the same
                // field read as a long becomes the error code.
                val code=jsonObj["code"]?.jsonPrimitive?.int ?: -1
                val errorCode=jsonObj["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins over message when both keys are present.
                var msg=if("msg" in jsonObj) jsonObj["msg"]?.jsonPrimitive?.contentOrNull else if("message" in jsonObj) jsonObj["message"]?.jsonPrimitive?.contentOrNull else null
                val bean= if (code==0) { jsonObj["data"]?.let { JsonHolder.json.decodeFromJsonElement(UgcAuthorSaysBean.serializer(),it) } }
                else throw ApiResponseException.createFailureCodeException(code,msg,jsonObj["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) })
                responseMessage = ApiResponse(code,msg,errorCode,bean)
            } catch (e:ApiResponseException){
                throw e
            }catch (e:SocketTimeoutException){
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
            // Emitting outside the try keeps downstream exceptions from being wrapped as response
            // errors.
            upstream.emit(responseMessage)
        }
    }
}
