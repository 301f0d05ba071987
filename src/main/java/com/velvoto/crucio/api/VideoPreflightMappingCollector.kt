/*
 * Maps each HTTP response to an AiCharacterSketchVideoPreflightBean and emits it downstream, or
 * fails with ApiResponseException. It rejects responses with a ticket-expire header, decodes the
 * body according to a codec header, and reads a JSON envelope of code, message and data. It throws
 * when the code is non-zero or data is absent. Other failures while decoding become timeout or I/O
 * variants.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.AiCharacterSketchVideoPreflightBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class VideoPreflightMappingCollector(
  @JvmField val downstream: FlowCollector<@JvmSuppressWildcards AiCharacterSketchVideoPreflightBean>
) : FlowCollector<@JvmSuppressWildcards Response> {
  override suspend fun emit(value: Response) {
    val expireValue = value.header("X-Crucio-Ticket-Expire")

    // Any non-empty header value aborts before the body is read.
    if (!expireValue.isNullOrEmpty()) {
      throw ApiResponseException.createTicketExpireException()
    }

    val body = value.body

    val response = try {
      // X-Crucio-Codec selects how the body bytes are turned into JSON text
      val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
      // An unknown codec yields empty text, which then fails to parse and ends up as a response
      // I/O exception below.
      val text = when (codec) {
        0 -> body.string()
        1 -> FileUtils2.bytesToString(T.d(body.bytes()))
        2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
        else -> ""
      }

      val json = JsonHolder.json
      val jsonObject = json.parseToJsonElement(text).jsonObject
      // A missing code becomes -1 and counts as an error. A non-integer code throws and is wrapped
      // as I/O.
      val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
      val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
      // "msg" is preferred over "message", and a key holding JSON null also gives a null message.
      val message = if (jsonObject.containsKey("msg")) {
        jsonObject["msg"]?.jsonPrimitive?.contentOrNull
      } else if (jsonObject.containsKey("message")) {
        jsonObject["message"]?.jsonPrimitive?.contentOrNull
      } else {
        null
      }

      // For example, {"code":5,"msg":"busy"} throws an API error with code 5, message "busy" and
      // null data JSON.
      if (code != 0) {
        val dataJson = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
        throw ApiResponseException.createApiErrorException(code, message, dataJson)
      }

      val data = jsonObject["data"]?.let {
        json.decodeFromJsonElement(AiCharacterSketchVideoPreflightBean.serializer(), it)
      }
      ApiResponse(code, message, codeValue, data)
    } catch (e: ApiResponseException) {
      throw e
    } catch (e: SocketTimeoutException) {
      throw ApiResponseException.createResponseTimeoutException(e)
    } catch (e: Throwable) {
      throw ApiResponseException.createResponseIOException(e)
    }

    // This check sits outside the try, so the data-null exception escapes without wrapping; a
    // success envelope lacking data lands here.
    val responseData = response.data ?: throw ApiResponseException.createDataNullException(
      response.code,
      response.message
    )

    downstream.emit(responseData)
  }
}
