/*
 * Turns each HTTP response into a ProfileSettingBean passed downstream, or throws an
 * ApiResponseException. emit first rejects a non-empty ticket-expire header, then decodes the body
 * according to the codec header and parses it as a JSON object holding code, message and data. A
 * nonzero code throws before data is decoded, and a zero code without data also throws, so
 * downstream receives only non-null beans.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.ProfileSettingBean

public class ResponseDecodingCollector13(@JvmField public val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
  public override suspend fun emit(value: Response) {
    // A header that is present but empty is ignored, while any non-empty value ends the call
    // before the body is read.
    val ticketExpire: String? = value.header("X-Crucio-Ticket-Expire")
    if (ticketExpire != null) {
        if (ticketExpire.length > 0) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
    }
    val body: ResponseBody = value.body
    val response: ApiResponse<*>
    try {
      var string: String = ""
      // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64-wrapped encoded bytes
      val codec: String? = value.header("X-Crucio-Codec")
      // A missing or non-numeric header falls back to 0, so the body is read as plain text.
      val intValue: Int = codec?.toIntOrNull() ?: 0
      if (intValue == 0) {
        string = body.string()
      } else if (intValue == 1) {
        string = FileUtils.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(body.bytes()))
      } else if (intValue == 2) {
        string = FileUtils.gunzipToString(li.etc.c.CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
      }
      val jsonObject: JsonObject = JsonHolder.json.parseToJsonElement(string).jsonObject
      val jsonPrimitive: JsonPrimitive? = jsonObject.get("code")?.jsonPrimitive
      // A missing code becomes -1, which is nonzero and so is reported as a failure below.
      val code: Int = jsonPrimitive?.int ?: -1
      val jsonPrimitive2: JsonPrimitive? = jsonObject.get("code")?.jsonPrimitive
      // Reads the same "code" field a second time, as a Long that defaults to 0.
      val httpCode: Long = jsonPrimitive2?.long ?: 0L
      var message: String? = null
      // "msg" is used when both keys exist, and if neither exists the message stays null.
      if (jsonObject.containsKey("msg")) {
        val jsonPrimitive3: JsonPrimitive? = jsonObject.get("msg")?.jsonPrimitive
        message = jsonPrimitive3?.contentOrNull
      } else if (jsonObject.containsKey("message")) {
        val jsonPrimitive4: JsonPrimitive? = jsonObject.get("message")?.jsonPrimitive
        message = jsonPrimitive4?.contentOrNull
      }
      if (code != 0) {
        var jsonData: String? = null
        val jsonElement: JsonElement? = jsonObject.get("data")
        if (jsonElement != null) {
            // The data element is serialized back to a JSON string so the failure exception can
            // carry it.
            jsonData = JsonHolder.json.encodeToString(JsonElement.serializer(), jsonElement)
        }
        throw ApiResponseException.Factory.createFailureCodeException(code, message, jsonData)
      }
      var data: Any? = null
      val jsonElement2: JsonElement? = jsonObject.get("data")
      if (jsonElement2 != null) {
        data = JsonHolder.json.decodeFromJsonElement(ProfileSettingBean.serializer(), jsonElement2)
      }
      response = ApiResponse(code, message, httpCode, data)
    } catch (e: ApiResponseException) {
      throw e
    } catch (e: SocketTimeoutException) {
      throw ApiResponseException.Factory.createResponseTimeoutException(e)
    } catch (e: Throwable) {
      throw ApiResponseException.Factory.createResponseIOException(e)
    }
    if (response.data != null) {
      downstream.emit(response.data)
    } else {
      throw ApiResponseException.Factory.createDataNullException(response.code, response.message)
    }
  }
}
