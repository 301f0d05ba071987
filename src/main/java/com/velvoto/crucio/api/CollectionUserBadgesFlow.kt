/*
 * Turns a flow of raw HTTP responses into a flow of decoded badge payloads, emitting one payload
 * per upstream response. Each response is checked for an expiry header, decoded to a JSON string
 * according to a codec header, and parsed into an ApiResult. A non-zero code or missing data
 * becomes an ApiResponseException, so collectors get a non-null payload or an exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import unnamed.CollectionUserBadgeResponse as UserBadges

class CollectionUserBadgesFlow(
    private val flow: Flow<Response>
) : Flow<UserBadges?> {
    override suspend fun collect(collector: FlowCollector<UserBadges?>) {
        flow.collect { response ->
            // --- Ticket 判定（口径：仅根据响应 Header 判定）---
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }

            val body = response.body
            val result = try {
                // --- 根据编码显式解码字符串（口径：Header 编码 → data/json → ApiResult → data）---
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // Any codec other than 0, 1 or 2 gives an empty string, and parsing it fails and
                // is rethrown through wrap.
                val jsonString = when (codec) {
                    0 -> {
                        body.string()
                    }

                    1 -> {
                        val output = li.etc.c.p.T.d(body.bytes())
                        FileUtils2.bytesToString(output)
                    }

                    2 -> {
                        // Codec 2 only adds a Base64 layer, which is removed before the same step
                        // codec 1 uses.
                        val bytes = Base64.decode(body.bytes(), Base64.NO_WRAP)
                        val output = li.etc.c.p.T.d(bytes)
                        FileUtils2.bytesToString(output)
                    }

                    else -> {
                        ""
                    }
                }

                // --- 解析为 ApiResult（口径：兼容 message/msg；默认值：code=-1）---
                val element = JsonProvider.json.parseToJsonElement(jsonString)
                val obj = element.jsonObject
                // A missing code becomes -1, which the code != 0 check rejects; a code outside Int
                // range throws here and is wrapped.
                val code = obj["code"]?.jsonPrimitive?.int ?: -1
                val rawCode = obj["code"]?.jsonPrimitive?.long ?: 0L
                // If both keys exist, msg is used even when its value is JSON null.
                val msg = when {
                    obj.containsKey("msg") -> obj["msg"]?.jsonPrimitive?.contentOrNull
                    obj.containsKey("message") -> obj["message"]?.jsonPrimitive?.contentOrNull
                    else -> null
                }
                if (code != 0) {
                    throw ApiResponseException.withData(code, msg, obj["data"]?.let { JsonProvider.json.encodeToString(JsonElement.serializer(), it) })
                }

                val data = obj["data"]?.let { JsonProvider.json.decodeFromJsonElement(UserBadges.serializer(), it) }
                ApiResult(code, msg, rawCode, data)
            } catch (t: ApiResponseException) {
                throw t
            } catch (t: SocketTimeoutException) {
                throw ApiResponseException.timeout(t)
            } catch (t: Throwable) {
                throw ApiResponseException.wrap(t)
            }

            // --- 校验 data（口径：data==null 通过 ApiResponseException.fromResult 抛错）---
            val data = result.data ?: throw ApiResponseException.fromResult(result.code, result.message)

            // --- 返回解包后的 data（口径：对外只 emit data）---
            collector.emit(data)
        }
    }
}
