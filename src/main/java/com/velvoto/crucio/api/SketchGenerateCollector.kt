/*
 * Checks each HTTP response given to emit and sends Unit downstream only when the server reports
 * code 0. An expired-ticket header, a non-zero code, or any failure while reading or parsing the
 * body ends in an ApiResponseException, and nothing is emitted then.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

public class SketchGenerateCollector(
  private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {

  override suspend fun emit(value: Response) {
    val response = value
    // Any non-empty value of this header stops here, before the body is read.
    if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
      throw ApiResponseException.ticketExpired()
    }
    val body = response.body
    try {
      // The codec header tells how the body is encoded: 0 plain, 1 encoded, 2 Base64 of encoded
      val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
        0 -> body.string()
        1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
        2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
        else -> ""
      }
      val json = JsonHolder.json
      // An unknown codec gives empty text, which fails to parse and is rewrapped through
      // fromThrowable; a body that is not a JSON object fails the same way.
      val jsonObject = json.parseToJsonElement(text).jsonObject
      // A missing code becomes -1 and so counts as an error; a code such as 1.5 is not an integer,
      // so it throws and is rewrapped below.
      val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
      val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
      // When msg is present it wins over message, even if its value is null.
      val message = if (jsonObject.containsKey("msg")) {
        jsonObject["msg"]?.jsonPrimitive?.contentOrNull
      } else if (jsonObject.containsKey("message")) {
        jsonObject["message"]?.jsonPrimitive?.contentOrNull
      } else {
        null
      }
      if (code != 0) {
        val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
        throw ApiResponseException.apiError(code, message, data)
      }
      ApiResponse(code, message, longCode, null)
    } catch (e: ApiResponseException) {
      // Rethrown unchanged so the Throwable catch below does not wrap it a second time.
      throw e
    } catch (e: SocketTimeoutException) {
      throw ApiResponseException.timeout(e)
    } catch (e: Throwable) {
      throw ApiResponseException.fromThrowable(e)
    }
    downstream.emit(Unit)
  }
}
