/*
 * Turns each OkHttp response from an upstream flow into an ApiResponse that carries no data, and
 * emits it downstream. The body is read as text according to the X-Crucio-Codec header and parsed
 * as a JSON object, whose code and msg or message fields drive the outcome. A ticket-expiry
 * header, a nonzero code, or a read or parse error ends in an ApiResponseException instead of an
 * emission.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

public class DressUpResponseCollector : FlowCollector<Response> {
  @JvmField
  public val downstream: FlowCollector<ApiResponse<Unit?>>

  public constructor(downstream: FlowCollector<ApiResponse<Unit?>>) {
    this.downstream = downstream
  }

  public override suspend fun emit(value: Response) {
    // This check runs before the try block, so the ticket-expiry exception reaches the caller as
    // thrown and no body is read.
    if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
      throw ApiResponseException.createTicketExpireException()
    }
    var rawResponse: String = ""
    var code: Int
    var msg: String?
    var currentTimeStamp: Long
    val data: ApiResponse<Unit?>
    try {
      // A missing or non-numeric header becomes 0, so the body is read as plain text.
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
      // A missing code becomes -1, which the nonzero check below treats as a failure.
      code = root["code"]?.jsonPrimitive?.int ?: -1
      // The timestamp is read from the "code" field
      currentTimeStamp = root["code"]?.jsonPrimitive?.long ?: 0
      // When a msg key exists it wins even if its value is JSON null; that gives a null msg, and
      // message is not consulted.
      msg = if (root.containsKey("msg")) root["msg"]?.jsonPrimitive?.contentOrNull else
          root["message"]?.jsonPrimitive?.contentOrNull
      if (code != 0) {
        val dataStr: String? = root["data"]?.let {
          JsonHolder.json.encodeToString(it)
        }
        // Example: {"code":5,"data":{"a":1}} throws with code 5 and the data re-encoded as the
        // string {"a":1}; absent data passes null.
        throw ApiResponseException.createFailureCodeException(code, msg, dataStr)
      }
      val dataElem: JsonElement? = root["data"]
      data = ApiResponse(code, msg, currentTimeStamp, null)
    } catch (e: ApiResponseException) {
      throw e
    } catch (e: SocketTimeoutException) {
      throw ApiResponseException.createResponseTimeoutException(e)
    } catch (e: Throwable) {
      throw ApiResponseException.createResponseIOException(e)
    }
    // Emitting outside the try keeps exceptions from the downstream collector from being wrapped
    // as response errors.
    downstream.emit(data)
  }
}
