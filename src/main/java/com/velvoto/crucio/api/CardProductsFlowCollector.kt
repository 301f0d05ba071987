/*
 * Turns a raw OkHttp response into a list of card products for a downstream collector. It checks
 * the ticket-expiry header, decodes the body by codec, and validates the envelope's business code.
 * It then extracts the products array from the data object. Failures inside the parsing block
 * become ApiResponseException, while the products extraction runs after that block.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.MilerexProductBean as CardProduct
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class CardProductsFlowCollector(
    private val collector: FlowCollector<List<CardProduct>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // A non-empty expiry header throws before the body is touched, and it is not wrapped.
        if (!ticketExpire.isNullOrEmpty()) { throw ApiResponseException.ticketExpired() }

        val responseBody = value.body
        val response = runCatching {
            // 先按协议层编码格式还原出文本，再把 JSON 文本转换为业务响应对象。
            // 一旦解析出来的业务 code 非 0，就转换为异常。
            val bodyString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> T.d(responseBody.bytes()).let(FileUtils::bytesToString)
                2 -> T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)).let(FileUtils::bytesToString)
                else -> ""
            }

            // bodyString 是从网络响应层交给业务解析层的原始文本。
            // 在这里先把 JSON 文本转换成解析后的对象，后续 code、msg、data 都从这里读取。
            val jsonObject = JsonConfig.json().parseToJsonElement(bodyString).jsonObject
            // Both values read the same field. A code outside Int range makes int throw, and the
            // response then fails through fromThrowable.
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
                val data = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.apiError(code, message, data)
            }
            // An object is used as is, while any other shape, including JSON null, makes
            // decodeFromJsonElement throw into fromThrowable. Only an absent key leaves data null.
            val data = jsonObject["data"]?.let {
                it as? JsonObject ?: JsonConfig.json().decodeFromJsonElement<JsonObject>(it)
            }
            ApiResponse2(code, message, longCode, data)
        }.onFailure {
            // 若业务解析失败，立即向上抛出自定义异常，避免继续向下游发出结果。
            // 这是网络层和业务层之间的关键异常转换点。
            when (it) {
                is ApiResponseException -> throw it
                is SocketTimeoutException -> throw ApiResponseException.timeout(it)
                else -> throw ApiResponseException.fromThrowable(it)
            }
        }.getOrThrow()

        // data 为空时抛出异常，否则从中取出 products 字段解析为列表
        val data = response.data ?: throw ApiResponseException.emptyData(response.code, response.message)
        // getValue throws NoSuchElementException when products is absent. That error, like any
        // list decoding error here, propagates without ApiResponseException wrapping.
        val list = requireNotNull(data.getValue("products")).run {
            JsonConfig.json().decodeFromJsonElement(ListSerializer(CardProduct.serializer()), this)
        }

        // 响应解析和业务 code 校验都通过后，才向下游发出结果。
        collector.emit(list)
    }
}
