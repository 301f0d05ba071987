/*
 * Reads each upstream HTTP response as a JSON envelope and emits the BlackListResult held in its
 * data field. The steps run in order: the expiry header, body decoding chosen by the codec header,
 * the code check, then decoding of data. Any failure stops the flow with an ApiResponseException,
 * and only a successful envelope that carries data reaches the collector.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.BlackListResult

class BlackListFlow(private val source: Flow<Response>) : Flow<BlackListResult> {
    override suspend fun collect(collector: FlowCollector<BlackListResult>) {
        source.collect { response ->
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) throw ApiResponseException.ticketExpired()
            val body = response.body
            val resp = try {
                // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 then encoded
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val rawText = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(T.d(body.bytes()))
                    2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val json = JsonConfig.json.parseToJsonElement(rawText).jsonObject
                // An absent code becomes -1 and fails the check below. The same field is read
                // again as a Long for the response object.
                val code = json["code"]?.jsonPrimitive?.int ?: -1
                val longCode = json["code"]?.jsonPrimitive?.long ?: 0L
                // A present msg key is used even when its value is null, and it hides message.
                val message = if (json.containsKey("msg")) {
                    json["msg"]?.jsonPrimitive?.contentOrNull
                } else if (json.containsKey("message")) {
                    json["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    val data = json["data"]?.let { JsonConfig.json.encodeToString(it) }
                    throw ApiResponseException.apiError(code, message, data)
                }
                // A missing data key leaves data null here. A data value that does not fit
                // BlackListResult throws and is wrapped by fromThrowable.
                val data = json["data"]?.let { JsonConfig.json.decodeFromJsonElement<BlackListResult>(it) }
                ApiResponse2<BlackListResult>(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so that ticket and API errors keep their kind.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }
            // Success without data is still an error: {"code":0} with no data key ends in
            // emptyData, carrying code 0 and the message.
            val data = resp.data ?: throw ApiResponseException.emptyData(resp.code, resp.message)
            // The emit is outside the try, so failures in the collector propagate unwrapped.
            collector.emit(data)
        }
    }
}
