/*
 * Turns each upstream HTTP response into a DecorationItemPageResponse and passes it to a
 * downstream collector. For each response it checks for an expired-ticket header, decodes the body
 * according to a codec header, and parses the JSON envelope. A non-zero code throws an
 * ApiResponseException built from that code; otherwise the data field is decoded. Failures during
 * decoding are mapped to ApiResponseException kinds.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.DecorationItemPageResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class UserDecorationAvailableItemsCollector(private val collector: FlowCollector<DecorationItemPageResponse>) : FlowCollector<Response?> {
    override suspend fun emit(value: Response?) {
        // A null response throws NullPointerException here, outside the try block, so it is not
        // wrapped.
        val response = value!!

        // Any non-empty value of this header aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body

        val apiResponse = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                // Codec 1 inflates the raw bytes; codec 2 first Base64-decodes them without line
                // wrapping, then inflates.
                1 -> ByteDecoder.Inflater.inflate(body.bytes())
                    .let { FileUtils.readText(it) }

                2 -> ByteDecoder.Inflater
                    .inflate(Base64.decode(body.bytes(), Base64.NO_WRAP))
                    .let { FileUtils.readText(it) }

                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1, which the non-zero check below treats as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val uuid = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // Error text comes from "msg" when that key exists, otherwise from "message".
            val msgKey = if (jsonObject.containsKey("msg")) "msg" else "message"
            val msg = jsonObject[msgKey]?.jsonPrimitive?.contentOrNull

            if (code != 0) {
                // On error, the data field is serialized back to a JSON string and passed with the
                // code and message.
                val data = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.of(code, msg, data)
            } else {
                val data = jsonObject["data"]?.let { data ->
                    JsonConfig.json().decodeFromJsonElement<DecorationItemPageResponse>(data)
                }
                ApiResponse2(code, msg, uuid, data)
            }

        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the Throwable catch below does not rewrap it as unknown.
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts get their own exception kind; every other failure, such as a JSON parse
            // error, becomes unknown.
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // A success envelope without data is still an error and is reported with its code and
        // message.
        val data = apiResponse.data ?: throw ApiResponseException.nullData(apiResponse.code, apiResponse.msg)
        // Called outside the try, so exceptions from the downstream collector propagate unwrapped.
        collector.emit(data)
    }
}
