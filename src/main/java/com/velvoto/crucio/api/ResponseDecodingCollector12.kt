/*
 * Reads each OkHttp response from an upstream flow as a JSON envelope and decodes its data field
 * into a DecorationCurrentThemeBean. It then emits downstream the item from that bean whose uuid
 * matches currentAppThemeUuid, or null. The body text depends on the X-Crucio-Codec header. A
 * ticket-expiry header, a nonzero code, or a read, parse or decode error ends in an
 * ApiResponseException instead of an emission.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponse
import unnamed.DecorationCurrentThemeBean
import unnamed.DecorationItemBean
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

public class ResponseDecodingCollector12 : FlowCollector<Response> {
  @JvmField
  public val downstream: FlowCollector<DecorationItemBean?>

  public constructor(downstream: FlowCollector<DecorationItemBean?>) {
    this.downstream = downstream
  }

  public override suspend fun emit(value: Response) {
    if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
      throw ApiResponseException.createTicketExpireException()
    }
    var rawResponse: String = ""
    var code: Int
    var msg: String?
    var currentTimeStamp: Long
    val data: ApiResponse<DecorationCurrentThemeBean?>
    try {
      // An absent or unparsable header value falls back to codec 0, the plain-text branch.
      val codecHeader: Int = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
      val responseBody: ResponseBody = value.body
      // Codec 1: encoded body, codec 2: Base64 of the encoded body
      rawResponse = when (codecHeader) {
          0 -> responseBody.string()
          1 -> FileUtils2.gunzipToString(T.d(responseBody.bytes()))
          2 -> FileUtils2.gunzipToString(T.d(Base64.decode(responseBody.bytes(),
              Base64.NO_WRAP)))
          else -> rawResponse
      }
      code = ApiResponse.DEFAULT_CODE
      msg = null
      currentTimeStamp = 0
      val payload: JsonElement = JsonHolder.json.parseToJsonElement(rawResponse)
      val root: JsonObject = payload.jsonObject
      code = root["code"]?.jsonPrimitive?.int ?: -1
      // The timestamp is read from the "code" field
      currentTimeStamp = root["code"]?.jsonPrimitive?.long ?: 0
      // A present msg key takes precedence even when its value is JSON null, leaving msg null
      // without falling back to message.
      msg = if (root.containsKey("msg")) root["msg"]?.jsonPrimitive?.contentOrNull else
          root["message"]?.jsonPrimitive?.contentOrNull
      if (code != 0) {
        val dataStr: String? = root["data"]?.let {
          JsonHolder.json.encodeToString(it)
        }
        throw ApiResponseException.createFailureCodeException(code, msg, dataStr)
      }
      val dataElem: JsonElement? = root["data"]
      // Data is decoded only when the data key is present; a decoding failure lands in the
      // Throwable catch and becomes an IO exception.
      data = ApiResponse(code, msg, currentTimeStamp, dataElem?.let {
        JsonHolder.json.decodeFromJsonElement<DecorationCurrentThemeBean>(it)
      })
    } catch (e: ApiResponseException) {
      throw e
    } catch (e: SocketTimeoutException) {
      throw ApiResponseException.createResponseTimeoutException(e)
    } catch (e: Throwable) {
      throw ApiResponseException.createResponseIOException(e)
    }
    // associateBy keeps the last item for each uuid, so if two items share a uuid, the later one
    // is the one chosen.
    val currentTheme: DecorationItemBean? = data.data?.let { themeData ->
      val map: Map<String, DecorationItemBean> = themeData.items.associateBy {
          it.uuid }
      // Example: items with uuids a and b and currentAppThemeUuid b yield the b item; no match or
      // absent data emits null.
      map[themeData.currentAppThemeUuid]
    }
    // Downstream receives only the selected item, never the code, message or timestamp; emitting
    // outside the try leaves its exceptions unwrapped.
    downstream.emit(currentTheme)
  }
}
