/*
 * Adapts a flow of raw HTTP responses into a flow of Role values: each response is screened for an
 * expired ticket, its body decoded according to a codec header and parsed as a JSON envelope, and
 * the current_role entry under data decoded and handed to the wrapped collector. Failures inside
 * the decoding block reach the caller as ApiResponseException.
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
import unnamed.ApiDefaults
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.Role
import java.net.SocketTimeoutException

class RoleUpdateProfileCollector(
    private val downstream: FlowCollector<Role>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        ApiDefaults.instance
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty header value aborts before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val apiResult: ApiResponse2<JsonObject> = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val codecType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 0 reads the body as text; 1 passes the raw bytes and 2 the Base64-decoded
            // bytes through T.d and FileUtils.decode.
            val jsonString = when (codecType) {
                0 -> body.string()
                1 -> FileUtils.decode(T.d(body.bytes()))
                2 -> FileUtils.decode(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val root = JsonConfig.getJson().parseToJsonElement(jsonString).jsonObject
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val createdAt = root["code"]?.jsonPrimitive?.long ?: 0L
            val message = (root["msg"] ?: root["message"])?.jsonPrimitive?.contentOrNull
            // A missing code defaults to -1 and so counts as a failure; any data element is
            // re-serialized into a string for the exception.
            if (code != 0) {
                val failData = root["data"]?.let { JsonConfig.getJson().encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.create(code, message, failData)
            }
            val successData = root["data"]?.let { it as? JsonObject ?: JsonConfig.getJson().decodeFromJsonElement(JsonObject.serializer(), it) }
            ApiResponse2(code, message, createdAt, successData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // A missing current_role key makes getValue throw outside the try block, so that error is
        // not converted to ApiResponseException.
        val data = apiResult.data ?: throw ApiResponseException.missingData(apiResult.code, apiResult.message)
        val roleElement = data.getValue("current_role")
        downstream.emit(JsonConfig.getJson().decodeFromJsonElement(Role.serializer(), roleElement))
    }
}
