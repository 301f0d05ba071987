/*
 * Decodes each upstream HTTP response into a single AiCharacterSketchEstimationBean for the
 * wrapped collector, and throws an ApiResponseException whenever that fails. Each response goes
 * through a ticket-expiry header check, codec-based body decoding, JSON envelope parsing, a
 * success-code check and typed decoding of the data field, in that order. Two try blocks classify
 * failures: socket timeouts become timeout exceptions, any other unexpected throwable becomes an
 * IO exception, and exceptions already of the API type are rethrown untouched.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.AiCharacterSketchEstimationBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class SketchEstimationResponseCollector(private val collector: FlowCollector<AiCharacterSketchEstimationBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // An expired ticket is reported before the body is read, whatever the body holds.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body

        val json = JsonHolder.json

        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // Without a usable header the codec is 0 and the body is read as a plain string; codec
            // 1 passes raw bytes through T.d and gunzips them, and codec 2 first Base64-decodes
            // the body text.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                1 -> {
                    FileUtils2.gunzipToString(T.d(body.bytes()))
                }

                2 -> {
                    val byteArray = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(T.d(byteArray))
                }

                0 -> body.string()

                else -> ""
            }

            // Any codec other than 0, 1 or 2 yields empty text, which this parse rejects, so it is
            // reported as an IO exception.
            jsonObject = json.parseToJsonElement(text).jsonObject

            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // The timestamp is taken from the "code" field as well
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key takes priority over message only by its presence, not by its value.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            val dataElement = jsonObject["data"]
            // Any non-zero code, including the -1 used when code is absent, becomes a failure
            // exception that carries the data element serialised back to JSON text.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    dataElement?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }

            // A data element that does not match the bean's shape throws here and is mapped to an
            // IO exception below.
            val data = dataElement?.let {
                json.decodeFromJsonElement(AiCharacterSketchEstimationBean.serializer(), it)
            }
            ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A successful code with no data field is still an error, so the downstream collector only
        // ever receives a non-null bean.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        collector.emit(data)
    }
}
