/*
 * Turns each HTTP response into a list of products and emits it downstream without the ApiResponse
 * wrapper. A response carrying the ticket-expire header is rejected first. Otherwise the body
 * becomes text according to the codec header, is parsed as a JSON object, and its code, msg or
 * message, and data are read. A nonzero code or missing data ends in an ApiResponseException, and
 * other failures while decoding are rewrapped as timeout or IO exceptions.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonConfig
import unnamed.MilerexProductBean
import java.net.SocketTimeoutException
import okhttp3.Response

/**
 * 获取商品列表的转换：直接从data中取出products解析为列表，不需要[ApiResponse]包一层
 */
class ProductListCollector(private val downstream: FlowCollector<List<MilerexProductBean>>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonConfig.json

        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // 0: 明文，1: 解码，2: Base64后再解码
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header counts as 0. For header 2 the bytes are
            // Base64-decoded, passed through T.d and then made a string. Any other number gives an
            // empty string, which then fails to parse and surfaces as an IO exception.
            val str = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            jsonObject = json.parseToJsonElement(str).jsonObject

            // A missing code becomes -1, so it can never pass the code == 0 success check below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even if its value is null. If neither key exists,
            // message is null.
            message = (if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]
            } else {
                jsonObject["message"]
            })?.jsonPrimitive?.contentOrNull
        } catch (e: ApiResponseException) {
            // Exceptions that are already mapped pass through unchanged, so the Throwable branch
            // does not wrap them a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        val data = try {
            val dataJsonElement = jsonObject["data"]
            // Only code 0 succeeds. A JsonObject is used as it is, and any other element is
            // decoded as an object, which throws for arrays or primitives and is reported as an IO
            // exception.
            if (code == 0) {
                val dataValue = dataJsonElement.let {
                    when (it) {
                        null -> null
                        is JsonObject -> it
                        else -> json.decodeFromJsonElement(JsonObject.serializer(), it)
                    }
                }
                ApiResponse(code, message, timestamp, dataValue)
            } else {
                val content = dataJsonElement?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                // The raw data, if present, is re-encoded as JSON text and carried in the failure
                // exception along with the code and message.
                throw ApiResponseException.createFailureCodeException(code, message, content)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        // A successful code with no data object fails, reporting the response's code and message.
        val productsData = data.data ?: throw ApiResponseException.createDataNullException(data.code, data.message)
        // getValue throws if the products key is absent. This runs outside both try blocks, so
        // such errors are not rewrapped.
        val products = requireNotNull(productsData.getValue("products"))
        // Each response yields exactly one emitted list.
        downstream.emit(json.decodeFromJsonElement(ListSerializer(MilerexProductBean.serializer()), products))
    }
}
