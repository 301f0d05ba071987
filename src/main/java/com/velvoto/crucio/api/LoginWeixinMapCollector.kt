/*
 * Decodes each HTTP response of a login flow into a TicketBean and passes it to a downstream
 * collector, or fails with an ApiResponseException. LoginWeixinMapCollector sits between the
 * upstream Response flow and that collector. It rejects an expired ticket by header first. It then
 * reads the body once in the form the codec header names, parses it as a JSON envelope and checks
 * its code. Decoding failures all surface as ApiResponseException; errors thrown by the downstream
 * collector are left untouched.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import li.etc.c.p.T
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.TicketBean

class LoginWeixinMapCollector(private val collector: FlowCollector<Any>) : FlowCollector<Response> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Response) = when {
        // Any non-empty value here fails the response before the body is touched; an absent or
        // empty header is ignored.
        value.header("X-Crucio-Ticket-Expire")?.isEmpty() == false -> {
            throw ApiResponseException.ticketExpired()
        }

        else -> {
            val bodyNonNull = value.body
            // Body reading, parsing and result building all sit inside this try, so their failures
            // are mapped by the catches below.
            val apiResult: ApiResponse<TicketBean> = try {
                // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
                val result = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    // A missing or non-numeric codec header counts as 0; each branch reads the
                    // body with one string() or bytes() call, because it can be consumed only
                    // once.
                    0 -> {
                        bodyNonNull.string()
                    }

                    1 -> {
                        bodyNonNull.bytes()
                            .let { T.d(it) }
                            .let { FileUtils.bytesToString(it) }
                    }

                    2 -> {
                        bodyNonNull.bytes()
                            .let { Base64.decode(it, Base64.NO_WRAP) }
                            .let { T.d(it) }
                            .let { FileUtils.bytesToString(it) }
                    }

                    else -> {
                        ""
                    }
                }.let {
                    // An unknown codec yields an empty string, which fails to parse here and ends
                    // in the Throwable catch as a wrapped error.
                    val element = JsonConfig.json().parseToJsonElement(it).jsonObject
                    // A missing code becomes -1 and so takes the error branch; a non-integer code
                    // throws and gets wrapped.
                    val code: Int = element["code"]?.jsonPrimitive?.int ?: -1
                    val codeLong: Long = element["code"]?.jsonPrimitive?.long ?: 0
                    // If the "msg" key exists it is used even when null; "message" is consulted
                    // only when "msg" is absent.
                    val msg: String? = when {
                        element.containsKey("msg") -> element["msg"]?.jsonPrimitive?.contentOrNull
                        else -> element["message"]?.jsonPrimitive?.contentOrNull
                    }

                    // For {"code":0,"msg":"ok","data":{...}} this returns a result with code 0 and
                    // message "ok"; absent data stays null and leads to missingData below.
                    if (code == 0) {
                        ApiResponse<TicketBean>(
                            code = code,
                            message = msg,
                            timestamp = codeLong,
                            data = element["data"]?.let {
                                JsonConfig.json().decodeFromJsonElement<TicketBean>(it)
                            }
                        )
                    } else {
                        // For {"code":5,"message":"busy"} this throws apiError(5, "busy", null);
                        // present data is forwarded as its JSON text.
                        throw ApiResponseException.apiError(
                            code,
                            msg,
                            element["data"]?.let {
                                JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                            }
                        )
                    }
                }
                result
            } catch (e: ApiResponseException) {
                // Passed through unchanged so errors raised above, such as apiError, are not
                // wrapped again.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(cause = e)
            } catch (e: Throwable) {
                throw ApiResponseException.wrap(cause = e)
            }
            val data = apiResult.data?.let { it as? Any } ?: throw ApiResponseException.missingData(
                apiResult.code,
                apiResult.message
            )
            // This call sits after the try, so downstream exceptions propagate without conversion.
            collector.emit(data)
        }
    }
}
