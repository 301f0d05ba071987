/*
 * Turns one raw HTTP response into a single product for the downstream collector, or throws
 * ApiResponseException. emit first checks the ticket-expiry header, then decodes the body
 * according to the codec header, parses it as a JSON object and reads its code and message. Next
 * it wraps the data object in ApiResponse, and finally emits the first entry of the "products"
 * list. Each stage rewraps timeouts and other failures as ApiResponseException, while one already
 * thrown passes through unchanged.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.MilerexProductBean
import unnamed.JsonHolder

/**
 * Turns one raw HTTP Response into exactly one emitted MilerexProductBean, or throws an
 * ApiResponseException.
 */
class MilerexProductCollector(@JvmField val downstream: FlowCollector<MilerexProductBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value ends the call here, before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val longCode: Long
        val message: String?
        try {
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 is natively decoded bytes, codec 2 the same wrapped in Base64
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing "code" gives -1, which counts as a server error below. For example,
            // {"msg":"x"} becomes serverError(-1, "x", null).
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" when both are present. A key holding JSON null gives a
            // null message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        val response: ApiResponse<JsonObject>
        try {
            if (code != 0) {
                // The error carries the raw "data" re-encoded as a JSON string, or null when the
                // key is absent.
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.serverError(code, message, errorData)
            }
            val element = jsonObject["data"]
            val data = if (element != null) {
                // Data that is not an object fails to decode here and is rethrown through
                // fromThrowable.
                element as? JsonObject ?: json.decodeFromJsonElement(JsonObject.serializer(), element)
            } else {
                null
            }
            response = ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // Only an absent "data" key leaves data null, which is reported with the response's code
        // and message.
        val data = response.data ?: throw ApiResponseException.emptyData(response.code, response.message)
        // A missing "products" key or an empty list is reported through ApiResponseException.
        val product = try {
            val products = requireNotNull(data.getValue("products"))
            // Only the first product is emitted; any further entries are dropped.
            json.decodeFromJsonElement(ListSerializer(MilerexProductBean.serializer()), products).first()
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Emitting outside the try blocks lets downstream exceptions propagate without being
        // rewrapped.
        downstream.emit(product)
    }
}
