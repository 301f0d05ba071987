/*
 * Converts each HTTP response collected from a flow into a UserPayload and passes it on to the
 * wrapped collector. The emit method refuses responses that carry a ticket-expire header, picks
 * the body decoding from the codec header, parses the JSON envelope and tests its code. All
 * failures surface as ApiResponseException, and only a zero code with data is forwarded.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.UserPayload
import java.net.SocketTimeoutException

class IndexUsersCollector(private val collector: FlowCollector<UserPayload>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // An empty header value is treated like an absent one, and the body stays unread when the
        // check fails.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        val response = try {
            // The codec defaults to 0 when the header is absent or not a number.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Body codec: 0 plain text, 1 decoded bytes, 2 Base64 first, then decoded bytes
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            // An unknown codec yields empty text, so parsing fails and the catch below wraps the
            // error.
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // An absent code maps to -1 and is treated as an error, while a code too large for an
            // Int throws here.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg is used, even if its value is JSON null.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val dataString = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.withData(code, msg, dataString)
            }

            val data = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<UserPayload>(it) }
            ApiResponse2(code, msg, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // A success envelope without data, such as {"code":0,"msg":"ok"}, throws through create(0,
        // "ok").
        val result = response.data ?: throw ApiResponseException.create(response.code, response.msg)

        collector.emit(result)
    }
}
