/*
 * Turns each OkHttp response into a list of AiSketchStyleBean for the downstream collector. It
 * checks the ticket-expire header, decodes the body according to X-Crucio-Codec, parses a JSON
 * object and reads code and message, and a nonzero code raises a failure exception. Otherwise data
 * must be a JSON object, whose style_infos array is decoded and emitted.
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
import okhttp3.Response
import unnamed.AiSketchStyleBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

/**
 * data 字段为 JsonObject，从中提取 style_infos 字段
 */
class StyleInfosResponseCollector(
    private val downstream: FlowCollector<List<AiSketchStyleBean>>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // === ticket 过期检查 ===
        value.header("X-Crucio-Ticket-Expire")?.let {
            // Only a non-empty header value aborts, and an empty one is ignored.
            if (it.isNotEmpty()) {
                throw ApiResponseException.createTicketExpireException()
            }
        }
        val body = value.body

        val json = JsonHolder.json

        var code = ApiResponse.DEFAULT_CODE
        var message: String? = null
        var time = 0L

        // === 按 X-Crucio-Codec 解码响应体并解析 JSON ===
        val responseJson = try {
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads the text directly, 1 gunzips after T.d, and 2 also Base64-decodes
            // first; unknown codecs yield an empty string that fails to parse and surfaces as an
            // IO exception.
            val contentStr = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = json.parseToJsonElement(contentStr).jsonObject
            // A missing code becomes -1, which counts as a failure below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            if (jsonObject.containsKey("msg")) {
                // When both keys exist, msg takes precedence over message.
                message = jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                message = jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            jsonObject
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // === 检查 code，并将 data 转为 JsonObject ===
        val apiResponse = try {
            if (code != 0) {
                val errorData = responseJson["data"]
                // The raw data is kept as JSON text on the failure exception.
                val errorDataStr = if (errorData == null) null else json.encodeToString(JsonElement.serializer(), errorData)
                throw ApiResponseException.createFailureCodeException(code, message, errorDataStr)
            }
            val dataElement = responseJson["data"]
            val dataObject = if (dataElement == null) {
                null
            } else {
                // An object is used directly, but any other element, such as an array, fails to
                // decode as JsonObject and becomes an IO exception.
                dataElement as? JsonObject ?: json.decodeFromJsonElement(JsonObject.serializer(), dataElement)
            }
            ApiResponse(code, message, time, dataObject)
        } catch (e: ApiResponseException) {
            // Keeps the failure-code exception from being rewrapped by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // === 从 data 中提取 style_infos ===
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // getValue throws NoSuchElementException when style_infos is absent, and because this step
        // lies outside the try blocks, that exception and any list decoding error reach the caller
        // unwrapped.
        val styleInfos = json.decodeFromJsonElement(ListSerializer(AiSketchStyleBean.serializer()), data.getValue("style_infos"))
        downstream.emit(styleInfos)
    }
}
