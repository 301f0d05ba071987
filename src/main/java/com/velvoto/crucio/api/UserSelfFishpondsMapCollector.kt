/*
 * Maps each HTTP response from an upstream flow to a decoded SelfFishponds value for the
 * downstream collector, or throws an ApiResponseException. The body is turned into text according
 * to the codec header and parsed as a JSON envelope. The envelope's code is checked before data is
 * decoded, and errors raised while decoding are mapped to typed exceptions.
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
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.MilerexPageResponse as SelfFishponds
import unnamed.FileUtils2

internal class UserSelfFishpondsMapCollector(
    private val downstream: FlowCollector<SelfFishponds>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value aborts before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val result = try {
            // Codec 0: plain text, 1: raw bytes passed through T.d, 2: Base64 text passed through T.d
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header means 0; an unknown codec gives empty
                // text, whose parse fails and is reported as unknown.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and therefore counts as an error; a code outside Int range
            // throws here and becomes unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever that key exists, even with a null value.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(SelfFishponds.serializer(), it)
            }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // Outside the try, so noData reaches the caller unwrapped.
        downstream.emit(result.data ?: throw ApiResponseException.noData(result.code, result.message))
    }
}
