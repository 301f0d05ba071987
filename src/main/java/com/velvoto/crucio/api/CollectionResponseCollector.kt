/*
 * Turns each OkHttp Response into an AugcCollectionStoriesResponse for the wrapped downstream
 * collector. emit first rejects responses carrying the ticket-expire header. It then decodes the
 * body according to the X-Crucio-Codec header and parses the code/msg/data JSON envelope. Non-zero
 * codes are rejected, and the data checked by checkDataNotNull is forwarded. Errors raised while
 * decoding or parsing leave as ApiResponseException, so callers deal with one exception type.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.AugcCollectionStoriesResponse
import unnamed.FileUtils
import unnamed.JsonHolder

/**
 * 解析响应信封，code != 0 或 data 为空时抛异常，否则向下游发送 data。
 */
class CollectionResponseCollector(
    private val downstream: FlowCollector<AugcCollectionStoriesResponse>,
) : FlowCollector<Response> {

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun emit(value: Response) {
        val resp = value

        // 统一 token 过期处理（Header 非空即抛异常）
        if (!resp.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // This check runs before the body is read, so an expired ticket takes priority over
            // whatever the body or codec holds.
            throw ApiResponseException.createTicketExpireException()
        }

        val body = resp.body
        val jsonText: String

        try {
            // 解码（不在这里做任何业务判定）
            val codec = resp.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            jsonText = when (codec) {
                0 -> body.string()
                1 -> {   // gzip
                    val bytes = body.bytes()
                    // PayloadDecoder runs on the raw body bytes, and its output, not the body
                    // itself, is what gets gunzipped.
                    val plain = PayloadDecoder.decode(bytes)
                    FileUtils.gunzipToString(plain)
                }
                2 -> {   // base64 + gzip
                    // Codec 2 first Base64-decodes the body bytes with NO_WRAP, then runs the same
                    // PayloadDecoder and gunzip chain as codec 1.
                    val decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val plain = PayloadDecoder.decode(decoded)
                    FileUtils.gunzipToString(plain)
                }
                else -> ""
            }
        } catch (ex: Throwable) {
            // An ApiResponseException passes through unchanged, a socket timeout becomes a timeout
            // exception, and anything else, including decode or gunzip errors, becomes an IO
            // exception.
            if (ex is ApiResponseException) throw ex
            else if (ex is SocketTimeoutException) throw ApiResponseException.createResponseTimeoutException(ex)
            else throw ApiResponseException.createResponseIOException(ex)
        }

        // 解析信封（code/msg/data）
        val apiResponse: ApiResponse<AugcCollectionStoriesResponse>
        try {
            val root = JsonHolder.json.parseToJsonElement(jsonText).jsonObject
            // A missing code field defaults to -1, so the non-zero check below reports it as a
            // failure.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val tsMs = root["code"]?.jsonPrimitive?.long ?: 0L
            // msg is used whenever its key exists, even if its value is JSON null, and message is
            // read only when msg is absent; for example, {"msg":null,"message":"x"} yields null.
            val msg = if (root.containsKey("msg")) root["msg"]?.jsonPrimitive?.contentOrNull else root["message"]?.jsonPrimitive?.contentOrNull

            if (code != 0) {
                // The data element, when present, is re-encoded to a JSON string so the failure
                // exception can carry it.
                val dataJson = root["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.createFailureCodeException(code, msg, dataJson)
            }

            val dataRaw = root["data"]
            // A missing data key leaves resultData null here instead of failing, which defers that
            // case to checkDataNotNull.
            val resultData = dataRaw?.let {
                JsonHolder.json.decodeFromJsonElement(AugcCollectionStoriesResponse.serializer(), it)
            }

            apiResponse = ApiResponse(code = code, message = msg, timestamp = tsMs, data = resultData)
        } catch (e: Throwable) {
            // The failure-code exception thrown above is rethrown as is, while JSON syntax or
            // deserialization errors are wrapped as IO exceptions.
            if (e is ApiResponseException) throw e
            if (e is SocketTimeoutException) throw ApiResponseException.createResponseTimeoutException(e)
            throw ApiResponseException.createResponseIOException(e)
        }

        // The result of checkDataNotNull is the single value forwarded downstream for this
        // response.
        val finalData = apiResponse.checkDataNotNull()
        downstream.emit(finalData)
    }
}
