/*
 * Decodes each login response into a TicketBean and forwards it downstream. It uses the same
 * expire-header check, codec selection and JSON envelope handling as the user request, but emits
 * the decoded data object itself. Parsing and network failures surface as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import li.etc.c.p.T
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.TicketBean

class LoginMobileCollector(private val collector: FlowCollector<TicketBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val json = try {
            // 按 X-Crucio-Codec 头选择响应体的解码方式
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val rawJson = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(rawJson).jsonObject
            // For example, {"code":1001,"msg":"bad"} gives code 1001, and the check below throws
            // businessError(1001, "bad", null) because there is no data key.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.businessError(code, msg, errorData)
            }
            // A missing data key leaves data null; that is rejected only after the try, through
            // dataMissing with the envelope's code and message.
            val data = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement(TicketBean.serializer(), it) }
            ApiResponse2(code, msg, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts while reading the body get their own factory, separate from the generic
            // wrapping below.
            throw ApiResponseException.fromSocketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // This is reached only with code 0, and the non-null ticket is emitted as it is.
        val data = json.data ?: throw ApiResponseException.dataMissing(json.code, json.msg)
        collector.emit(data)
    }
}
