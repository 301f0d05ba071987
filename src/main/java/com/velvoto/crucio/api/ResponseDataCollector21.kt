/*
 * Decodes each HTTP response into the StoryCommentPage2Response held under the JSON envelope's
 * data key and emits only that object. emit checks the ticket expiry header, decodes the body
 * according to the codec header, rejects any nonzero code, then decodes data; every failure
 * surfaces as an ApiResponseException.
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
import kotlinx.serialization.serializer
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StoryCommentPage2Response

class ResponseDataCollector21(private val downstream: FlowCollector<StoryCommentPage2Response>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty expiry header aborts the response before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        // Body encoding from the X-Crucio-Codec header; missing or unparsable means plain text
        val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        val jsonString = try {
            // Codec 1 decrypts the bytes directly, and codec 2 Base64-decodes them first; both
            // then gunzip. Any other codec yields an empty string, which fails parsing below.
            when (codec) {
                0 -> {
                    responseBody.string()
                }

                1 -> {
                    FileUtils2.gunzipToString(CryptoCodec.decrypt(responseBody.bytes()))
                }

                2 -> {
                    val base64 = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(CryptoCodec.decrypt(base64))
                }

                else -> ""
            }
        } catch (e: ApiResponseException) {
            // This is caught ahead of Throwable so existing ApiResponseExceptions are not wrapped
            // a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val json = JsonHolder.json
        val unwrapResponse = try {
            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // An absent code gives -1 and is treated as failure; for example {"msg":"x"} throws a
            // failure-code exception with code -1 and message x.
            val jsonInt = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val jsonLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key takes precedence whenever it is present, even with a null value; message
            // is used only when msg is missing.
            val jsonStr = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            if (jsonInt != 0) {
                // The data subtree, if present, is serialized back to a JSON string and attached
                // to the failure exception.
                val jsonTree = jsonObject["data"]?.let { json.encodeToString(json.serializersModule.serializer<JsonElement>(), it) }
                throw ApiResponseException.createFailureCodeException(jsonInt, jsonStr, jsonTree)
            }
            // This is reached only when code is 0; errors while decoding data fall into the
            // Throwable branch and become IO exceptions.
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(json.serializersModule.serializer<StoryCommentPage2Response>(), it) }
            ApiResponse(jsonInt, jsonStr, jsonLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A successful envelope without a data key emits nothing and throws a data-null exception
        // carrying the envelope's code and message.
        downstream.emit(unwrapResponse.data ?: throw ApiResponseException.createDataNullException(unwrapResponse.code, unwrapResponse.message))
    }
}
