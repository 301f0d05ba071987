/*
 * Converts each upstream HTTP Response into a CommentList and forwards it downstream. It checks
 * the ticket-expiry header, decodes the body according to the codec header, and parses the JSON
 * into an ApiResult. Any failure becomes an ApiResponseException before anything is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResult
import unnamed.FileUtils2
import feed3.CommentList

/**
 * * Codec (X-Crucio-Codec)
 *  - 0 或缺省: 文本
 *  - 1: 字节解码
 *  - 2: Base64 后字节解码
 *  - 其他: 空字符串
 *
 * * Error
 *  - Ticket 过期
 *  - 超时
 *  - data 缺失
 *  - 其他异常
 */
class Comments2FlowCollector(private val downstream: FlowCollector<CommentList>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        run wrap@{
            // Checked before the body is read, so an expired response is never decoded.
            if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
                throw ApiResponseException.ticketExpired()
            }

            val body = value.body
            val result: ApiResult<CommentList> = try {
                // A missing or non-numeric header falls back to 0; for example, "abc" gives plain
                // text.
                val codecId = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val jsonString = when (codecId) {
                    0 -> body.string()
                    1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                    2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }

                val result = ApiResult.fromJsonString<CommentList>(jsonString)
                result
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so the Throwable catch below does not rewrap it as unknown.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unknown(e)
            }
            // Null data throws with the server's code and message, so downstream only receives
            // non-null lists.
            return@wrap result.data ?: throw ApiResponseException.dataMissing(result.code, result.message)
        }.also {
            downstream.emit(it)
        }
    }
}
