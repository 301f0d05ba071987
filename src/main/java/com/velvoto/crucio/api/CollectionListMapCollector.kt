/*
 * Maps each upstream HTTP response to a CollectionList for the wrapped collector. It first checks
 * the ticket-expiry header, then decodes the body per the codec header and reads the JSON
 * envelope. A non-zero code, an unreadable body or absent data raises ApiResponseException instead
 * of emitting.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder.Inflater
import java.net.SocketTimeoutException
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import app.data.story.CollectionList

class CollectionListMapCollector(
    private val collector: FlowCollector<CollectionList?>
) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        // Checked first; any non-empty value throws without touching the body.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val responseModel = try {
            // Codec 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes, others: empty
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonString = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(Inflater.inflate(body.bytes()))
                2 -> {
                    val base64String = body.bytes()
                    // Base64 is decoded from the raw body bytes, then inflated as in codec 1.
                    val base64Bytes = Base64.decode(base64String, Base64.NO_WRAP)
                    val gz = Inflater.inflate(base64Bytes)
                    FileUtils.bytesToString(gz)
                }
                else -> ""
            }
            // An unknown codec yields an empty string, which fails to parse and is wrapped by the
            // Throwable catch.
            val jsonObject = JsonConfig.json().parseToJsonElement(jsonString).jsonObject
            // An absent code defaults to -1, forcing the error branch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val serverTime = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // Falls back to "message" only when no "msg" key exists at all.
            val msg = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull else jsonObject["message"]?.jsonPrimitive?.contentOrNull
            if (code != 0) {
                // Error payloads are re-encoded to a JSON string for the exception, not decoded.
                val data = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.apiError(code, msg, data)
            } else {
                val data = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<CollectionList>(it) }
                ApiResponse(code, msg, serverTime, data)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Sits outside the try, so a null data field and downstream emit failures are not wrapped.
        val data = responseModel.data ?: throw ApiResponseException.emptyData(responseModel.code, responseModel.message)
        collector.emit(data)
    }
}
