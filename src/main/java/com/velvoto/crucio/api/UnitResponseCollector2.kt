/*
 * Checks each OkHttp response for success and emits one Unit downstream when it succeeds. A set
 * ticket-expire header is rejected before the body is read. The body is then decoded according to
 * X-Crucio-Codec and parsed as a JSON envelope. A nonzero or missing code is raised as an
 * ApiResponseException. The payload itself is never required, so an absent data field does not
 * fail the call.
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
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Wraps a Unit collector, so each Response emitted into it yields at most one Unit downstream.
 */
class UnitResponseCollector2(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 校验 token
        val expire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value counts as expired.
        if (!expire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = response.body

        try {
            // 1. 获取编码标识，转为 Int
            var contentStringOut: String? = null
            val codecValue = response.header("X-Crucio-Codec")
            // A missing or non-numeric header falls back to 0, meaning a plain-text body.
            val codec = codecValue?.toIntOrNull() ?: 0

            // 2. 根据编码标识读取内容
            contentStringOut = when (codec) {
                1 -> {
                    // Key 1: 直接解码
                    val encrypted = body.bytes()
                    val decrypted = CryptoCodec.PayloadDecoder.decode(encrypted)
                    FileUtils2.gunzipToString(decrypted)
                }

                // The Base64 text is decoded without line wraps, then decoded and gunzipped as in
                // codec 1.
                2 -> {
                    // Key 2: 先 Base64 解码，再解码
                    val base64Encoded = body.bytes()
                    val decodedBytes =
                        android.util.Base64.decode(base64Encoded, android.util.Base64.NO_WRAP)
                    val decrypted = CryptoCodec.PayloadDecoder.decode(decodedBytes)
                    FileUtils2.gunzipToString(decrypted)
                }

                0 -> {
                    // Key 0: 无需处理
                    body.string()
                }

                else -> {
                    // 未知编码
                    ""
                }
            }

            val json = JsonHolder.json
            val response = json.parseToJsonElement(contentStringOut!!).jsonObject

            // A missing code becomes -1 and is therefore treated as a failure.
            val code = response["code"]?.jsonPrimitive?.int ?: -1
            val ts = response["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes priority whenever the key exists, and "message" is the fallback.
            val msg = when {
                response.containsKey("msg") -> response["msg"]?.jsonPrimitive?.contentOrNull
                else -> response["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // The failure exception carries data as a re-serialized JSON string.
                val dataJson = response["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataJson)
            }
            val data = response["data"]
            // Success depends only on the code; data is not passed on, and the response is built
            // with null data.
            ApiResponse<Unit>(code, msg, ts, null)
        } catch (e: ApiResponseException) {
            // Kept separate so the failure-code exception is not rewrapped as an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }.also {
            // Runs only after parsing succeeds and outside the try, so a downstream error is not
            // wrapped.
            downstream.emit(Unit)
        }
    }
}
