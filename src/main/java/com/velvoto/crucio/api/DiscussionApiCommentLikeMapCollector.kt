/*
 * Turns each HTTP Response into a LikeBean for the downstream collector: it rejects expired
 * tickets, decodes the body according to the codec header, parses a code/message/data JSON
 * envelope, and reports every failure as an ApiResponseException.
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
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.LikeBean

@Suppress("UNCHECKED_CAST")
        class DiscussionApiCommentLikeMapCollector(private val collector: FlowCollector<LikeBean>): FlowCollector<Response>{
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header fails the flow before the body is read.
        if (!ticketExpire.isNullOrEmpty()) throw ApiResponseException.ticketExpired()
        val body = response.body
        val responseWrapper = try{

            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val encode: Int = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Any other codec value yields empty text, which fails parsing and surfaces as an
            // unexpected error.
            val text = when(encode){
                0->body.string()
                1->FileUtils.toText(ByteDecoder.decode(body.bytes()))
                2->FileUtils.toText(ByteDecoder.decode(Base64.decode(body.bytes() ,Base64.NO_WRAP)))
                else->""
            }

            val jsonObj = JsonConfig.json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so an envelope without one is rejected below.
            val code: Int = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            val serialNumber: Long =  jsonObj["code"]?.jsonPrimitive?.long ?: 0
            // "msg" wins whenever the key exists, even with a null value; "message" is read only
            // when "msg" is absent.
            val msg: String? = jsonObj.contains("msg").let { b->
                if (b) jsonObj["msg"]?.jsonPrimitive?.contentOrNull else {
                    if (jsonObj.contains("message")) jsonObj["message"]?.jsonPrimitive?.contentOrNull else null
                }
            }

            if (code != 0) throw ApiResponseException.withData(code, msg, jsonObj["data"]?.let{ it -> JsonConfig.json.encodeToString(JsonElement.serializer(), it) })
            val data = jsonObj["data"]?.let{JsonConfig.json.decodeFromJsonElement<LikeBean>(it)}
            ApiResponse2( code, msg, serialNumber, data)
        }catch (e: ApiResponseException){
            throw e
        }catch (e: SocketTimeoutException){
            throw ApiResponseException.timeout(e)
        }catch (a: Throwable){
            throw ApiResponseException.unexpected(a)
        }

        // A zero code with no "data" key still fails here; emitting outside the try keeps
        // downstream collector failures from being wrapped as unexpected.
        val data = responseWrapper.data ?: throw ApiResponseException.fromCode(responseWrapper.code, responseWrapper.msg)
        collector.emit(data)
    }
}
