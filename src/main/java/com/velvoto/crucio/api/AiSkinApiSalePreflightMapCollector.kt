/*
 * Reads the sale preflight response and emits the desc text from its data block. Up to the code
 * check it follows the same steps as the purchase collector: ticket header check, codec-based body
 * decoding, JSON parsing and error-code check, with failures inside the try wrapped as
 * ApiResponseException. On success the data element is kept as a JsonObject in an ApiResponse2,
 * and desc is read and emitted only after the try.
 */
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

import okhttp3.Response

import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class AiSkinApiSalePreflightMapCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<Response?> {
    override suspend fun emit(value: Response?) {
        // A null response fails here with a plain NullPointerException, before any wrapping.
        val response = value!!
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val parsed = try {
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // For {"code":0,"msg":"ok","data":{"desc":"d"}} this gives code 0 and message "ok",
            // and the flow later emits "d"; a missing code becomes -1 and is reported as an API
            // error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            // An object element is used as is, and any other element goes through the JsonObject
            // serializer, which throws for non-objects; fromThrowable then wraps that.
            val dataBlock = jsonObject["data"]?.let { element ->
                element as? JsonObject
                    ?: JsonConfig.json().decodeFromJsonElement(JsonObject.serializer(), element)
            }
            ApiResponse2(code, message, codeValue, dataBlock)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // A response with code 0 but no data key ends here, with the code and message passed to
        // emptyData.
        val dataBlock = parsed.data ?: throw ApiResponseException.emptyData(parsed.code, parsed.message)
        // Outside the try, so a missing desc key throws NoSuchElementException unwrapped, while a
        // desc of JSON null becomes an empty string.
        val desc = dataBlock.getValue("desc").jsonPrimitive.contentOrNull ?: ""
        downstream.emit(desc)
    }
}
