/*
 * Decodes each draft-video generation response into a JSON envelope and, when its code is 0, emits
 * one Unit downstream. Any other outcome is raised as an ApiResponseException, and the data field
 * is never passed on.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

/**
 * 自动生成成片草稿响应收集器
 */
internal class GenerateDraftVideoCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val r = value

        // This is checked before the body is read, so an expired ticket fails no matter what the
        // body holds.
        if (!r.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val b = r.body
        val apiResponse: ApiResponse2<Void?> = try {
            // A missing or non-numeric header falls back to 0 (plain text). 1 means inflated
            // bytes, and 2 means Base64 without line breaks, then inflated. An unknown value
            // yields an empty string, which the parse rejects and the last catch wraps.
            val codec = when (r.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> {
                    b.string()
                }
                1 -> {
                    FileUtils.bytesToString(ByteDecoder.Inflater.decode(b.bytes()))
                }
                2 -> {
                    FileUtils.bytesToString(ByteDecoder.Inflater.decode(android.util.Base64.decode(b.bytes(), android.util.Base64.NO_WRAP)))
                }
                else -> {
                    ""
                }
            }

            val jsonObj = JsonConfig.json().parseToJsonElement(codec).jsonObject
            // A missing code becomes -1, so it fails the check below.
            val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObj["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObj.containsKey("msg") -> jsonObj["msg"]?.jsonPrimitive?.contentOrNull
                else -> jsonObj["message"]?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                val errData = jsonObj["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.withCode(code, message, errData)
            }

            val data = jsonObj["data"]

            ApiResponse2(code, message, timestamp,
            null
            )
        } catch (e: ApiResponseException) {
            // It is rethrown as is, so the catch-all below does not wrap it again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // This is reached only when code was 0.
        collector.emit(Unit)
    }
}
