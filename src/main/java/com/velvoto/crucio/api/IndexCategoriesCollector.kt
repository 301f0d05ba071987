/*
 * Turns each HTTP response into a list of AiIndexCategoryBean in three steps: it rejects an
 * expired ticket, decodes the body into a JSON object according to the codec header, and unwraps
 * the code, message and data envelope. Failures inside either try block leave as
 * ApiResponseException. The final category decode runs outside both blocks.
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
import unnamed.AiIndexCategoryBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class IndexCategoriesCollector(
    private val downstream: FlowCollector<List<AiIndexCategoryBean>>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // Checked before the body is read. Any non-empty value fails the call, while a missing or
        // empty header is ignored.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        var apiCode = 0
        var apiTimestamp = 0L
        var apiMessage: String? = null
        val root = try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonElement = json.parseToJsonElement(text)
            val jsonObject = jsonElement.jsonObject
            // A missing code becomes -1 and so counts as a failure below. A non-integer code
            // throws and is wrapped as an IO exception.
            apiCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            apiTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg is preferred whenever the key exists, even if it holds JSON null, and then
            // message is never read.
            apiMessage = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            jsonObject
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable branch does not wrap it a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            val errorMap = root["data"]
            // Example: {"code":3,"msg":"busy","data":{"k":1}} throws a failure exception with 3,
            // busy and the text of data. Only code 0 continues.
            if (apiCode != 0) {
                val rawJson = errorMap?.let { element -> json.encodeToString(JsonElement.serializer(), element) }
                throw ApiResponseException.createFailureCodeException(apiCode, apiMessage, rawJson)
            }

            // An object data value is kept as it is. Any other element goes through the JsonObject
            // serializer, and any exception from it ends up as an IO exception.
            ApiResponse<JsonObject>(
                apiCode,
                apiMessage,
                apiTimestamp,
                errorMap?.let { it ->
                    (it as? JsonObject) ?: json.decodeFromJsonElement(JsonObject.serializer(), it)
                }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This runs outside the try blocks. Null data throws the data-null exception, while a
        // missing categories key (requireNotNull) or a malformed list throws without being
        // wrapped.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        val payload = requireNotNull(data["categories"])
        val typedItems = json.decodeFromJsonElement(ListSerializer(AiIndexCategoryBean.serializer()), payload)
        downstream.emit(typedItems)
    }
}
