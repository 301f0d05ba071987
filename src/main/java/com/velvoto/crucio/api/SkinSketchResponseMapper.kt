/*
 * Turns each OkHttp response into a single AiSkinBean for the downstream collector. It first
 * checks for a ticket-expire header, then decodes the body according to the codec header and
 * extracts the code and message. On code 0 it also deserializes the data field into ItemListData.
 * From that list it picks and emits the item whose uuid matches the list's own uuid. A failure
 * code, a null data payload or no matching item ends the flow with an exception instead of an
 * emission.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AiSkinBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.ItemListData
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class SkinSketchResponseMapper(private val collector: FlowCollector<AiSkinBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 已过期的数据，非法数据，拦截掉
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        // The try expression yields the parsed ApiResponse. Every failure inside it, including a
        // data field that does not deserialize as ItemListData, leaves as an ApiResponseException.
        val data: ApiResponse<ItemListData> = try {
            val responseBody = value.body

            val json = JsonHolder.json

            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val codecHeader = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonString = when (codecHeader) {
                0 -> responseBody.string()
                1 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                }
                2 -> {
                    FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                }
                else -> ""
            }

            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code == 0) {
                // A missing data key leaves the payload null here. That case is not rejected
                // inside the try; it is caught by the data-null check after it.
                ApiResponse(code, message, time, jsonObject["data"]?.let {
                    json.decodeFromJsonElement<ItemListData>(it)
                })
            } else {
                // The raw data JSON is re-encoded as text so the failure exception can carry it;
                // for example, a body with data {"a":1} passes the string {"a":1}.
                val dataString = jsonObject["data"]?.let {
                    json.encodeToString(it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, dataString)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Code 0 with a missing or null data field ends here, and the exception keeps the
        // response's code and message.
        if (data.data == null) {
            throw ApiResponseException.createDataNullException(data.code, data.message)
        }

        // For items with uuids a and b and a list uuid of b, the second item is emitted. An empty
        // list or no match throws IllegalArgumentException, which is not converted to
        // ApiResponseException.
        val emitData = data.data.items.firstOrNull { it.uuid == data.data.uuid }
            ?: throw IllegalArgumentException("Required value was null.")

        // At most one bean is emitted per response.
        collector.emit(emitData)
    }
}
