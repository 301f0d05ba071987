/*
 * Turns each HTTP response into an IndexModulesResponse and passes it to the wrapped collector,
 * following the same steps as CategoriesForShortCollector. emit rejects responses with a
 * ticket-expiry header, turns the body into text according to the codec header, checks the JSON
 * code and message, then decodes the data field. Every failure leaves emit as an
 * ApiResponseException.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.IndexModulesResponse
import unnamed.JsonConfig
import unnamed.FileUtils2

class CategoriesModulesCollector(
    private val collector: FlowCollector<IndexModulesResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 响应头带有票据过期标记时直接抛出
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        // The body is read once below, since string() and bytes() consume it.
        val body = value.body
        val result = try {
            // X-Crucio-Codec：0 明文，1 经 ByteDecoder 解码，2 先 Base64 再经 ByteDecoder 解码
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header counts as 0; values other than 0, 1 or 2 hand empty
            // text to the parser.
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // Missing code gives -1, an error; a code too large for Int makes int throw, and that
            // is wrapped by the Throwable branch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence whenever the key exists, even with a JSON null value; message
            // is the fallback only when msg is absent.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // Example: {"code":500,"msg":"x","data":{}} throws fromResponse(500, "x", "{}").
                val dataString = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.fromResponse(code, msg, dataString)
            }
            val data = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<IndexModulesResponse>(it) }
            ApiResponse2(code, msg, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Reached with code 0 when the data field is absent; fromCode receives 0 and the message.
        val data = result.data ?: throw ApiResponseException.fromCode(result.code, result.msg)
        collector.emit(data)
    }
}
