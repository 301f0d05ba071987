/*
 * Handles the response of a collection request with the same ticket, codec and envelope checks as
 * ApiDataCollector3, but keeps data as a raw JsonObject. From that object, emit reads
 * target_collection_uuid and the collections list, then passes downstream only the collection
 * whose uuid matches. Envelope reading and parsing report failures as ApiResponseException, while
 * the lookups after it throw their own exceptions.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.CollectionBean
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

internal class CollectionSubscribeCollector(private val downstream: FlowCollector<CollectionBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder2.INSTANCE
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty ticket-expire header stops processing before the body is touched.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val json = JsonHolder.json
        val response: String
        try {
            // Missing or non-numeric codec means 0, plain text; unknown codecs yield empty text
            // that fails parsing.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            response = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
        } catch (e: ApiResponseException) {
            // Passed through unchanged so it is not rewrapped as an IO failure.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val apiResponse = try {
            val jsonObj = json.parseToJsonElement(response).jsonObject
            // An absent code becomes -1, which the check below treats as a failure.
            val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObj["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence whenever its key exists, even with a null value.
            val message = if (jsonObj.containsKey("msg")) {
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(code, message, jsonObj["data"]?.let {
                    json.encodeToString(it)
                })
            }
            val data: JsonObject? = jsonObj["data"]?.let {
                // Data that is already a JsonObject is used directly; anything else goes through
                // the decoder, whose failure becomes an IO exception.
                it as? JsonObject ?: json.decodeFromJsonElement<JsonObject>(it)
            }
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val data = apiResponse.data
        if (data == null) {
            // Reached when the envelope succeeded but carried no data.
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }
        // getValue throws NoSuchElementException if either key is absent, and since it sits
        // outside the try it is not wrapped; a JSON null uuid becomes an empty string.
        val targetCollectionUuid = data.getValue("target_collection_uuid").jsonPrimitive.contentOrNull ?: ""
        val collections = data.getValue("collections").let {
            json.decodeFromJsonElement<List<CollectionBean>>(it)
        }
        // Picks the first entry with that uuid: target "a" with uuids ["b","a"] emits the second
        // entry, and no match throws IllegalStateException.
        val targetCollection = collections.firstOrNull { it.uuid == targetCollectionUuid }
            ?: error("Required value was null.")
        downstream.emit(targetCollection)
    }
}
