/*
 * Checks each raw HTTP response from an endpoint whose success carries no payload, and signals
 * success by emitting Unit downstream. It runs the same steps as the typed collectors: the
 * ticket-expire header check, codec-driven body decoding, JSON parsing and the business code
 * check, with errors mapped onto ApiResponseException. The data field of a successful response is
 * never decoded, so Unit is emitted whenever the code is 0, whether or not data is present.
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
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiUnitCollector3 constructor(
    @JvmField val collector: FlowCollector<Unit>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // 1. Ticket‑expire check
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value aborts before the body is read.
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
                0 -> body.string()
                1 -> {
                    val rawBytes = body.bytes()
                    FileUtils2.bytesToString(PayloadDecoder.decode(rawBytes))
                }
                2 -> {
                    // The Base64 layer is removed before the same PayloadDecoder step that codec 1
                    // uses.
                    val decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.bytesToString(PayloadDecoder.decode(decoded))
                }
                else -> ""
            }
            // parse to JsonElement
            val emptyHolder = EmptyHolder2.INSTANCE
            JsonHolder.json.parseToJsonElement(raw)
        } catch (e: Throwable) {
            // An ApiResponseException is rethrown as is so it does not get wrapped again as an IO
            // exception.
            when (e) {
                is ApiResponseException -> throw e
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(e)
                else -> throw ApiResponseException.createResponseIOException(e)
            }
        }

        try {
            // 3. Wrap it up as JsonObject
            val json = jsonElem.jsonObject

            // 4. Extract code, message, timestamp
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = json["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes priority whenever the key exists, even with a null value; otherwise
            // "message" is used.
            val message = (if (json.containsKey("msg")) json["msg"] else json["message"])
                ?.jsonPrimitive?.contentOrNull

            val data: Unit?

            if (code != 0) {
                // Business-level failure: code ≠ 0
                val dataJson = (json["data"])?.let { element ->
                    JsonHolder.json.encodeToString(JsonElement.serializer(), element)
                }
                // A missing code defaults to -1 and lands here too, with any data field carried
                // along as a JSON string.
                throw ApiResponseException.createFailureCodeException(
                    code, message, dataJson
                )
            }

            // 5. Success — `data` is not decoded
            val dataElem = json["data"]
            // Unlike the typed collector, data stays null, and no data-null check follows, because
            // the Unit emission does not depend on it.
            data = null

            // 6. Assemble ApiResponse
            val resp = ApiResponse<Unit?>(
                code = code,
                message = message,
                timestamp = timestamp,
                data = data
            )
        } catch (se: Throwable) {
            // A non-object body, such as a top-level JSON array, fails at jsonObject and is
            // reported through the IO branch.
            when (se) {
                is ApiResponseException -> throw se
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(se)
                else -> throw ApiResponseException.createResponseIOException(se)
            }
        }

        // 7. Emit Unit
        collector.emit(Unit)
    }
}
