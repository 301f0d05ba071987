/*
 * Converts each OkHttp Response collected upstream into a BlackListResult that is emitted
 * downstream. After ApiDefaults.checkTicketInvalid sees the raw response, the body is decoded by
 * the X-Crucio-Codec header and read as a JSON envelope. A non-zero code, any read or parse error,
 * or an absent data field is thrown as an ApiResponseException, and nothing is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.BlackListResult
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.ApiDefaults

class RelationPageResponseCollector(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        // Check ticket expire.
        ApiDefaults.checkTicketInvalid(response)

        val result = try {
            val body = response.body
            // Do decode.

            val codeOption = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // An absent or unparsable header selects 0; codecs 1 and 2 both hand bytes to T.d, and
            // codec 2 does so after Base64 decoding with NO_WRAP.
            val content = when (codeOption) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val apiResponse = ApiResponse.DEFAULT_CODE
            val jsonElement = JsonHolder.json.parseToJsonElement(content)

            val jsonObject = jsonElement.jsonObject
            // A non-integer code such as "ok" makes int throw, and the Throwable branch then
            // reports it as an I/O error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            JsonHolder.json.run {
                // Only code 0 counts as success; e.g. code 403 with data {"id":1} throws with the
                // data text {"id":1}.
                if (code != 0) {
                    val data = jsonObject["data"]?.let { encodeToString(it) }
                    throw ApiResponseException.createFailureCodeException(code, msg, data)
                }

                ApiResponse(
                    code = code,
                    message = msg,
                    timestamp = timestamp,
                    data = jsonObject["data"]?.let { decodeFromJsonElement<BlackListResult>(it) }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Listed before Throwable so that timeouts keep their own exception type.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val relationPageResponse = result.data
        // Reached only after code 0 and a successful decode.
        if (relationPageResponse != null) {
            downstream.emit(relationPageResponse)
        } else {
            throw ApiResponseException.createDataNullException(result.code, result.message)
        }
    }
}
