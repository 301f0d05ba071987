/*
 * Adapts a flow of OkHttp responses into a flow of decoded StoryRecommendResponse payloads. For
 * each response passed to emit, it checks a ticket-expiry header, decodes the body as selected by
 * a codec header, and parses the result as a JSON envelope with code, message and data fields.
 * Only the data is forwarded to the wrapped collector. Every failure reaches downstream as an
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.StoryRecommendResponse

/**
 * Turns each HTTP response into its decoded StoryRecommendResponse payload, or throws
 * ApiResponseException.
 */
class RecommendStoriesCollector(
    private val collector: FlowCollector<Any>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val httpResponse = value
        // Any non-empty value of this header aborts before the body is read; an empty value counts
        // as absent.
        val ticketExpired = httpResponse.header("X-Crucio-Ticket-Expire")
        if (!ticketExpired.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = httpResponse.body
        val apiResponse = try {
            // The codec header selects how the body is decoded
            val decodedString = when (httpResponse.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                // Codec 1 passes the raw body bytes to li.etc.c.p.T.d, while codec 2 first
                // Base64-decodes them without line wrapping.
                1 -> FileUtils.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(decodedString).jsonObject
            // A missing code becomes -1 and is treated as an error below. A non-numeric code, or
            // one outside Int range, makes .int throw, which ends up as
            // ApiResponseException.unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message when both keys exist, and a JSON null value gives
            // a null message.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // On a non-zero code, the data element is re-serialized to a JSON string so the
                // exception carries it unparsed.
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromResultWithData(code, message, errorData)
            }
            val responseData = jsonObject["data"]?.let {
                JsonConfig.defaultJson().decodeFromJsonElement(StoryRecommendResponse.serializer(), it)
            }
            ApiResponse2(code, message, longCode, responseData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // A success code without a data key ends here; for example, {"code":0} throws
        // fromResult(0, null).
        val data = apiResponse.data ?: throw ApiResponseException.fromResult(apiResponse.code, apiResponse.msg)
        collector.emit(data)
    }
}
