/*
 * Maps each OkHttp Response from the source into one AiChatData for the downstream collector, or
 * throws an ApiResponseException. The ticket-expire header is checked first. The body then becomes
 * text according to the codec header and is parsed as a JSON envelope of code, msg or message, and
 * data. Only a zero code with present data is emitted.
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
import unnamed.AiChatData
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * 解析AI对话接口
 */
class AiChatMapCollector(val downstream: FlowCollector<AiChatData>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value aborts before the body is read; an empty header value counts as
        // absent.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val apiResponse = try {
            // 0: plain text, 1: encoded bytes, 2: base64 of encoded bytes
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> {
                    body.string()
                }

                1 -> {
                    val bytes = body.bytes()
                    val inflaterBytes = ByteDecoder.Inflater.decode(bytes)
                    FileUtils.bytesToString(inflaterBytes)
                }

                2 -> {
                    val bodyBytes = body.bytes()
                    val base64Bytes = Base64.decode(bodyBytes, Base64.NO_WRAP)
                    val inflaterBytes = ByteDecoder.Inflater.decode(base64Bytes)
                    FileUtils.bytesToString(inflaterBytes)
                }

                else -> {
                    ""
                }
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and so takes the error branch below; a code too large for
            // Int throws here and is wrapped by fromThrowable.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins when both keys exist, and a msg holding JSON null gives a null message
            // without falling back to message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataText = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.apiError(code, message, dataText)
            }
            val dataObject = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<AiChatData>(it) }
            ApiResponse2(code, message, codeAsLong, dataObject)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // Kept outside the try so this exception is not rewrapped; e.g. {"code":0} with no data
        // key ends here.
        val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)

        downstream.emit(data)
    }
}
