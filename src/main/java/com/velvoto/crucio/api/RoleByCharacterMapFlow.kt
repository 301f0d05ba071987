/*
 * Maps each HTTP response from the source flow to a RoleDetailResponse and emits it downstream.
 * The steps are the same as for the leaderboard: an expiry-header check, a codec-dependent body
 * read, JSON parsing, then a code check. Every failure is surfaced as an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import li.etc.c.p.T
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.RoleDetailResponse as RoleResponse

class RoleByCharacterMapFlow(private val source: Flow<Response>) : Flow<RoleResponse> {
    override suspend fun collect(collector: FlowCollector<RoleResponse>) {
        source.collect { response ->
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            // The body is read once, in exactly one branch of the codec switch.
            val body = response.body
            val apiResp = try {
                // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val bodyString = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(T.d(body.bytes()))
                    2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val apiResp = JsonConfig.json.parseToJsonElement(bodyString).jsonObject
                // code and codeL come from the same field; only the Int form decides success, so 0
                // is the only accepted value.
                val code = apiResp["code"]?.jsonPrimitive?.int ?: -1
                val codeL = apiResp["code"]?.jsonPrimitive?.long ?: 0L
                val msgStr = if (apiResp.containsKey("msg")) apiResp["msg"]?.jsonPrimitive?.contentOrNull else if (apiResp.containsKey("message")) apiResp["message"]?.jsonPrimitive?.contentOrNull else null

                if (code != 0) {
                    val errRaw = apiResp["data"]
                    // The raw data element is re-serialized to a string, so the error keeps the
                    // server's payload, or null when data is absent.
                    val errStr = errRaw?.let { JsonConfig.json.encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.withData(code, msgStr, errStr)
                }

                // A missing data key leaves dataText null, which the emit step below turns into an
                // error.
                val dataText = apiResp["data"]?.let { JsonConfig.json.decodeFromJsonElement(RoleResponse.serializer(), it) }
                ApiResponse2(code, msgStr, codeL, dataText)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                // Timeouts get their own exception kind; every other non-ApiResponseException
                // failure goes through wrap.
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.wrap(e)
            }
            // Emission happens after the try block, so an exception thrown by the collector
            // propagates as is.
            collector.emit(apiResp.data ?: throw ApiResponseException.create(apiResp.code, apiResp.msg))
        }
    }
}
