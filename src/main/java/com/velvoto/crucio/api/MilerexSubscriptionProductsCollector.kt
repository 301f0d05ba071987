/*
 * Turns each HTTP response into the full product list for the downstream collector. emit rejects
 * an expired ticket, decodes the body as the codec header says, and parses the JSON envelope,
 * mapping failures there to ApiResponseException. It then decodes the data's "products" element
 * and emits it unfiltered, once per response.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.Checks
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.Product

class MilerexSubscriptionProductsCollector(private val downstream: FlowCollector<List<Product>>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value ends the call before the body is read.
        val ticketExpire: CharSequence? = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val apiResponse = try {
            // The codec header tells how the body is encoded: 0 plain, 1 encrypted, 2 Base64 of encrypted
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Any other codec value leaves the text empty, and the parse below then fails into
            // parseFailure.
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and counts as an error. A non-integer code throws and
            // becomes parseFailure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes priority. A JSON-null "msg" gives a null message even when "message"
            // exists.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val errorData = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.apiError(code, message, errorData)
            }

            val data = jsonObject["data"]?.let {
                if (it is JsonObject) it else JsonConfig.json().decodeFromJsonElement<JsonObject>(it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.parseFailure(e)
        }

        // Outside the try, so a success envelope without data surfaces as emptyData.
        val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        val dataObject = data.getValue("products")

        if (dataObject == null) {
            Checks.fail("Required value was null.");
            return
        }

        // Failures here are not wrapped, because this decode runs after the try.
        val items = JsonConfig.json().decodeFromJsonElement<List<Product>>(dataObject)
        downstream.emit(items)
    }
}
