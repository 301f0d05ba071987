/*
 * Decodes a raw HTTP response into a DiscussPageResponse and hands it to the downstream collector.
 * The steps run in a fixed order: check the ticket-expiry header, decode the body as the codec
 * header selects, parse the JSON envelope, require a code of 0, then decode data into the typed
 * page. A timeout, an ApiResponseException or any other failure along the way surfaces as an
 * ApiResponseException. A missing data field is treated as an error rather than emitted.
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
import unnamed.DiscussPageResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * ResponseData Collector；从原始 Response 中解析出 ApiResponse，并将其 data 发射给下游
 */
class ResponseDataCollector(private val downstream: FlowCollector<DiscussPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // 1. 检测 ticket 是否过期
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        // The body is asserted non-null. It can be read only once, so exactly one codec branch
        // consumes it.
        val body = response.body!!

        val apiResponse = try {
            // 2. 获取到原始的 body 字节流
            // 3. 解密 body 字节流
            // 4. gunzip 解压
            // 5. 转换成 json 字符串
            val bodyCodecType = response.header("X-Crucio-Codec")

            val jsonString = when (bodyCodecType?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // 6. 生成 ApiResponse，如果 code 不是 0，则抛出异常
            // 没有 code 字段时，以 -1 作为错误码
            val jo = JsonHolder.json.parseToJsonElement(jsonString).jsonObject

            // A missing "code" becomes -1, so an envelope without it still counts as a failure. A
            // non-integer code throws, and the catch-all reports it as an IO exception.
            val code = jo["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jo["code"]?.jsonPrimitive?.long ?: 0L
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
            ApiResponse(code, message, timestamp, data?.run { JsonHolder.json.decodeFromJsonElement<DiscussPageResponse>(this) })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // A timeout while reading the body gets its own exception kind rather than the generic
            // IO failure.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // emit returns Unit, which is non-null, so the elvis throw fires only when data is null.
        // The code passed there is always 0, because any other code has already thrown.
        apiResponse.data
            ?.let { downstream.emit(it) }
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
    }
}
