/*
 * Collects HTTP responses for the writer list and emits one WriterData value to the wrapped
 * collector for each successful response. For each response it checks the ticket-expiry header,
 * decodes the body according to the codec header, and validates the JSON envelope's code before
 * deserializing data. Timeouts, parse failures and server error codes all surface as
 * ApiResponseException, which stops collection.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.WriterData
import java.net.SocketTimeoutException

/**
 * 解析创作者列表响应并发出 data；data 为空时抛出异常。
 */
class WritersCollector(
    private val collector: FlowCollector<WriterData>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // This runs before the body is read, so an expired ticket is thrown directly rather than
        // being wrapped by the try below.
        response.defaultHandle()

        val body = response.body
        val writersData = try {
            // The codec rule matches the toggle parser: an absent or unparsable header means plain
            // text, 1 means inflate, and 2 means Base64-decode and then inflate.
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.decodeString(ByteDecoder.Inflater.inflate(body.bytes()))
                2 -> FileUtils.decodeString(ByteDecoder.Inflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json.parseToJsonElement(text).jsonObject
            // A missing code is -1 and therefore an error, and a code that cannot be read as an
            // Int fails here and is wrapped below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromError(code, message, errorData)
            }
            // This is reached only when code is 0. A missing data key leaves the value null, which
            // is rejected after the try, and decoding errors are wrapped like any other failure.
            val data = jsonObject["data"]?.let {
                JsonConfig.json.decodeFromJsonElement(WriterData.serializer(), it)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (ioe: Throwable) {
            throw ApiResponseException.wrap(ioe)
        }

        // This sits outside the try, so the fromResult exception is not re-wrapped, and it carries
        // the code and message from the envelope.
        val data = writersData.data ?: throw ApiResponseException.fromResult(writersData.code, writersData.message)
        // The only emit in this method, reached only when data is non-null.
        collector.emit(data)
    }

    // 登录凭证过期时直接抛出异常
    private fun Response.defaultHandle() {
        if (!header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
    }
}
