/*
 * Decodes each OkHttp Response into a List of MilerexProductBean and emits that list downstream.
 * It uses the same ticket check, codec selection and envelope checks as the object collector. It
 * keeps data as a raw JsonObject, then pulls the products array out of it after the try block.
 * Because of that order, errors in the last step reach the caller as their own exception types
 * rather than as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.MilerexProductBean
import unnamed.JsonHolder
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException

/**
 * 商品列表响应处理 Collector
 */
class ProductsResponseCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 检查票据过期
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // The header is checked before the body is touched, so an expired ticket never costs a
            // body read.
            throw ApiResponseException.createTicketExpireException()
        }

        val apiResponse = try {
            // 获取编解码类型
            val codecType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // 获取响应体字符串
            val bodyString = when (codecType) {
                // A missing or non-numeric header means 0, plain text. An unknown codec gives an
                // empty string, which then fails to parse and is reported as an IO exception.
                0 -> response.body.string()
                1 -> FileUtils2.gunzipToString(
                    CryptoCodec.decode(response.body.bytes())
                )
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.decode(Base64.decode(response.body.bytes(), Base64.NO_WRAP))
                )
                else -> ""
            }

            // 解析 JSON
            val jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // An absent code becomes -1 and is therefore handled as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L

            // 获取 message
            val message = when {
                "msg" in jsonObject -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                "message" in jsonObject -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // 检查 code
            if (code != 0) {
                // The data element is serialised back to a string and carried on the exception.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    jsonObject["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            // 解析 data
            val data = jsonObject["data"]?.let {
                // An object is used as it is. Any other element goes through the JsonObject
                // serializer, and a failure there is reported as an IO exception by the catch
                // below.
                it as? JsonObject ?: JsonHolder.json.decodeFromJsonElement(JsonObject.serializer(), it)
            }

            // Here the envelope's data is the raw JsonObject; the product decoding happens later.
            ApiResponse(code, message, time, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A successful code with no data produces a data-null exception that carries the code and
        // message.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // This lookup and the decode below run outside the try, so their exceptions are not
        // wrapped. Map.getValue throws NoSuchElementException when the products key is absent.
        val productsElement = data.getValue("products") ?: throw IllegalArgumentException("Required value was null.")

        // 解析 products 数组
        val products = JsonHolder.json.decodeFromJsonElement<List<MilerexProductBean>>(productsElement)
        // Emits a List<MilerexProductBean>; an empty array emits an empty list, not an error.
        downstream.emit(products)
    }
}
