/*
 * Turns each OkHttp Response from an upstream flow into a TopListData for a downstream collector,
 * or throws an ApiResponseException. A non-empty X-Crucio-Ticket-Expire header stops it at once;
 * otherwise the body is read as the X-Crucio-Codec header says and parsed as a JSON object with
 * code, msg or message, and data. Only code 0 together with a present data value reaches the
 * downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import okhttp3.Response

import li.etc.c.ByteDecoder

import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import unnamed.TopListData

class TopListMapCollector(private val downstream: FlowCollector<TopListData>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        val expire = response.header("X-Crucio-Ticket-Expire")
        if (!expire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val stream = response.body

        val result: ApiResult<TopListData> = try {
            // A missing or non-numeric header counts as 0; a number outside 0 to 2 leaves an empty
            // string, which the parser rejects, so it ends as an unknown error.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // 0: plain body, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val json: String = when (codec) {
                0 -> stream.string()
                1 -> stream.bytes().let(ByteDecoder.Inflater::inflate).let(FileUtils2::bytesToString)
                2 -> stream.bytes().let { Base64.decode(it, Base64.NO_WRAP) }.let(ByteDecoder.Inflater::inflate).let(FileUtils2::bytesToString)
                else -> ""
            }

            val element = JsonProvider.json().parseToJsonElement(json)

            // A missing code becomes -1 and so fails the check below; for example
            // {"code":5,"msg":"x"} throws business(5, "x", null).
            val code = element.jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val stamp = element.jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If the msg key exists it wins even when its value is null, and message is then never
            // read.
            val message = (if (element.jsonObject.containsKey("msg")) element.jsonObject["msg"] else element.jsonObject["message"])?.jsonPrimitive?.contentOrNull
            if (code != 0) {
                throw ApiResponseException.business(code, message, element.jsonObject["data"]?.let { JsonProvider.json().encodeToString(it) })
            }

            val data: TopListData? = element.jsonObject["data"]?.let { JsonProvider.json().decodeFromJsonElement<TopListData>(it) }
            ApiResult(code, message, stamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // An absent data key gets here as null and fails with the code and message.
        val item = result.data ?: throw ApiResponseException.nullData(result.code, result.message)

        // Called outside the try, so errors thrown downstream are not wrapped as unknown.
        downstream.emit(item)
    }
}
