/*
 * Turns each raw HTTP response into a VideoHighlightCommentsResponse and forwards it to the
 * wrapped collector. emit first rejects a response carrying a ticket-expire header, then reads the
 * body according to the codec header, parses it into a JSON tree, checks the business code and
 * decodes the data field. Failures on the way surface as ApiResponseException: ones already of
 * that type pass through, socket timeouts become timeout exceptions and anything else becomes an
 * IO exception. Only a non-null decoded payload reaches the downstream collector.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.JsonHolder
import unnamed.FileUtils2
import unnamed.VideoHighlightCommentsResponse

class ApiDataCollector7 constructor(
    @JvmField val collector: FlowCollector<VideoHighlightCommentsResponse?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 1. Ticket‑expire check
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // An absent or empty header lets processing continue; any other value aborts before the
        // body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            // Whoops, bad ticket — throw our “ticket expire” exception
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body

        // 2. Codec selector
        val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        val jsonElem: JsonElement = try {
            // grab raw JSON string
            val raw = when (codec) {
                // An OkHttp body can be consumed only once, so each branch reads it through a
                // single string() or bytes() call.
                0 -> body.string()
                1 -> {
                    val rawBytes = body.bytes()
                    FileUtils2.bytesToString(PayloadDecoder.decode(rawBytes))
                }
                // Codec 2 first strips a Base64 layer without line wrapping, then runs the same
                // PayloadDecoder step as codec 1.
                2 -> {
                    val decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.bytesToString(PayloadDecoder.decode(decoded))
                }
                else -> ""
            }
            // parse to JsonElement
            val emptyHolder = EmptyHolder2.INSTANCE
            JsonHolder.json.parseToJsonElement(raw)
        } catch (e: Throwable) {
            // Rethrowing ApiResponseException unchanged keeps it from being wrapped a second time
            // as an IO exception.
            when (e) {
                is ApiResponseException -> throw e
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(e)
                else -> throw ApiResponseException.createResponseIOException(e)
            }
        }

        // lateinit because it is assigned inside the try block; every path that skips the
        // assignment throws, so the read after the block never sees it unset.
        lateinit var responseInfo: ApiResponse<VideoHighlightCommentsResponse>
        try {
            // 3. Wrap it up as JsonObject
            val json = jsonElem.jsonObject

            // 4. Extract code, message, timestamp
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // A "msg" key wins even when its value is null, and "message" is consulted only when
            // "msg" is absent; a JSON null value gives a null message.
            val message = (if (json.containsKey("msg")) json["msg"] else json["message"])
                ?.jsonPrimitive?.contentOrNull

            val data: VideoHighlightCommentsResponse?

            if (code != 0) {
                // Business-level failure: code ≠ 0
                val dataJson = (json["data"])?.let { element ->
                    JsonHolder.json.encodeToString(JsonElement.serializer(), element)
                }
                // A missing code reads as -1 and so also ends up here; a data field, if present,
                // is re-serialised to a JSON string and passed along with the code and message.
                throw ApiResponseException.createFailureCodeException(
                    code, message, dataJson
                )
            }

            // 5. Success — decode `data` into VideoHighlightCommentsResponse
            val dataElem = json["data"]
            // A missing data key leaves data null, which is rejected only at emit time, after the
            // try block, with a data-null exception.
            data = dataElem?.let {
                JsonHolder.json.decodeFromJsonElement(VideoHighlightCommentsResponse.serializer(), it)
            }

            // 6. Assemble ApiResponse
            responseInfo = ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = data
            )
        } catch (se: Throwable) {
            // Serializer errors, such as a data shape that does not match
            // VideoHighlightCommentsResponse, fall into the IO branch here.
            when (se) {
                is ApiResponseException -> throw se
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(se)
                else -> throw ApiResponseException.createResponseIOException(se)
            }
        }

        // 7. Emit the result, throwing if data is null
        collector.emit(
            responseInfo.data ?: throw ApiResponseException.createDataNullException(
                code = responseInfo.code,
                message = responseInfo.message
            )
        )
    }
}
