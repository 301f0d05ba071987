package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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
import unnamed.SvipProductBean
import unnamed.SvipProductResponse

/**
 * Turns each HTTP response into a list of SvipProductBean, ordered as the server's page lists
 * them. Each response is checked for an expired ticket, its body is decoded according to the codec
 * header, and its JSON envelope is parsed. Only a code of 0 lets the data field be decoded as
 * SvipProductResponse. The product beans are then reassembled by uuid. Every failure along the
 * way, including a successful envelope with no data, is raised as an ApiResponseException, and
 * nothing is emitted for that response.
 */
class SvipProductsCollector(private val downstream: FlowCollector<List<SvipProductBean>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value of this header fails the response before its body is consumed.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val body = response.body
        val jsonObject: JsonObject
        val apiResponse: ApiResponse<JsonElement>
        try {
            // The codec header tells how the body is encoded
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or unparsable codec header falls back to 0, plain text. Both codecs 1
                // and 2 gunzip after CryptoCodec decoding, and 2 strips Base64 first.
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(body.bytes(), Base64.NO_WRAP)
                    )
                )

                else -> ""
            }
            jsonObject = JsonHolder.json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so the envelope is treated as a failure. A present msg
            // key is preferred over message even when its value is null.
            apiResponse = ApiResponse(
                code = jsonObject["code"]?.jsonPrimitive?.int ?: -1,
                message = if (jsonObject.containsKey("msg")) jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                else if (jsonObject.containsKey("message")) jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else null,
                timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L,
                data = null,
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseException(e)
        }
        val parsedResponse: ApiResponse<SvipProductResponse>
        try {
            // A decoding error here is not an ApiResponseException, so the Throwable clause wraps
            // it as a response exception.
            parsedResponse = if (apiResponse.code == 0) {
                ApiResponse(
                    code = apiResponse.code,
                    message = apiResponse.message,
                    timestamp = apiResponse.timestamp,
                    data = jsonObject["data"]?.let { JsonHolder.json.decodeFromJsonElement(SvipProductResponse.serializer(), it) },
                )
            } else {
                throw ApiResponseException.createFailureCodeException(
                    apiResponse.code,
                    apiResponse.message,
                    jsonObject["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseException(e)
        }
        // A success envelope without a data field still fails, with the envelope's code and
        // message attached.
        val productResponse = parsedResponse.data ?: throw ApiResponseException.createDataNullException(
            parsedResponse.code, parsedResponse.message
        )

        // If several products share a uuid, the last one in the list is kept.
        val productsByUuid = productResponse.products.associateBy { it.uuid }
        // Order follows page.list. For example, page.list [b, a, x] with products a and b yields
        // [b, a], and x is dropped because no bean matches it.
        val result = productResponse.page.list.mapNotNull { uuid ->
            productsByUuid[uuid]?.also { bean ->
                bean.firstDeductProduct = bean.firstDeductUuid?.let { productsByUuid[it] }
            }
        }
        downstream.emit(result)
    }
}
