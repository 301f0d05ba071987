/*
 * Turns one raw HTTP response into the current user's record. It rejects an expired ticket,
 * decodes the body according to a codec header, parses the JSON envelope and fails on a non-zero
 * code, then emits the matching user downstream. Every failure surfaces as an
 * ApiResponseException, but a missing user is emitted as null rather than raised.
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
import okhttp3.Response
import li.etc.c.CryptoCodec
import unnamed.ApiResponse
import unnamed.DecorationUsingItemResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UserBean

/**
 * 获取到用户信息之后，直接返回 user，丢弃其他数据
 */
class DecorationResponseCollector2(private val downstream: FlowCollector<UserBean?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 1. 检测 ticket 是否过期
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body

        val apiResponse = try {
            // 2. 获取到原始的 body 字节流
            // 3. 解密 body 字节流
            // 4. gunzip 解压
            // 5. 转换成 json 字符串
            val bodyCodecType = response.header("X-Crucio-Codec")

            // A missing or non-numeric header counts as 0, which is plain text. 1 means decrypt
            // then gunzip, and 2 adds a Base64 decode (no line wraps) before decrypting. Any other
            // value yields an empty string, which fails parsing and is reported as an IO
            // exception.
            val jsonString = when (bodyCodecType?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // 6. 生成 ApiResponse，如果 code 不是 0，则抛出异常
            // 没有 code 字段时，以 -1 作为错误码
            val jo = JsonHolder.json.parseToJsonElement(jsonString).jsonObject

            val code = jo["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jo["code"]?.jsonPrimitive?.long ?: 0L
            // A present "msg" key wins even when its value is null; "message" is read only when
            // "msg" is absent.
            val message = if (jo.containsKey("msg")) {
                jo["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jo.containsKey("message")) {
                jo["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) { // 仅当自定义 code 不等于 0 时，抛出异常
                throw ApiResponseException.createFailureCodeException(code, message, jo["data"]?.run { JsonHolder.json.encodeToString(this) })
            }

            val data = jo["data"]
            ApiResponse(code, message, timestamp, data?.run { JsonHolder.json.decodeFromJsonElement<DecorationUsingItemResponse>(this) })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // This is null when data is absent or when no entry in users has a uuid equal to
        // currentUserUuid.
        val user = apiResponse.data?.run {
            users.firstOrNull { it.uuid == currentUserUuid }
        }

        downstream.emit(user)
    }
}
