/*
 * Decodes each upstream OkHttp Response into one DialogActionPreflightData for the downstream
 * collector, or throws an ApiResponseException that stops collection. It first rejects responses
 * carrying the expired-ticket header. It then picks a body decoding from the codec header, parses
 * the JSON envelope, and decodes data only for code 0. Every error raised while reading or parsing
 * leaves as ApiResponseException.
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
import unnamed.ApiResponse2
import unnamed.DialogActionPreflightData
import unnamed.FileUtils
import unnamed.JsonConfig

class DialogActionPreflightMapCollector(private val collector: FlowCollector<DialogActionPreflightData>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The body stays unread when this throws; an empty header value does not count as expired.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val respBody: ApiResponse2<DialogActionPreflightData> = try {
            // An absent or unparsable header falls back to 0 (plain string). Codecs 1 and 2 run
            // the bytes through T.d, and 2 Base64-decodes before that. Unknown codecs give "",
            // which cannot be parsed and so ends in fromThrowable.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val str: String = when (codec) {
                0 -> body.string()
                1 -> body.bytes().let { T.d(it) }.let { FileUtils.bytesToString(it) }
                2 -> body.bytes().let { Base64.decode(it, Base64.NO_WRAP) }.let { T.d(it) }.let { FileUtils.bytesToString(it) }
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(str).jsonObject
            // A missing code gives -1 and thus an apiError. longCode keeps the full value, but a
            // code beyond Int range already throws on this line.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The key's presence decides: a null "msg" still hides "message".
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // the raw "data" element is handed to the exception as a JSON string
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, msg, dataString)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(DialogActionPreflightData.serializer(), it)
            }
            ApiResponse2(code, msg, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Thrown after the try, so a successful envelope with no data key is reported as
        // emptyData, not as fromThrowable.
        val res = respBody.data ?: throw ApiResponseException.emptyData(respBody.code, respBody.msg)
        collector.emit(res)
    }
}
