/*
 * Turns each raw HTTP response into decoded RoleCardsResponse data for the downstream collector. A
 * ticket-expiry header aborts first. Otherwise the X-Crucio-Codec header picks how the body
 * becomes text, and the text is parsed as a JSON envelope. A zero code yields the data; any other
 * code throws. Every failure leaves as an ApiResponseException, so downstream only ever receives
 * non-null data.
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
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RoleCardsResponse

// 功能：解码响应体并统一处理错误，向下游发射成功数据。
internal class ResponseDataCollector20(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value counts as expiry, and the body is then never read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val apiResponse = try {
            // A missing or non-numeric header means codec 0, plain text. Codec 1 is decrypted then
            // gunzipped, and codec 2 is Base64-decoded first. Unknown codecs give an empty string,
            // which fails JSON parsing and surfaces as an IO exception.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val responseString = when (codec) {
                0 -> body.string()
                1 -> {
                    val decrypted = CryptoCodec.decode(body.bytes())
                    FileUtils2.gunzipToString(decrypted)
                }
                2 -> {
                    val base64 = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val decrypted = CryptoCodec.decode(base64)
                    FileUtils2.gunzipToString(decrypted)
                }
                else -> ""
            }
            val json = JsonHolder.json
            val rootObject = json.parseToJsonElement(responseString).jsonObject
            // A missing code becomes -1 and so takes the failure branch.
            val code = rootObject["code"]?.jsonPrimitive?.int ?: -1
            val seq = rootObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins when both keys exist, and a JSON null message yields null.
            val msg = when {
                "msg" in rootObject -> rootObject["msg"]?.jsonPrimitive?.contentOrNull
                "message" in rootObject -> rootObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code == 0) {
                val dataElement = rootObject["data"]
                val data = dataElement?.let { json.decodeFromJsonElement(RoleCardsResponse.serializer(), it) }
                ApiResponse(code, msg, seq, data)
            } else {
                // The failure payload is re-serialized to a JSON string so the exception carries
                // it raw.
                val dataString = rootObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, dataString)
            }
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable catch below does not rewrap the failure-code
            // exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // This check sits outside the try, so a success envelope without "data" fails here as a
        // data-null error rather than an IO error.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            apiResponse.code,
            apiResponse.msg
        )
        downstream.emit(data)
    }
}
