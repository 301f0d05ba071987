/*
 * Turns each HTTP response into a single User for a downstream flow collector. It rejects
 * responses with a ticket-expire header, then decodes the body according to X-Crucio-Codec and
 * parses the JSON envelope. A non-zero code, absent data, or any read or parse error surfaces as
 * ApiResponseException. From the decoded UserInfoResponse it emits the first entry in users whose
 * uuid equals userUuid, and throws IllegalArgumentException when none matches.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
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
import unnamed.User
import unnamed.UserInfoResponse
import android.util.Base64
import java.net.SocketTimeoutException

/**
 * Collects an upstream Flow of Response, handling each response on its own and forwarding at most
 * one User per response.
 */
class MatchingItemCollector(private val downstream: FlowCollector<User>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 1. 检查票据并获取原始数据
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body

        val baseResponse = try {
            // 2. 根据 X-Crucio-Codec 响应头解码并解析响应体
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header counts as 0, which reads the body as text. A
            // value of 1 decrypts the raw bytes, and 2 Base64-decodes them without line wrapping
            // before decrypting.
            val string = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(string).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message whenever the msg key exists, even if its value is JSON null.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // 3. 检查业务码
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            ApiResponse(
                code,
                message,
                codeLong,
                jsonObject["data"]?.let { json.decodeFromJsonElement(UserInfoResponse.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so that the failure-code exception thrown above is not rewrapped
            // as an IO error by the Throwable branch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // 4. 检查 data 是否为 null
        val data2 = baseResponse.data
            ?: throw ApiResponseException.createDataNullException(
                baseResponse.code,
                baseResponse.message
            )

        // 5. 在用户列表中找到当前用户并发送
        data2.users.firstOrNull { it.uuid == data2.userUuid }?.let { downstream.emit(it) } ?: throw IllegalArgumentException("Required value was null.")
    }
}
