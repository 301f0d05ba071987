/*
 * Turns each upstream HTTP response into one EmptyHolder2 that is passed downstream, or throws an
 * ApiResponseException. The body is decoded according to the codec header and parsed as a JSON
 * envelope of code, msg or message, and data. The data is emitted only when code is 0 and data is
 * present.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

class DataResponseCollector3(@JvmField val collector: FlowCollector<EmptyHolder2>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts before the body is read.
        val ticketExpireHeader = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val response = try {
            // X-Crucio-Codec: 0 plain text, 1 natively decoded bytes, 2 Base64 then natively decoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val content = when (codec) {
                0 -> body!!.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body!!.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body!!.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(content).jsonObject
            // A missing code becomes -1, so a body without one is treated as an error, while a
            // non-integer code throws and is reported as an IO failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // The data JSON is kept as text on the exception, so code 5 with data {"a":1} carries
            // the string {"a":1}.
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseCodeException(code, message, errorData)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(EmptyHolder2.serializer(), it) }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A success envelope whose data is missing or null still fails here, carrying its code and
        // message.
        val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        collector.emit(data)
    }
}
