/*
 * Turns each HTTP response from the upstream flow into a ProfileBalanceBean decoded from its JSON
 * data. Each response is rejected on an expired-ticket header, its body is decoded per
 * X-Crucio-Codec and parsed as a code/msg/data envelope, and a non-zero code or any parse failure
 * ends collection with an ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.ProfileBalanceBean
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.ByteDecoder

/**
 * Maps each upstream response to its "data" decoded as ProfileBalanceBean, emitting once per response.
 */
class ProfileApiProfileBalanceFlow(private val upstream: Flow<Response>) : Flow<ProfileBalanceBean> {
    override suspend fun collect(collector: FlowCollector<ProfileBalanceBean>) {
        upstream.collect { value ->
            if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
                throw ApiResponseException.ticketExpired()
            }

            val body = value.body
            val apiResponse = try {
                // X-Crucio-Codec: 0 plain text, 1 decoded by ByteDecoder, 2 Base64 first, then ByteDecoder
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                // Codec values other than 0, 1 and 2 give empty text, which cannot parse as JSON
                // and ends up wrapped by fromThrowable.
                val text = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                    2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
                // A missing code becomes -1 and takes the error path below; a code beyond Int
                // range throws here and is wrapped by fromThrowable.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // A present msg key is used even when its value is JSON null; the "message" key is
                // only read when msg is absent.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The error payload is passed on as re-encoded JSON text, not as ProfileBalanceBean.
                    val dataText = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                    throw ApiResponseException.apiError(code, message, dataText)
                }
                // Data that ProfileBalanceBean cannot decode fails here and is wrapped by fromThrowable.
                val data = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<ProfileBalanceBean>(it) }
                ApiResponse(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                // Lets the apiError thrown above pass through unchanged; it must precede the
                // Throwable branch, which would otherwise rewrap it.
                throw e
            } catch (e: SocketTimeoutException) {
                // A timeout while reading the body gets its own exception type instead of the
                // generic wrap.
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }

            // A successful response without a data key arrives here as null and is reported with
            // that response's code and message.
            val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
            collector.emit(data)
        }
    }
}
