/*
 * Decodes each HTTP Response into a DiscussionCommentsResponse and emits it downstream, after
 * checking the ticket-expiry header, decoding the body per the codec header and validating the
 * JSON envelope's code; every failure in that path is raised as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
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
import unnamed.DiscussionCommentsResponse
import unnamed.FileUtils
import unnamed.JsonConfig

@Suppress("UNCHECKED_CAST")
        class DiscussionApiComments2MapCollector(private val collector: FlowCollector<DiscussionCommentsResponse>): FlowCollector<Response>{
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // The check runs before the body is touched, so an expired ticket never reaches decoding.
        if (!ticketExpire.isNullOrEmpty()) throw ApiResponseException.ticketExpired()
        val body = response.body
        val responseWrapper = try{

            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val encode: Int = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec values other than 0, 1 or 2 give empty text, so parsing throws and becomes an
            // unexpected error.
            val text = when(encode){
                0->body.string()
                1->FileUtils.toText(ByteDecoder.decode(body.bytes()))
                2->FileUtils.toText(ByteDecoder.decode(Base64.decode(body.bytes() ,Base64.NO_WRAP)))
                else->""
            }

            val jsonObj = JsonConfig.json.parseToJsonElement(text).jsonObject
            // Without a "code" field the value is -1, which counts as a failure below.
            val code: Int = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            val serialNumber: Long =  jsonObj["code"]?.jsonPrimitive?.long ?: 0
            // Falls back to "message" only when the "msg" key is missing altogether.
            val msg: String? = jsonObj.contains("msg").let { b->
                if (b) jsonObj["msg"]?.jsonPrimitive?.contentOrNull else {
                    if (jsonObj.contains("message")) jsonObj["message"]?.jsonPrimitive?.contentOrNull else null
                }
            }

            // The failing envelope's data element is re-encoded as a JSON string and attached to
            // the error.
            if (code != 0) throw ApiResponseException.withData(code, msg, jsonObj["data"]?.let{ it -> JsonConfig.json.encodeToString(JsonElement.serializer(), it) })
            val data = jsonObj["data"]?.let{JsonConfig.json.decodeFromJsonElement<DiscussionCommentsResponse>(it)}
            ApiResponse2( code, msg, serialNumber, data)
        }catch (e: ApiResponseException){
            throw e
        }catch (e: SocketTimeoutException){
            throw ApiResponseException.timeout(e)
        }catch (a: Throwable){
            throw ApiResponseException.unexpected(a)
        }

        // Success with a missing "data" key still throws; the emit sits outside the try so
        // downstream exceptions are not rewrapped.
        val data = responseWrapper.data ?: throw ApiResponseException.fromCode(responseWrapper.code, responseWrapper.msg)
        collector.emit(data)
    }
}
