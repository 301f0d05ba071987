/*
 * Turns each HTTP response from an upstream flow into the string under data.desc and forwards it
 * to the downstream collector. Each response goes through these steps in order: the ticket-expiry
 * header check, body decoding chosen by the codec header, parsing of the JSON envelope, the code
 * check, and then extraction of data and desc. Failures while reading and parsing are all raised
 * as ApiResponseException subtypes, so a caller handles one exception family.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class AiSkinSalePreflightCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value of this header aborts before the body is read, while an absent or
        // empty header lets processing continue.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }

        val body = value.body
        val response = try {
            // X-Crucio-Codec tells how the body text is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads the body as text, 1 decrypts the raw bytes, and 2 Base64-decodes them
            // before decrypting; a missing or non-numeric header counts as 0.
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.instance.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.instance.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so such a body fails the code check below with -1, while
            // the long copy of the same field defaults to 0 instead; a non-integer code throws and
            // ends up as an unknown exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever that key exists, even when it holds JSON null, and in that case
            // "message" is not consulted.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // Any nonzero code raises an API exception carrying the code, the message and the data
            // re-serialised as JSON text, or null when data is absent.
            if (code != 0) {
                val dataText = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiException(code, message, dataText)
            }
            val dataElement = jsonObject["data"]
            // An object is used as is; other element kinds go through the JsonObject serializer,
            // and any failure there becomes an unknown exception.
            val data: JsonObject? = when (dataElement) {
                null -> null
                is JsonObject -> dataElement
                else -> json.decodeFromJsonElement(JsonObject.serializer(), dataElement)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }

        // A successful envelope without data is reported as a data-null error carrying the
        // envelope's code and message.
        val data = response.data
            ?: throw ApiResponseException.createDataNullException(response.code, response.message)

        // An absent "desc" is reported as an unknown exception, while a JSON null "desc" yields an
        // empty string.
        val desc = try {
            // A desc that is an object or an array also fails jsonPrimitive and becomes an unknown
            // exception.
            data.getValue("desc").jsonPrimitive.contentOrNull.orEmpty()
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }
        downstream.emit(desc)
    }
}
