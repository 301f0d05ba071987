/*
 * Acts as a Flow collector of OkHttp responses that unwraps the API envelope and forwards one
 * collection entry to the wrapped collector. Ticket check, codec-based decoding, JSON parsing and
 * error mapping run as in the discussion-flag collector; the data object then supplies a target
 * uuid and a collections list. Only the entry whose uuid equals the target is emitted.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.CollectionBean as Author
import unnamed.FileUtils
import unnamed.JsonConfig

internal class SubscribeCollector(private val collector: FlowCollector<Author>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body

        val apiResponse: ApiResponse2<*> = try {
            // Unknown codec numbers produce empty text, which fails to parse and is wrapped as a
            // generic API exception.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.getJson().parseToJsonElement(text).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // A non-zero code carries the data field, if any, re-encoded as a JSON string into the
            // exception.
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            // Non-object data, such as an array, fails to decode here and is wrapped by the
            // Throwable catch.
            val data = jsonObject["data"]?.let {
                if (it is JsonObject) it else JsonConfig.getJson().decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        val data = apiResponse.data
            ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        // The cast holds whenever data is non-null, because the envelope above is only built with
        // JsonObject values.
        val dataObject = data as JsonObject

        // A JSON null uuid becomes an empty string, which matches only a collection whose uuid is
        // also empty.
        val targetCollectionUuid = dataObject.getValue("target_collection_uuid").jsonPrimitive.contentOrNull ?: ""
        val collections = JsonConfig.getJson().decodeFromJsonElement(
            ListSerializer(Author.serializer()),
            dataObject.getValue("collections")
        )
        // Picks the first match: for target a and uuids b, a, a, the second entry is emitted. No
        // match throws IllegalArgumentException outside the try, so it is not wrapped and nothing
        // is emitted.
        val collection = requireNotNull(collections.firstOrNull { it.uuid == targetCollectionUuid })
        collector.emit(collection)
    }
}
